/*
 * Holds typed references to the views of the activity_new_main layout: a ConstraintLayout root
 * with guidelines, navigation images and labels, a loading indicator, a banner holder and a
 * fragment container. Both inflate overloads build the view tree and pass it to bind, which looks
 * up all twenty-six required views by ID in a fixed order. If a lookup fails, bind throws at that
 * first failure and gives the view's resource name. Otherwise every reference goes to the private
 * constructor, and getRoot returns the root, which is not itself among the looked-up views.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.admanager.AdManagerBanner;
import com.alvilio.diary.R;

public final class ActivityNewMainBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. Unlike the other fields, it comes from casting the
   * view passed to bind rather than from a lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addEntryButton;

  @NonNull
  public final ImageView addEntryButtonBackground;

  @NonNull
  public final ImageView backgroundLayout;

  /**
   * Typed as AdManagerBanner from the imported com.ads.admanager package. If the layout holds a
   * view of another type under this ID, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AdManagerBanner bannerContainer;

  @NonNull
  public final ConstraintLayout clBannerHolder;

  /**
   * Guidelines are ConstraintLayout helper views that serve as anchors for constraints. They are
   * bound like any other view, so removing one from the layout makes bind fail even if no code
   * reads the field.
   */
  @NonNull
  public final Guideline glAddEntryCenterVertical;

  @NonNull
  public final Guideline glFooterTop;

  @NonNull
  public final Guideline glImgCalendarLeft;

  @NonNull
  public final Guideline glImgCalendarRight;

  @NonNull
  public final Guideline glImgFooterCenterLeft;

  @NonNull
  public final Guideline glImgFooterCenterRight;

  @NonNull
  public final Guideline glImgHomeLeft;

  @NonNull
  public final Guideline glImgHomeRight;

  @NonNull
  public final Guideline glNavButtonsBottom;

  @NonNull
  public final Guideline glNavButtonsTop;

  @NonNull
  public final ImageView imgCalendar;

  @NonNull
  public final ImageView imgFooterCenter;

  @NonNull
  public final ImageView imgFooterLeftSide;

  @NonNull
  public final ImageView imgFooterRightSide;

  @NonNull
  public final ImageView imgHome;

  @NonNull
  public final ImageView loadingBackground;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to the views it references, so
   * changing this one changes those views together. Which views it references is set in the
   * layout, not here.
   */
  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final FragmentContainerView navHostFragmentContainer;

  @NonNull
  public final TextView txtCalendar;

  @NonNull
  public final TextView txtHome;

  /**
   * bind is the only caller, so once an instance exists every field is non-null.
   */
  private ActivityNewMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addEntryButton, @NonNull ImageView addEntryButtonBackground,
      @NonNull ImageView backgroundLayout, @NonNull AdManagerBanner bannerContainer,
      @NonNull ConstraintLayout clBannerHolder, @NonNull Guideline glAddEntryCenterVertical,
      @NonNull Guideline glFooterTop, @NonNull Guideline glImgCalendarLeft,
      @NonNull Guideline glImgCalendarRight, @NonNull Guideline glImgFooterCenterLeft,
      @NonNull Guideline glImgFooterCenterRight, @NonNull Guideline glImgHomeLeft,
      @NonNull Guideline glImgHomeRight, @NonNull Guideline glNavButtonsBottom,
      @NonNull Guideline glNavButtonsTop, @NonNull ImageView imgCalendar,
      @NonNull ImageView imgFooterCenter, @NonNull ImageView imgFooterLeftSide,
      @NonNull ImageView imgFooterRightSide, @NonNull ImageView imgHome,
      @NonNull ImageView loadingBackground, @NonNull Group loadingGroup,
      @NonNull ProgressBar loadingProgress, @NonNull FragmentContainerView navHostFragmentContainer,
      @NonNull TextView txtCalendar, @NonNull TextView txtHome) {
    this.rootView = rootView;
    this.addEntryButton = addEntryButton;
    this.addEntryButtonBackground = addEntryButtonBackground;
    this.backgroundLayout = backgroundLayout;
    this.bannerContainer = bannerContainer;
    this.clBannerHolder = clBannerHolder;
    this.glAddEntryCenterVertical = glAddEntryCenterVertical;
    this.glFooterTop = glFooterTop;
    this.glImgCalendarLeft = glImgCalendarLeft;
    this.glImgCalendarRight = glImgCalendarRight;
    this.glImgFooterCenterLeft = glImgFooterCenterLeft;
    this.glImgFooterCenterRight = glImgFooterCenterRight;
    this.glImgHomeLeft = glImgHomeLeft;
    this.glImgHomeRight = glImgHomeRight;
    this.glNavButtonsBottom = glNavButtonsBottom;
    this.glNavButtonsTop = glNavButtonsTop;
    this.imgCalendar = imgCalendar;
    this.imgFooterCenter = imgFooterCenter;
    this.imgFooterLeftSide = imgFooterLeftSide;
    this.imgFooterRightSide = imgFooterRightSide;
    this.imgHome = imgHome;
    this.loadingBackground = loadingBackground;
    this.loadingGroup = loadingGroup;
    this.loadingProgress = loadingProgress;
    this.navHostFragmentContainer = navHostFragmentContainer;
    this.txtCalendar = txtCalendar;
    this.txtHome = txtHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, LayoutInflater drops the root element's layout_
    // attributes, leaving the caller to give the root its own layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies layout params, and the
    // explicit addView below does the attach. A null parent with attachToParent true throws on
    // that addView.
    View root = inflater.inflate(R.layout.activity_new_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewMainBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labeled block to the error code below, with id still
    // set to the ID whose lookup just failed.
    missingId: {
      // The lookup order decides which view is reported when several are missing. If both
      // glFooterTop and txtHome are absent, the check on glFooterTop breaks first and txtHome is
      // never looked up.
      id = R.id.add_entry_button;
      ImageView addEntryButton = ViewBindings.findChildViewById(rootView, id);
      if (addEntryButton == null) {
        break missingId;
      }

      id = R.id.add_entry_button_background;
      ImageView addEntryButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (addEntryButtonBackground == null) {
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

      id = R.id.glAddEntryCenterVertical;
      Guideline glAddEntryCenterVertical = ViewBindings.findChildViewById(rootView, id);
      if (glAddEntryCenterVertical == null) {
        break missingId;
      }

      id = R.id.glFooterTop;
      Guideline glFooterTop = ViewBindings.findChildViewById(rootView, id);
      if (glFooterTop == null) {
        break missingId;
      }

      id = R.id.glImgCalendarLeft;
      Guideline glImgCalendarLeft = ViewBindings.findChildViewById(rootView, id);
      if (glImgCalendarLeft == null) {
        break missingId;
      }

      id = R.id.glImgCalendarRight;
      Guideline glImgCalendarRight = ViewBindings.findChildViewById(rootView, id);
      if (glImgCalendarRight == null) {
        break missingId;
      }

      id = R.id.glImgFooterCenterLeft;
      Guideline glImgFooterCenterLeft = ViewBindings.findChildViewById(rootView, id);
      if (glImgFooterCenterLeft == null) {
        break missingId;
      }

      id = R.id.glImgFooterCenterRight;
      Guideline glImgFooterCenterRight = ViewBindings.findChildViewById(rootView, id);
      if (glImgFooterCenterRight == null) {
        break missingId;
      }

      id = R.id.glImgHomeLeft;
      Guideline glImgHomeLeft = ViewBindings.findChildViewById(rootView, id);
      if (glImgHomeLeft == null) {
        break missingId;
      }

      id = R.id.glImgHomeRight;
      Guideline glImgHomeRight = ViewBindings.findChildViewById(rootView, id);
      if (glImgHomeRight == null) {
        break missingId;
      }

      id = R.id.glNavButtonsBottom;
      Guideline glNavButtonsBottom = ViewBindings.findChildViewById(rootView, id);
      if (glNavButtonsBottom == null) {
        break missingId;
      }

      id = R.id.glNavButtonsTop;
      Guideline glNavButtonsTop = ViewBindings.findChildViewById(rootView, id);
      if (glNavButtonsTop == null) {
        break missingId;
      }

      id = R.id.imgCalendar;
      ImageView imgCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgCalendar == null) {
        break missingId;
      }

      id = R.id.imgFooterCenter;
      ImageView imgFooterCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgFooterCenter == null) {
        break missingId;
      }

      id = R.id.imgFooterLeftSide;
      ImageView imgFooterLeftSide = ViewBindings.findChildViewById(rootView, id);
      if (imgFooterLeftSide == null) {
        break missingId;
      }

      id = R.id.imgFooterRightSide;
      ImageView imgFooterRightSide = ViewBindings.findChildViewById(rootView, id);
      if (imgFooterRightSide == null) {
        break missingId;
      }

      id = R.id.imgHome;
      ImageView imgHome = ViewBindings.findChildViewById(rootView, id);
      if (imgHome == null) {
        break missingId;
      }

      id = R.id.loading_background;
      ImageView loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.loading_group;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment_container;
      FragmentContainerView navHostFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentContainer == null) {
        break missingId;
      }

      id = R.id.txtCalendar;
      TextView txtCalendar = ViewBindings.findChildViewById(rootView, id);
      if (txtCalendar == null) {
        break missingId;
      }

      id = R.id.txtHome;
      TextView txtHome = ViewBindings.findChildViewById(rootView, id);
      if (txtHome == null) {
        break missingId;
      }

      // The root is cast only after all twenty-six lookups succeed. A root that is not a
      // ConstraintLayout therefore throws ClassCastException here rather than the missing-view
      // error.
      return new ActivityNewMainBinding((ConstraintLayout) rootView, addEntryButton,
          addEntryButtonBackground, backgroundLayout, bannerContainer, clBannerHolder,
          glAddEntryCenterVertical, glFooterTop, glImgCalendarLeft, glImgCalendarRight,
          glImgFooterCenterLeft, glImgFooterCenterRight, glImgHomeLeft, glImgHomeRight,
          glNavButtonsBottom, glNavButtonsTop, imgCalendar, imgFooterCenter, imgFooterLeftSide,
          imgFooterRightSide, imgHome, loadingBackground, loadingGroup, loadingProgress,
          navHostFragmentContainer, txtCalendar, txtHome);
    }
    // getResourceName maps the numeric ID to its full name in package:type/entry form, for example
    // ending in id/txtHome when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException carrying that name, and only the first
    // missing view in lookup order appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
