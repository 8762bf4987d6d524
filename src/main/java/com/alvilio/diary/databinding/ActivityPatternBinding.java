/*
 * Holds direct references to the views of the activity_pattern layout, so callers can reach them
 * without looking them up again. inflate builds the view tree and passes it to bind, and bind can
 * also be called on a tree that is already inflated. bind resolves eleven entries by id in a fixed
 * order and throws a named error at the first one that is missing. One entry, pattern_lock, is not
 * stored as a view but wrapped in its own PatternLockBinding. getRoot returns the root view, which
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.admanager.AdManagerBanner;
import com.alvilio.diary.R;

/**
 * Every field is final and set once by the private constructor, which only bind calls.
 */
public final class ActivityPatternBinding implements ViewBinding {
  /**
   * The view given to bind, exposed through getRoot.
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

  @NonNull
  public final RelativeLayout entryContentHolder;

  @NonNull
  public final RelativeLayout entryHolder;

  @NonNull
  public final RelativeLayout entryPaperOverlay;

  @NonNull
  public final RelativeLayout entryPaperView;

  @NonNull
  public final ImageView imgBtnBack;

  /**
   * A nested binding built by PatternLockBinding.bind from the view with id pattern_lock. The view
   * itself is not kept here and is reached through that binding.
   */
  @NonNull
  public final PatternLockBinding patternLock;

  @NonNull
  public final TextView setPatternTitle;

  /**
   * Stores views already checked by bind and performs no checks of its own.
   */
  private ActivityPatternBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundLayout, @NonNull AdManagerBanner bannerContainer,
      @NonNull ConstraintLayout clBannerHolder, @NonNull RelativeLayout drawHeader,
      @NonNull RelativeLayout entryContentHolder, @NonNull RelativeLayout entryHolder,
      @NonNull RelativeLayout entryPaperOverlay, @NonNull RelativeLayout entryPaperView,
      @NonNull ImageView imgBtnBack, @NonNull PatternLockBinding patternLock,
      @NonNull TextView setPatternTitle) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.bannerContainer = bannerContainer;
    this.clBannerHolder = clBannerHolder;
    this.drawHeader = drawHeader;
    this.entryContentHolder = entryContentHolder;
    this.entryHolder = entryHolder;
    this.entryPaperOverlay = entryPaperOverlay;
    this.entryPaperView = entryPaperView;
    this.imgBtnBack = imgBtnBack;
    this.patternLock = patternLock;
    this.setPatternTitle = setPatternTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatternBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and, when asked, attaches by hand below. Passing parent still lets it
    // supply layout params for the root.
    View root = inflater.inflate(R.layout.activity_pattern, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    // Runs after the attach, so a missing view throws while the root may already be in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPatternBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // Any null lookup breaks out with id left at that lookup's id. Views are checked in field
    // order, so only the first missing one is named.
    missingId: {
      id = R.id.background_layout;
      // A view of a different class than the declared one makes this assignment throw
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
      RelativeLayout entryContentHolder = ViewBindings.findChildViewById(rootView, id);
      if (entryContentHolder == null) {
        break missingId;
      }

      id = R.id.entry_holder;
      RelativeLayout entryHolder = ViewBindings.findChildViewById(rootView, id);
      if (entryHolder == null) {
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

      id = R.id.pattern_lock;
      // Fetched as a plain View because only the nested binding made from it is kept.
      View patternLock = ViewBindings.findChildViewById(rootView, id);
      if (patternLock == null) {
        break missingId;
      }
      // Runs before set_pattern_title is looked up, so any exception from PatternLockBinding.bind
      // propagates unchanged, ahead of any missing-id message for the title.
      PatternLockBinding binding_patternLock = PatternLockBinding.bind(patternLock);

      id = R.id.set_pattern_title;
      TextView setPatternTitle = ViewBindings.findChildViewById(rootView, id);
      if (setPatternTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityPatternBinding((ConstraintLayout) rootView, backgroundLayout, bannerContainer,
          clBannerHolder, drawHeader, entryContentHolder, entryHolder, entryPaperOverlay,
          entryPaperView, imgBtnBack, binding_patternLock, setPatternTitle);
    }
    // Reached only through a break. The id becomes its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with a NullPointerException naming the view rather than returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
