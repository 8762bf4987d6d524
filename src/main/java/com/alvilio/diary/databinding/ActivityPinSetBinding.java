/*
 * Holds direct references to the views of the activity_pin_set layout, so callers can reach them
 * without looking them up again. inflate builds the view tree and passes it to bind, and bind also
 * works on a tree that is already inflated. bind resolves thirteen entries by id in a fixed order,
 * including two Guideline views. It throws a named error at the first absent one, so every field
 * of a returned instance is non-null. The layout_enter_pin entry is wrapped in its own
 * LayoutEnterPinBinding instead of being stored as a view. getRoot returns the root view, which
 * bind requires to be a ConstraintLayout.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.admanager.AdManagerBanner;
import com.alvilio.diary.R;

/**
 * Every field is final and assigned once by the private constructor, which is reached only from
 * bind.
 */
public final class ActivityPinSetBinding implements ViewBinding {
  /**
   * The view given to bind, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundLayout;

  @NonNull
  public final AdManagerBanner bannerContainer;

  @NonNull
  public final ConstraintLayout clBannerHolder;

  @NonNull
  public final RelativeLayout drawHeader;

  /**
   * Declared as ConstraintLayout here, so the layout must use that class for entry_content_holder,
   * or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout entryContentHolder;

  @NonNull
  public final RelativeLayout entryHolder;

  @NonNull
  public final ConstraintLayout entryPaperOverlay;

  @NonNull
  public final RelativeLayout entryPaperView;

  /**
   * Guidelines are bound like any other view, so bind fails if the layout lacks either guideline
   * id.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView imgBtnBack;

  /**
   * A nested binding made by LayoutEnterPinBinding.bind from the view with id layout_enter_pin.
   * Its inner views are reached through it.
   */
  @NonNull
  public final LayoutEnterPinBinding layoutEnterPin;

  @NonNull
  public final TextView setPinTitle;

  /**
   * Stores the views bind has already resolved and performs no checks of its own.
   */
  private ActivityPinSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundLayout, @NonNull AdManagerBanner bannerContainer,
      @NonNull ConstraintLayout clBannerHolder, @NonNull RelativeLayout drawHeader,
      @NonNull ConstraintLayout entryContentHolder, @NonNull RelativeLayout entryHolder,
      @NonNull ConstraintLayout entryPaperOverlay, @NonNull RelativeLayout entryPaperView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
      @NonNull ImageView imgBtnBack, @NonNull LayoutEnterPinBinding layoutEnterPin,
      @NonNull TextView setPinTitle) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.bannerContainer = bannerContainer;
    this.clBannerHolder = clBannerHolder;
    this.drawHeader = drawHeader;
    this.entryContentHolder = entryContentHolder;
    this.entryHolder = entryHolder;
    this.entryPaperOverlay = entryPaperOverlay;
    this.entryPaperView = entryPaperView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.imgBtnBack = imgBtnBack;
    this.layoutEnterPin = layoutEnterPin;
    this.setPinTitle = setPinTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPinSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true. parent only supplies layout params
    // here, and attachment happens by hand below.
    View root = inflater.inflate(R.layout.activity_pin_set, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws while the root may already be in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPinSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // Labeled block. A null lookup breaks out with id still set to that lookup's id, and reaching
    // the return means all thirteen entries resolved. Checks run in field order: with both
    // guidelineTop and set_pin_title missing, guidelineTop is reported.
    missingId: {
      id = R.id.background_layout;
      // If the view found has a different class than the declared type, this assignment throws
      // ClassCastException.
      ImageView backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      AdManagerBanner bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.clBannerHolder;
      ConstraintLayout clBannerHolder = ViewBindings.findChildViewById(rootView, id);
      if (clBannerHolder == null) {
        break missingId;
      }

      id = R.id.draw_header;
      RelativeLayout drawHeader = ViewBindings.findChildViewById(rootView, id);
      if (drawHeader == null) {
        break missingId;
      }

      id = R.id.entry_content_holder;
      ConstraintLayout entryContentHolder = ViewBindings.findChildViewById(rootView, id);
      if (entryContentHolder == null) {
        break missingId;
      }

      id = R.id.entry_holder;
      RelativeLayout entryHolder = ViewBindings.findChildViewById(rootView, id);
      if (entryHolder == null) {
        break missingId;
      }

      id = R.id.entry_paper_overlay;
      ConstraintLayout entryPaperOverlay = ViewBindings.findChildViewById(rootView, id);
      if (entryPaperOverlay == null) {
        break missingId;
      }

      id = R.id.entry_paper_view;
      RelativeLayout entryPaperView = ViewBindings.findChildViewById(rootView, id);
      if (entryPaperView == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.imgBtnBack;
      ImageView imgBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.layout_enter_pin;
      // Taken as a plain View because only the binding built from it is stored.
      View layoutEnterPin = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnterPin == null) {
        break missingId;
      }
      // Runs before set_pin_title is looked up, so any exception from LayoutEnterPinBinding.bind
      // propagates unchanged and comes first.
      LayoutEnterPinBinding binding_layoutEnterPin = LayoutEnterPinBinding.bind(layoutEnterPin);

      id = R.id.set_pin_title;
      TextView setPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (setPinTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityPinSetBinding((ConstraintLayout) rootView, backgroundLayout, bannerContainer,
          clBannerHolder, drawHeader, entryContentHolder, entryHolder, entryPaperOverlay,
          entryPaperView, guidelineBottom, guidelineTop, imgBtnBack, binding_layoutEnterPin,
          setPinTitle);
    }
    // Reached only through a break. The first missing id becomes its package:type/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view as a NullPointerException naming it, instead of returning a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
