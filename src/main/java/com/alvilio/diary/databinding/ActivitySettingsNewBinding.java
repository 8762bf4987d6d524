/*
 * Binds the views of the activity_settings_new layout, including three ConstraintLayout Guideline
 * objects and the settings RecyclerView, to typed fields. The inflate methods build the view tree
 * and pass its root to bind. bind looks up each required view below that root in a fixed order and
 * either throws for the first missing one or calls the private constructor with all of them.
 * Callers then reach the views through the public fields and the root through getRoot.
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

public final class ActivitySettingsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundLayout;

  @NonNull
  public final AdManagerBanner bannerContainer;

  @NonNull
  public final ConstraintLayout clBannerHolder;

  @NonNull
  public final ConstraintLayout clHeaderHolder;

  @NonNull
  public final ConstraintLayout entryHolder;

  @NonNull
  public final ConstraintLayout entryPaperView;

  /**
   * Guidelines are looked up like any other view, so each must keep its ID in the layout; removing
   * one makes bind throw.
   */
  @NonNull
  public final Guideline glBackButtonRight;

  @NonNull
  public final Guideline glContentListTop;

  @NonNull
  public final Guideline glHeaderBottom;

  @NonNull
  public final ImageView imgBtnBack;

  /**
   * bind sets no adapter or layout manager on this list; the caller has to supply both.
   */
  @NonNull
  public final RecyclerView rvSettings;

  @NonNull
  public final ConstraintLayout settingsHeader;

  @NonNull
  public final TextView txtViewSettings;

  private ActivitySettingsNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundLayout, @NonNull AdManagerBanner bannerContainer,
      @NonNull ConstraintLayout clBannerHolder, @NonNull ConstraintLayout clHeaderHolder,
      @NonNull ConstraintLayout entryHolder, @NonNull ConstraintLayout entryPaperView,
      @NonNull Guideline glBackButtonRight, @NonNull Guideline glContentListTop,
      @NonNull Guideline glHeaderBottom, @NonNull ImageView imgBtnBack,
      @NonNull RecyclerView rvSettings, @NonNull ConstraintLayout settingsHeader,
      @NonNull TextView txtViewSettings) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.bannerContainer = bannerContainer;
    this.clBannerHolder = clBannerHolder;
    this.clHeaderHolder = clHeaderHolder;
    this.entryHolder = entryHolder;
    this.entryPaperView = entryPaperView;
    this.glBackButtonRight = glBackButtonRight;
    this.glContentListTop = glContentListTop;
    this.glHeaderBottom = glHeaderBottom;
    this.imgBtnBack = imgBtnBack;
    this.rvSettings = rvSettings;
    this.settingsHeader = settingsHeader;
    this.txtViewSettings = txtViewSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters; attaching is done explicitly below,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a missing view throws after the root may already be attached.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsNewBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that after a break it holds the ID of the view that was not
    // found.
    int id;
    // Leaving this block by break is the only path to the error code after it; full success
    // returns from inside.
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

      id = R.id.clHeaderHolder;
      ConstraintLayout clHeaderHolder = ViewBindings.findChildViewById(rootView, id);
      if (clHeaderHolder == null) {
        break missingId;
      }

      id = R.id.entry_holder;
      ConstraintLayout entryHolder = ViewBindings.findChildViewById(rootView, id);
      if (entryHolder == null) {
        break missingId;
      }

      id = R.id.entry_paper_view;
      ConstraintLayout entryPaperView = ViewBindings.findChildViewById(rootView, id);
      if (entryPaperView == null) {
        break missingId;
      }

      id = R.id.glBackButtonRight;
      Guideline glBackButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (glBackButtonRight == null) {
        break missingId;
      }

      id = R.id.glContentListTop;
      Guideline glContentListTop = ViewBindings.findChildViewById(rootView, id);
      if (glContentListTop == null) {
        break missingId;
      }

      id = R.id.glHeaderBottom;
      Guideline glHeaderBottom = ViewBindings.findChildViewById(rootView, id);
      if (glHeaderBottom == null) {
        break missingId;
      }

      id = R.id.imgBtnBack;
      ImageView imgBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.rvSettings;
      RecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvSettings == null) {
        break missingId;
      }

      id = R.id.settings_header;
      ConstraintLayout settingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeader == null) {
        break missingId;
      }

      id = R.id.txtViewSettings;
      TextView txtViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (txtViewSettings == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException even though all
      // children were found.
      return new ActivitySettingsNewBinding((ConstraintLayout) rootView, backgroundLayout,
          bannerContainer, clBannerHolder, clHeaderHolder, entryHolder, entryPaperView,
          glBackButtonRight, glContentListTop, glHeaderBottom, imgBtnBack, rvSettings,
          settingsHeader, txtViewSettings);
    }
    // Example: if background_layout through glContentListTop are found but glHeaderBottom is not,
    // id equals R.id.glHeaderBottom and its resource name ends up in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
