/*
 * Holds typed references to the views of the activity_mood_list layout. The inflate overloads
 * create the tree and pass it to bind, which looks up eleven required children in a fixed order
 * and either builds the binding or throws naming the first absent id. Unlike the main screen's
 * binding, this one has no public field for the root; it is reached only through getRoot.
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

public final class ActivityMoodListBinding implements ViewBinding {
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
  public final ImageView entryPaperOverlay;

  @NonNull
  public final RelativeLayout entryPaperView;

  @NonNull
  public final ImageView imgBtnBack;

  /**
   * Only the RecyclerView is referenced here; its adapter and layout manager must be set by
   * whoever uses the binding.
   */
  @NonNull
  public final RecyclerView moodListRecycler;

  @NonNull
  public final TextView moodTitle;

  private ActivityMoodListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundLayout, @NonNull AdManagerBanner bannerContainer,
      @NonNull ConstraintLayout clBannerHolder, @NonNull RelativeLayout drawHeader,
      @NonNull RelativeLayout entryContentHolder, @NonNull RelativeLayout entryHolder,
      @NonNull ImageView entryPaperOverlay, @NonNull RelativeLayout entryPaperView,
      @NonNull ImageView imgBtnBack, @NonNull RecyclerView moodListRecycler,
      @NonNull TextView moodTitle) {
    // Plain stores with no checks; the private constructor means bind is the only way in, so the
    // non-null guarantees come from its lookups.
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
    this.moodListRecycler = moodListRecycler;
    this.moodTitle = moodTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoodListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoodListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets LayoutInflater size the root for that parent; when
    // attachToParent is true the parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_mood_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws while the root is already attached.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout, but the cast happens only after all eleven
   * lookups succeed, so a missing id is reported before a wrong root type.
   */
  @NonNull
  public static ActivityMoodListBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      id = R.id.background_layout;
      // Each lookup searches the descendants of rootView and gives null when the id is absent,
      // which sends control to the error report below.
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
      ImageView entryPaperOverlay = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.mood_list_recycler;
      RecyclerView moodListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (moodListRecycler == null) {
        break missingId;
      }

      id = R.id.mood_title;
      TextView moodTitle = ViewBindings.findChildViewById(rootView, id);
      if (moodTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the (ConstraintLayout) cast here is the
      // last check.
      return new ActivityMoodListBinding((ConstraintLayout) rootView, backgroundLayout,
          bannerContainer, clBannerHolder, drawHeader, entryContentHolder, entryHolder,
          entryPaperOverlay, entryPaperView, imgBtnBack, moodListRecycler, moodTitle);
    }
    // id still holds the value from the failed step; for example, if mood_title is missing, id is
    // R.id.mood_title and the message ends with id/mood_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
