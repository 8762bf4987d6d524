/*
 * Holds typed references to the views of the activity_reminder layout, so callers can reach them
 * without looking each one up. Callers get an instance in one of two ways: through either inflate
 * overload, both of which end in bind, or by calling bind on a root that is already inflated. bind
 * looks up each required child by resource id in a fixed order. It builds the object only when
 * every child is found; otherwise it throws, naming the first missing id. Once built, every field
 * is final and stays tied to the views under that one root.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.admanager.AdManagerBanner;
import com.alvilio.diary.R;

public final class ActivityReminderBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot. Its type is ConstraintLayout because bind casts
   * the given root to that class, so a layout whose root is another view class fails in bind with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdManagerBanner bannerContainer;

  @NonNull
  public final ConstraintLayout clBannerHolder;

  @NonNull
  public final ConstraintLayout clRecyclerView;

  @NonNull
  public final ConstraintLayout clTimePicker;

  /**
   * The Guideline fields are checked like every other view. bind requires each one to exist under
   * the root, so removing one from the layout makes bind throw even if nothing reads that field.
   */
  @NonNull
  public final Guideline glAmPmLeft;

  @NonNull
  public final Guideline glAmPmRight;

  @NonNull
  public final Guideline glColorPickerLeft;

  @NonNull
  public final Guideline glColorPickerRight;

  @NonNull
  public final Guideline glHoursRight;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glMinutesLeft;

  @NonNull
  public final Guideline glMinutesRight;

  @NonNull
  public final Guideline glNumsBottom;

  @NonNull
  public final Guideline glNumsTop;

  @NonNull
  public final Guideline glOverlayTop;

  @NonNull
  public final Guideline glRecyclerViewBottom;

  @NonNull
  public final Guideline glRecyclerViewLeft;

  @NonNull
  public final Guideline glRecyclerViewLeftInner;

  @NonNull
  public final Guideline glRecyclerViewRight;

  @NonNull
  public final Guideline glRecyclerViewRightInner;

  @NonNull
  public final Guideline glRecyclerViewTop;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final Guideline glSetReminderBottom;

  @NonNull
  public final Guideline glSetReminderLeft;

  @NonNull
  public final Guideline glSetReminderRight;

  @NonNull
  public final Guideline glTimePickerBottom;

  @NonNull
  public final Guideline glTitleBottom;

  @NonNull
  public final Guideline glTitleTop;

  @NonNull
  public final ImageView imgAmPmDown;

  @NonNull
  public final ImageView imgAmPmUp;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgBtnBack;

  @NonNull
  public final ImageView imgHoursDown;

  @NonNull
  public final ImageView imgHoursUp;

  @NonNull
  public final ImageView imgMinutesDown;

  @NonNull
  public final ImageView imgMinutesUp;

  @NonNull
  public final ImageView imgPaperOverlay;

  @NonNull
  public final RecyclerView recyclerViewReminder;

  @NonNull
  public final TextView txtViewAmPm;

  @NonNull
  public final TextView txtViewHours;

  @NonNull
  public final TextView txtViewMinutes;

  @NonNull
  public final TextView txtViewReminderTimeSplitter;

  @NonNull
  public final TextView txtViewReminderTitle;

  @NonNull
  public final TextView txtViewSetReminder;

  /**
   * Stores the views exactly as given and checks none of them; the null checks all happen in bind
   * before this call.
   */
  private ActivityReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdManagerBanner bannerContainer, @NonNull ConstraintLayout clBannerHolder,
      @NonNull ConstraintLayout clRecyclerView, @NonNull ConstraintLayout clTimePicker,
      @NonNull Guideline glAmPmLeft, @NonNull Guideline glAmPmRight,
      @NonNull Guideline glColorPickerLeft, @NonNull Guideline glColorPickerRight,
      @NonNull Guideline glHoursRight, @NonNull Guideline glLeft, @NonNull Guideline glMinutesLeft,
      @NonNull Guideline glMinutesRight, @NonNull Guideline glNumsBottom,
      @NonNull Guideline glNumsTop, @NonNull Guideline glOverlayTop,
      @NonNull Guideline glRecyclerViewBottom, @NonNull Guideline glRecyclerViewLeft,
      @NonNull Guideline glRecyclerViewLeftInner, @NonNull Guideline glRecyclerViewRight,
      @NonNull Guideline glRecyclerViewRightInner, @NonNull Guideline glRecyclerViewTop,
      @NonNull Guideline glRight, @NonNull Guideline glSetReminderBottom,
      @NonNull Guideline glSetReminderLeft, @NonNull Guideline glSetReminderRight,
      @NonNull Guideline glTimePickerBottom, @NonNull Guideline glTitleBottom,
      @NonNull Guideline glTitleTop, @NonNull ImageView imgAmPmDown, @NonNull ImageView imgAmPmUp,
      @NonNull ImageView imgBackground, @NonNull ImageView imgBtnBack,
      @NonNull ImageView imgHoursDown, @NonNull ImageView imgHoursUp,
      @NonNull ImageView imgMinutesDown, @NonNull ImageView imgMinutesUp,
      @NonNull ImageView imgPaperOverlay, @NonNull RecyclerView recyclerViewReminder,
      @NonNull TextView txtViewAmPm, @NonNull TextView txtViewHours, @NonNull TextView txtViewMinutes,
      @NonNull TextView txtViewReminderTimeSplitter, @NonNull TextView txtViewReminderTitle,
      @NonNull TextView txtViewSetReminder) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.clBannerHolder = clBannerHolder;
    this.clRecyclerView = clRecyclerView;
    this.clTimePicker = clTimePicker;
    this.glAmPmLeft = glAmPmLeft;
    this.glAmPmRight = glAmPmRight;
    this.glColorPickerLeft = glColorPickerLeft;
    this.glColorPickerRight = glColorPickerRight;
    this.glHoursRight = glHoursRight;
    this.glLeft = glLeft;
    this.glMinutesLeft = glMinutesLeft;
    this.glMinutesRight = glMinutesRight;
    this.glNumsBottom = glNumsBottom;
    this.glNumsTop = glNumsTop;
    this.glOverlayTop = glOverlayTop;
    this.glRecyclerViewBottom = glRecyclerViewBottom;
    this.glRecyclerViewLeft = glRecyclerViewLeft;
    this.glRecyclerViewLeftInner = glRecyclerViewLeftInner;
    this.glRecyclerViewRight = glRecyclerViewRight;
    this.glRecyclerViewRightInner = glRecyclerViewRightInner;
    this.glRecyclerViewTop = glRecyclerViewTop;
    this.glRight = glRight;
    this.glSetReminderBottom = glSetReminderBottom;
    this.glSetReminderLeft = glSetReminderLeft;
    this.glSetReminderRight = glSetReminderRight;
    this.glTimePickerBottom = glTimePickerBottom;
    this.glTitleBottom = glTitleBottom;
    this.glTitleTop = glTitleTop;
    this.imgAmPmDown = imgAmPmDown;
    this.imgAmPmUp = imgAmPmUp;
    this.imgBackground = imgBackground;
    this.imgBtnBack = imgBtnBack;
    this.imgHoursDown = imgHoursDown;
    this.imgHoursUp = imgHoursUp;
    this.imgMinutesDown = imgMinutesDown;
    this.imgMinutesUp = imgMinutesUp;
    this.imgPaperOverlay = imgPaperOverlay;
    this.recyclerViewReminder = recyclerViewReminder;
    this.txtViewAmPm = txtViewAmPm;
    this.txtViewHours = txtViewHours;
    this.txtViewMinutes = txtViewMinutes;
    this.txtViewReminderTimeSplitter = txtViewReminderTimeSplitter;
    this.txtViewReminderTitle = txtViewReminderTitle;
    this.txtViewSetReminder = txtViewSetReminder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while the root stays detached. Attaching is then left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_reminder, parent, false);
    // Attaching happens before bind runs, so if bind then throws over a missing view, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end here, so inflated roots and roots bound directly go through the same
    // missing-view checks.
    return bind(root);
  }

  @NonNull
  public static ActivityReminderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    // This is a labeled block, not a loop. break missingId jumps to the statement after the
    // closing brace, and the only other way out is the return. Reaching the lines after the block
    // therefore always means some lookup failed, and id holds that lookup's value.
    missingId: {
      // id is assigned before every search, not after. That way it still names the failed lookup
      // when control breaks out.
      id = R.id.bannerContainer;
      // findChildViewById is generic, so the result is cast to the declared local type at this
      // assignment. A view with this id but of an unrelated class fails here with
      // ClassCastException rather than being reported as missing.
      AdManagerBanner bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.clBannerHolder;
      ConstraintLayout clBannerHolder = ViewBindings.findChildViewById(rootView, id);
      if (clBannerHolder == null) {
        break missingId;
      }

      id = R.id.clRecyclerView;
      ConstraintLayout clRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (clRecyclerView == null) {
        break missingId;
      }

      id = R.id.clTimePicker;
      ConstraintLayout clTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (clTimePicker == null) {
        break missingId;
      }

      id = R.id.glAmPmLeft;
      Guideline glAmPmLeft = ViewBindings.findChildViewById(rootView, id);
      if (glAmPmLeft == null) {
        break missingId;
      }

      id = R.id.glAmPmRight;
      Guideline glAmPmRight = ViewBindings.findChildViewById(rootView, id);
      if (glAmPmRight == null) {
        break missingId;
      }

      id = R.id.glColorPickerLeft;
      Guideline glColorPickerLeft = ViewBindings.findChildViewById(rootView, id);
      if (glColorPickerLeft == null) {
        break missingId;
      }

      id = R.id.glColorPickerRight;
      Guideline glColorPickerRight = ViewBindings.findChildViewById(rootView, id);
      if (glColorPickerRight == null) {
        break missingId;
      }

      id = R.id.glHoursRight;
      Guideline glHoursRight = ViewBindings.findChildViewById(rootView, id);
      if (glHoursRight == null) {
        break missingId;
      }

      id = R.id.glLeft;
      Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
      if (glLeft == null) {
        break missingId;
      }

      id = R.id.glMinutesLeft;
      Guideline glMinutesLeft = ViewBindings.findChildViewById(rootView, id);
      if (glMinutesLeft == null) {
        break missingId;
      }

      id = R.id.glMinutesRight;
      Guideline glMinutesRight = ViewBindings.findChildViewById(rootView, id);
      if (glMinutesRight == null) {
        break missingId;
      }

      id = R.id.glNumsBottom;
      Guideline glNumsBottom = ViewBindings.findChildViewById(rootView, id);
      if (glNumsBottom == null) {
        break missingId;
      }

      id = R.id.glNumsTop;
      Guideline glNumsTop = ViewBindings.findChildViewById(rootView, id);
      if (glNumsTop == null) {
        break missingId;
      }

      id = R.id.glOverlayTop;
      Guideline glOverlayTop = ViewBindings.findChildViewById(rootView, id);
      if (glOverlayTop == null) {
        break missingId;
      }

      id = R.id.glRecyclerViewBottom;
      Guideline glRecyclerViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (glRecyclerViewBottom == null) {
        break missingId;
      }

      id = R.id.glRecyclerViewLeft;
      Guideline glRecyclerViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (glRecyclerViewLeft == null) {
        break missingId;
      }

      id = R.id.glRecyclerViewLeftInner;
      Guideline glRecyclerViewLeftInner = ViewBindings.findChildViewById(rootView, id);
      if (glRecyclerViewLeftInner == null) {
        break missingId;
      }

      id = R.id.glRecyclerViewRight;
      Guideline glRecyclerViewRight = ViewBindings.findChildViewById(rootView, id);
      if (glRecyclerViewRight == null) {
        break missingId;
      }

      id = R.id.glRecyclerViewRightInner;
      Guideline glRecyclerViewRightInner = ViewBindings.findChildViewById(rootView, id);
      if (glRecyclerViewRightInner == null) {
        break missingId;
      }

      id = R.id.glRecyclerViewTop;
      Guideline glRecyclerViewTop = ViewBindings.findChildViewById(rootView, id);
      if (glRecyclerViewTop == null) {
        break missingId;
      }

      id = R.id.glRight;
      Guideline glRight = ViewBindings.findChildViewById(rootView, id);
      if (glRight == null) {
        break missingId;
      }

      id = R.id.glSetReminderBottom;
      Guideline glSetReminderBottom = ViewBindings.findChildViewById(rootView, id);
      if (glSetReminderBottom == null) {
        break missingId;
      }

      id = R.id.glSetReminderLeft;
      Guideline glSetReminderLeft = ViewBindings.findChildViewById(rootView, id);
      if (glSetReminderLeft == null) {
        break missingId;
      }

      id = R.id.glSetReminderRight;
      Guideline glSetReminderRight = ViewBindings.findChildViewById(rootView, id);
      if (glSetReminderRight == null) {
        break missingId;
      }

      id = R.id.glTimePickerBottom;
      Guideline glTimePickerBottom = ViewBindings.findChildViewById(rootView, id);
      if (glTimePickerBottom == null) {
        break missingId;
      }

      id = R.id.glTitleBottom;
      Guideline glTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (glTitleBottom == null) {
        break missingId;
      }

      id = R.id.glTitleTop;
      Guideline glTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (glTitleTop == null) {
        break missingId;
      }

      id = R.id.imgAmPmDown;
      ImageView imgAmPmDown = ViewBindings.findChildViewById(rootView, id);
      if (imgAmPmDown == null) {
        break missingId;
      }

      id = R.id.imgAmPmUp;
      ImageView imgAmPmUp = ViewBindings.findChildViewById(rootView, id);
      if (imgAmPmUp == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgBtnBack;
      ImageView imgBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.imgHoursDown;
      ImageView imgHoursDown = ViewBindings.findChildViewById(rootView, id);
      if (imgHoursDown == null) {
        break missingId;
      }

      id = R.id.imgHoursUp;
      ImageView imgHoursUp = ViewBindings.findChildViewById(rootView, id);
      if (imgHoursUp == null) {
        break missingId;
      }

      id = R.id.imgMinutesDown;
      ImageView imgMinutesDown = ViewBindings.findChildViewById(rootView, id);
      if (imgMinutesDown == null) {
        break missingId;
      }

      id = R.id.imgMinutesUp;
      ImageView imgMinutesUp = ViewBindings.findChildViewById(rootView, id);
      if (imgMinutesUp == null) {
        break missingId;
      }

      id = R.id.imgPaperOverlay;
      ImageView imgPaperOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPaperOverlay == null) {
        break missingId;
      }

      // The RecyclerView is only found and stored here. Nothing in this class sets an adapter or
      // layout manager on it.
      id = R.id.recyclerViewReminder;
      RecyclerView recyclerViewReminder = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReminder == null) {
        break missingId;
      }

      id = R.id.txtViewAmPm;
      TextView txtViewAmPm = ViewBindings.findChildViewById(rootView, id);
      if (txtViewAmPm == null) {
        break missingId;
      }

      id = R.id.txtViewHours;
      TextView txtViewHours = ViewBindings.findChildViewById(rootView, id);
      if (txtViewHours == null) {
        break missingId;
      }

      id = R.id.txtViewMinutes;
      TextView txtViewMinutes = ViewBindings.findChildViewById(rootView, id);
      if (txtViewMinutes == null) {
        break missingId;
      }

      id = R.id.txtViewReminderTimeSplitter;
      TextView txtViewReminderTimeSplitter = ViewBindings.findChildViewById(rootView, id);
      if (txtViewReminderTimeSplitter == null) {
        break missingId;
      }

      id = R.id.txtViewReminderTitle;
      TextView txtViewReminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtViewReminderTitle == null) {
        break missingId;
      }

      id = R.id.txtViewSetReminder;
      TextView txtViewSetReminder = ViewBindings.findChildViewById(rootView, id);
      if (txtViewSetReminder == null) {
        break missingId;
      }

      // The cast of rootView comes only after every lookup has succeeded, so a missing child is
      // reported before a root of the wrong class could fail the cast. The arguments must follow
      // the constructor's parameter order. Many neighbors share the Guideline, ImageView or
      // TextView type, so swapping two of them would still compile.
      return new ActivityReminderBinding((ConstraintLayout) rootView, bannerContainer,
          clBannerHolder, clRecyclerView, clTimePicker, glAmPmLeft, glAmPmRight, glColorPickerLeft,
          glColorPickerRight, glHoursRight, glLeft, glMinutesLeft, glMinutesRight, glNumsBottom,
          glNumsTop, glOverlayTop, glRecyclerViewBottom, glRecyclerViewLeft, glRecyclerViewLeftInner,
          glRecyclerViewRight, glRecyclerViewRightInner, glRecyclerViewTop, glRight,
          glSetReminderBottom, glSetReminderLeft, glSetReminderRight, glTimePickerBottom,
          glTitleBottom, glTitleTop, imgAmPmDown, imgAmPmUp, imgBackground, imgBtnBack,
          imgHoursDown, imgHoursUp, imgMinutesDown, imgMinutesUp, imgPaperOverlay,
          recyclerViewReminder, txtViewAmPm, txtViewHours, txtViewMinutes,
          txtViewReminderTimeSplitter, txtViewReminderTitle, txtViewSetReminder);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the layout id rather than a bare number. This lookup runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: callers get either a fully populated instance or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
