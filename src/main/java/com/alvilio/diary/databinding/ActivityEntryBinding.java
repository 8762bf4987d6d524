/*
 * Binds the views of the activity_entry layout to typed final fields so callers reach them without
 * repeated lookups. Both inflate overloads build the view tree and hand its root to bind. bind
 * looks up ten children by ID in a fixed order and passes them, with the root, to the private
 * constructor. Since bind is the only caller of that constructor, an instance exists only when
 * every lookup succeeded. A missing child ends bind with a NullPointerException naming that
 * child's resource.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.admanager.AdManagerBanner;
import com.alvilio.diary.R;

import me.grantland.widget.AutofitTextView;

public final class ActivityEntryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it with the root it received, cast
   * to ConstraintLayout.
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
  public final ImageView entryDeleteButton;

  @NonNull
  public final ImageView entryPaperView;

  @NonNull
  public final ImageView entrySaveButton;

  @NonNull
  public final AutofitTextView headerDate;

  @NonNull
  public final AutofitTextView headerDay;

  @NonNull
  public final ImageView imgBtnBack;

  @NonNull
  public final ImageView imgViewRemoveAds;

  /**
   * Private so that bind is the only way to create a binding; it stores views bind has already
   * checked for null, without checking them again.
   */
  private ActivityEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundLayout, @NonNull AdManagerBanner bannerContainer,
      @NonNull ConstraintLayout clBannerHolder, @NonNull ImageView entryDeleteButton,
      @NonNull ImageView entryPaperView, @NonNull ImageView entrySaveButton,
      @NonNull AutofitTextView headerDate, @NonNull AutofitTextView headerDay,
      @NonNull ImageView imgBtnBack, @NonNull ImageView imgViewRemoveAds) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.bannerContainer = bannerContainer;
    this.clBannerHolder = clBannerHolder;
    this.entryDeleteButton = entryDeleteButton;
    this.entryPaperView = entryPaperView;
    this.entrySaveButton = entrySaveButton;
    this.headerDate = headerDate;
    this.headerDay = headerDay;
    this.imgBtnBack = imgBtnBack;
    this.imgViewRemoveAds = imgViewRemoveAds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivityEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here. The parent is passed only so the inflater can build
    // layout parameters for the root, and attaching happens below. This way bind always receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEntryBinding bind(@NonNull View rootView) {
    // Look up every required child; the first missing one is reported by its resource name.
    int id;
    // The labelled block is the single failure exit. id is assigned before each lookup, so a break
    // leaves it naming the view that was not found. If header_day is absent, for example, the
    // first seven lookups succeed, the eighth breaks, and the exception names header_day.
    missingId: {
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

      id = R.id.entry_delete_button;
      ImageView entryDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (entryDeleteButton == null) {
        break missingId;
      }

      id = R.id.entry_paper_view;
      ImageView entryPaperView = ViewBindings.findChildViewById(rootView, id);
      if (entryPaperView == null) {
        break missingId;
      }

      id = R.id.entry_save_button;
      ImageView entrySaveButton = ViewBindings.findChildViewById(rootView, id);
      if (entrySaveButton == null) {
        break missingId;
      }

      id = R.id.header_date;
      AutofitTextView headerDate = ViewBindings.findChildViewById(rootView, id);
      if (headerDate == null) {
        break missingId;
      }

      id = R.id.header_day;
      AutofitTextView headerDay = ViewBindings.findChildViewById(rootView, id);
      if (headerDay == null) {
        break missingId;
      }

      id = R.id.imgBtnBack;
      ImageView imgBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.imgViewRemoveAds;
      ImageView imgViewRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (imgViewRemoveAds == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityEntryBinding((ConstraintLayout) rootView, backgroundLayout, bannerContainer,
          clBannerHolder, entryDeleteButton, entryPaperView, entrySaveButton, headerDate, headerDay,
          imgBtnBack, imgViewRemoveAds);
    }
    // getResourceName gives the package:type/entry form of the ID, so the message shows a readable
    // name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
