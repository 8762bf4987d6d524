/*
 * Holds typed references to the views of the activity_main layout so callers can reach them
 * without their own lookups. Either inflate overload builds the view tree and passes it to bind,
 * which finds each required child by id, stops at the first absent one, and hands the rest to the
 * private constructor. bind can also be called directly on a tree inflated elsewhere. Every field
 * is final and points into the one tree returned by getRoot, so each binding belongs to a single
 * inflation.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.admanager.AdManagerBanner;
import com.alvilio.diary.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addEntryButtonBackground;

  @NonNull
  public final ImageView backgroundLayout;

  @NonNull
  public final AdManagerBanner bannerContainer;

  @NonNull
  public final ImageView btnSettings;

  @NonNull
  public final ImageView calendarSearch;

  @NonNull
  public final ConstraintLayout clBannerHolder;

  @NonNull
  public final ImageView footerBackground;

  @NonNull
  public final ImageView imgAddNew;

  @NonNull
  public final ImageView imgCalendar;

  @NonNull
  public final ImageView imgHome;

  @NonNull
  public final ImageView imgList;

  @NonNull
  public final ImageView imgViewRemoveAds;

  @NonNull
  public final ImageView loadingBackground;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility applies to every view
   * it references, so it is the handle for showing or hiding those views together.
   */
  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final FragmentContainerView navHostFragmentContainer;

  @NonNull
  public final ConstraintLayout root;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addEntryButtonBackground, @NonNull ImageView backgroundLayout,
      @NonNull AdManagerBanner bannerContainer, @NonNull ImageView btnSettings,
      @NonNull ImageView calendarSearch, @NonNull ConstraintLayout clBannerHolder,
      @NonNull ImageView footerBackground, @NonNull ImageView imgAddNew,
      @NonNull ImageView imgCalendar, @NonNull ImageView imgHome, @NonNull ImageView imgList,
      @NonNull ImageView imgViewRemoveAds, @NonNull ImageView loadingBackground,
      @NonNull Group loadingGroup, @NonNull ProgressBar loadingProgress,
      @NonNull FragmentContainerView navHostFragmentContainer, @NonNull ConstraintLayout root) {
    // Only stores its arguments and checks nothing; since the constructor is private, every
    // instance comes through bind, which has already rejected missing views.
    this.rootView = rootView;
    this.addEntryButtonBackground = addEntryButtonBackground;
    this.backgroundLayout = backgroundLayout;
    this.bannerContainer = bannerContainer;
    this.btnSettings = btnSettings;
    this.calendarSearch = calendarSearch;
    this.clBannerHolder = clBannerHolder;
    this.footerBackground = footerBackground;
    this.imgAddNew = imgAddNew;
    this.imgCalendar = imgCalendar;
    this.imgHome = imgHome;
    this.imgList = imgList;
    this.imgViewRemoveAds = imgViewRemoveAds;
    this.loadingBackground = loadingBackground;
    this.loadingGroup = loadingGroup;
    this.loadingProgress = loadingProgress;
    this.navHostFragmentContainer = navHostFragmentContainer;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are generated and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachment is deferred, so LayoutInflater can build layout
    // params for the root from it; attachToParent true needs a non-null parent because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so if a view is missing the exception is thrown while the root
    // is already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      // findChildViewById searches below rootView and returns null when no view has this id; the
      // assignment to ImageView relies on the layout giving that id a view of that type.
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

      id = R.id.btn_settings;
      ImageView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.calendar_search;
      ImageView calendarSearch = ViewBindings.findChildViewById(rootView, id);
      if (calendarSearch == null) {
        break missingId;
      }

      id = R.id.clBannerHolder;
      ConstraintLayout clBannerHolder = ViewBindings.findChildViewById(rootView, id);
      if (clBannerHolder == null) {
        break missingId;
      }

      id = R.id.footer_background;
      ImageView footerBackground = ViewBindings.findChildViewById(rootView, id);
      if (footerBackground == null) {
        break missingId;
      }

      id = R.id.imgAddNew;
      ImageView imgAddNew = ViewBindings.findChildViewById(rootView, id);
      if (imgAddNew == null) {
        break missingId;
      }

      id = R.id.imgCalendar;
      ImageView imgCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgCalendar == null) {
        break missingId;
      }

      id = R.id.imgHome;
      ImageView imgHome = ViewBindings.findChildViewById(rootView, id);
      if (imgHome == null) {
        break missingId;
      }

      id = R.id.imgList;
      ImageView imgList = ViewBindings.findChildViewById(rootView, id);
      if (imgList == null) {
        break missingId;
      }

      id = R.id.imgViewRemoveAds;
      ImageView imgViewRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (imgViewRemoveAds == null) {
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

      // The root is not looked up but taken from rootView itself, so the cast throws
      // ClassCastException if the tree's root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // Reaching this line means all sixteen lookups returned non-null, which is what the @NonNull
      // annotations on the fields depend on.
      return new ActivityMainBinding((ConstraintLayout) rootView, addEntryButtonBackground,
          backgroundLayout, bannerContainer, btnSettings, calendarSearch, clBannerHolder,
          footerBackground, imgAddNew, imgCalendar, imgHome, imgList, imgViewRemoveAds,
          loadingBackground, loadingGroup, loadingProgress, navHostFragmentContainer, root);
    }
    // Only reached through a break, so id still holds the lookup that failed; for example, if
    // btn_settings is absent, id is R.id.btn_settings and getResourceName yields a name ending in
    // id/btn_settings for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The local String reuses the label's spelling without conflict, since Java keeps labels in
    // their own namespace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
