/*
 * Binds the views of the activity_entry_list layout: a ConstraintLayout root and thirteen required
 * children, including text views, relative layouts, a banner and a RecyclerView. inflate creates
 * the tree from R.layout.activity_entry_list and always passes its root to bind. bind resolves
 * each child by ID, one after another, and builds the binding only if all are present. The public
 * fields are final and set once, so a binding keeps pointing at the same views for its whole life.
 * Nothing here sets text, visibility or adapters; the fields hold the views exactly as inflated.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.admanager.AdManagerBanner;
import com.alvilio.diary.R;

public final class ActivityEntryListBinding implements ViewBinding {
  /**
   * The tree's top view, returned by getRoot; every other field is a view found below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView backgroundLayout;

  @NonNull
  public final AdManagerBanner bannerContainer;

  @NonNull
  public final ConstraintLayout clBannerHolder;

  @NonNull
  public final RelativeLayout drawHeader;

  @NonNull
  public final TextView emptyListText;

  @NonNull
  public final TextView entryListDateText;

  @NonNull
  public final TextView entryListDayInWeekText;

  @NonNull
  public final RelativeLayout entryListHolder;

  @NonNull
  public final RelativeLayout entryListPaperOverlay;

  @NonNull
  public final RelativeLayout entryListPaperView;

  @NonNull
  public final ImageView entryListPlusAdd;

  @NonNull
  public final RecyclerView entryListRecyclerView;

  /**
   * Called only from bind, after each argument has passed its null check; the constructor just
   * stores them.
   */
  private ActivityEntryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView backgroundLayout,
      @NonNull AdManagerBanner bannerContainer, @NonNull ConstraintLayout clBannerHolder,
      @NonNull RelativeLayout drawHeader, @NonNull TextView emptyListText,
      @NonNull TextView entryListDateText, @NonNull TextView entryListDayInWeekText,
      @NonNull RelativeLayout entryListHolder, @NonNull RelativeLayout entryListPaperOverlay,
      @NonNull RelativeLayout entryListPaperView, @NonNull ImageView entryListPlusAdd,
      @NonNull RecyclerView entryListRecyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backgroundLayout = backgroundLayout;
    this.bannerContainer = bannerContainer;
    this.clBannerHolder = clBannerHolder;
    this.drawHeader = drawHeader;
    this.emptyListText = emptyListText;
    this.entryListDateText = entryListDateText;
    this.entryListDayInWeekText = entryListDayInWeekText;
    this.entryListHolder = entryListHolder;
    this.entryListPaperOverlay = entryListPaperOverlay;
    this.entryListPaperView = entryListPaperView;
    this.entryListPlusAdd = entryListPlusAdd;
    this.entryListRecyclerView = entryListRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with a null parent and no attachment, leaving the root without
   * container layout parameters.
   */
  @NonNull
  public static ActivityEntryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEntryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take layout parameters from
    // parent. Because the return value is then the layout's root and not the parent, bind searches
    // the right tree. A non-null parent is required only when attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_entry_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEntryListBinding bind(@NonNull View rootView) {
    // Look up every required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in a fixed order, and the first null wins. id always holds the ID of the lookup
    // just attempted, so the code after the block can report it. If both empty_list_text and
    // entry_list_recycler_view were absent, only empty_list_text would be named, because it is
    // checked first.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background_layout;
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

      id = R.id.empty_list_text;
      TextView emptyListText = ViewBindings.findChildViewById(rootView, id);
      if (emptyListText == null) {
        break missingId;
      }

      id = R.id.entry_list_date_text;
      TextView entryListDateText = ViewBindings.findChildViewById(rootView, id);
      if (entryListDateText == null) {
        break missingId;
      }

      id = R.id.entry_list_day_in_week_text;
      TextView entryListDayInWeekText = ViewBindings.findChildViewById(rootView, id);
      if (entryListDayInWeekText == null) {
        break missingId;
      }

      id = R.id.entry_list_holder;
      RelativeLayout entryListHolder = ViewBindings.findChildViewById(rootView, id);
      if (entryListHolder == null) {
        break missingId;
      }

      id = R.id.entry_list_paper_overlay;
      RelativeLayout entryListPaperOverlay = ViewBindings.findChildViewById(rootView, id);
      if (entryListPaperOverlay == null) {
        break missingId;
      }

      id = R.id.entry_list_paper_view;
      RelativeLayout entryListPaperView = ViewBindings.findChildViewById(rootView, id);
      if (entryListPaperView == null) {
        break missingId;
      }

      id = R.id.entry_list_plus_add;
      ImageView entryListPlusAdd = ViewBindings.findChildViewById(rootView, id);
      if (entryListPlusAdd == null) {
        break missingId;
      }

      id = R.id.entry_list_recycler_view;
      RecyclerView entryListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (entryListRecyclerView == null) {
        break missingId;
      }

      // Runs only after all thirteen children were found. The root must be a ConstraintLayout, or
      // the cast throws ClassCastException before the binding exists.
      return new ActivityEntryListBinding((ConstraintLayout) rootView, backButton, backgroundLayout,
          bannerContainer, clBannerHolder, drawHeader, emptyListText, entryListDateText,
          entryListDayInWeekText, entryListHolder, entryListPaperOverlay, entryListPaperView,
          entryListPlusAdd, entryListRecyclerView);
    }
    // Reached only by a break. The resource name turns the numeric id into a readable name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
