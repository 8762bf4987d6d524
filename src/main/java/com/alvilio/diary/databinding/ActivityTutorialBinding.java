/*
 * Binds the activity_tutorial layout's root and eight named children to typed fields. inflate
 * turns the layout into views and hands the root to bind. bind looks up each child by id in a
 * fixed order and fails with the first missing id's resource name. A successful bind yields one
 * binding whose final fields all point into the same view tree.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ads.admanager.AdManagerBanner;
import com.alvilio.diary.R;

public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdManagerBanner bannerContainer;

  @NonNull
  public final ConstraintLayout clBannerHolder;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView tutorialClose;

  @NonNull
  public final LinearLayout tutorialDotsHolder;

  @NonNull
  public final ConstraintLayout tutorialHolder;

  @NonNull
  public final ViewPager tutorialPager;

  @NonNull
  public final Guideline viewPagerBottom;

  /**
   * Private, so instances come only from bind after all eight lookups succeed. The two
   * ConstraintLayout and two ImageView parameters must keep this order, since swapping same-typed
   * arguments would still compile.
   */
  private ActivityTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdManagerBanner bannerContainer, @NonNull ConstraintLayout clBannerHolder,
      @NonNull ImageView imgBackground, @NonNull ImageView tutorialClose,
      @NonNull LinearLayout tutorialDotsHolder, @NonNull ConstraintLayout tutorialHolder,
      @NonNull ViewPager tutorialPager, @NonNull Guideline viewPagerBottom) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.clBannerHolder = clBannerHolder;
    this.imgBackground = imgBackground;
    this.tutorialClose = tutorialClose;
    this.tutorialDotsHolder = tutorialDotsHolder;
    this.tutorialHolder = tutorialHolder;
    this.tutorialPager = tutorialPager;
    this.viewPagerBottom = viewPagerBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and handled below, so the returned view is the layout's own root, which
    // bind expects to be a ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw while id still holds the id just tried.
    missingId: {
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

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      // Snake-case layout ids such as tutorial_close are read into camel-case fields such as
      // tutorialClose.
      id = R.id.tutorial_close;
      ImageView tutorialClose = ViewBindings.findChildViewById(rootView, id);
      if (tutorialClose == null) {
        break missingId;
      }

      id = R.id.tutorial_dots_holder;
      LinearLayout tutorialDotsHolder = ViewBindings.findChildViewById(rootView, id);
      if (tutorialDotsHolder == null) {
        break missingId;
      }

      id = R.id.tutorial_holder;
      ConstraintLayout tutorialHolder = ViewBindings.findChildViewById(rootView, id);
      if (tutorialHolder == null) {
        break missingId;
      }

      id = R.id.tutorial_pager;
      // The type here is the androidx.viewpager ViewPager. A view with this id of an unrelated
      // class, such as ViewPager2, fails the cast on this assignment.
      ViewPager tutorialPager = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPager == null) {
        break missingId;
      }

      id = R.id.viewPagerBottom;
      Guideline viewPagerBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerBottom == null) {
        break missingId;
      }

      return new ActivityTutorialBinding((ConstraintLayout) rootView, bannerContainer,
          clBannerHolder, imgBackground, tutorialClose, tutorialDotsHolder, tutorialHolder,
          tutorialPager, viewPagerBottom);
    }
    // Example: with bannerContainer and clBannerHolder present but imgBackground absent, id is
    // R.id.imgBackground here, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
