/*
 * Binds the views of the activity_save_set layout, using the same inflate-then-bind path and
 * first-missing-id error as ActivityReminderBinding. What sets it apart is the safe_lock entry.
 * The view found there is passed to SafeLockBinding.bind, and the result is stored as a nested
 * binding, so callers reach that content through safeLock rather than through a plain View.
 * Snake_case resource ids map to camelCase fields; for example, entry_paper_view maps to
 * entryPaperView.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.admanager.AdManagerBanner;
import com.alvilio.diary.R;

public final class ActivitySaveSetBinding implements ViewBinding {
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

  @NonNull
  public final RelativeLayout entryContentHolder;

  @NonNull
  public final RelativeLayout entryPaperOverlay;

  @NonNull
  public final RelativeLayout entryPaperView;

  @NonNull
  public final ImageView imgBtnBack;

  /**
   * Holds the object that SafeLockBinding.bind returned for the view with id safe_lock, not the
   * view itself.
   */
  @NonNull
  public final SafeLockBinding safeLock;

  @NonNull
  public final TextView setSafeTitle;

  /**
   * Receives the nested binding already built, so SafeLockBinding.bind has finished for safe_lock
   * before this runs.
   */
  private ActivitySaveSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundLayout, @NonNull AdManagerBanner bannerContainer,
      @NonNull ConstraintLayout clBannerHolder, @NonNull RelativeLayout drawHeader,
      @NonNull RelativeLayout entryContentHolder, @NonNull RelativeLayout entryPaperOverlay,
      @NonNull RelativeLayout entryPaperView, @NonNull ImageView imgBtnBack,
      @NonNull SafeLockBinding safeLock, @NonNull TextView setSafeTitle) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.bannerContainer = bannerContainer;
    this.clBannerHolder = clBannerHolder;
    this.drawHeader = drawHeader;
    this.entryContentHolder = entryContentHolder;
    this.entryPaperOverlay = entryPaperOverlay;
    this.entryPaperView = entryPaperView;
    this.imgBtnBack = imgBtnBack;
    this.safeLock = safeLock;
    this.setSafeTitle = setSafeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached by addView, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_save_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveSetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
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

      id = R.id.draw_header;
      RelativeLayout drawHeader = ViewBindings.findChildViewById(rootView, id);
      if (drawHeader == null) {
        break missingId;
      }

      id = R.id.entry_content_holder;
      RelativeLayout entryContentHolder = ViewBindings.findChildViewById(rootView, id);
      if (entryContentHolder == null) {
        break missingId;
      }

      id = R.id.entry_paper_overlay;
      RelativeLayout entryPaperOverlay = ViewBindings.findChildViewById(rootView, id);
      if (entryPaperOverlay == null) {
        break missingId;
      }

      id = R.id.entry_paper_view;
      RelativeLayout entryPaperView = ViewBindings.findChildViewById(rootView, id);
      if (entryPaperView == null) {
        break missingId;
      }

      id = R.id.imgBtnBack;
      ImageView imgBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.safe_lock;
      // Looked up as a plain View, because its typed wrapper comes from the next step. The null
      // check still runs first, so an absent safe_lock is reported by its own id.
      View safeLock = ViewBindings.findChildViewById(rootView, id);
      if (safeLock == null) {
        break missingId;
      }
      // Runs before set_safe_title is looked up, so anything this call throws comes out ahead of a
      // missing set_safe_title.
      SafeLockBinding binding_safeLock = SafeLockBinding.bind(safeLock);

      id = R.id.set_safe_title;
      TextView setSafeTitle = ViewBindings.findChildViewById(rootView, id);
      if (setSafeTitle == null) {
        break missingId;
      }

      return new ActivitySaveSetBinding((ConstraintLayout) rootView, backgroundLayout,
          bannerContainer, clBannerHolder, drawHeader, entryContentHolder, entryPaperOverlay,
          entryPaperView, imgBtnBack, binding_safeLock, setSafeTitle);
    }
    // Reached only through break missingId, with id holding the failed lookup. For example, if
    // draw_header is the first absent view, the message ends in id/draw_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
