/*
 * Binds the photo editing layout, R.layout.activity_edit_photo, to 21 typed child views and its
 * ConstraintLayout root. The inflate methods create the tree, attach it to a parent if asked, and
 * always finish by calling bind. bind finds each child by id in a fixed order and hands them all
 * to the private constructor, or throws naming the first id it could not find. The result is a
 * fixed set of public references that stay the same for the life of the binding.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.admanager.AdManagerBanner;
import com.canhub.cropper.CropImageView;
import com.alvilio.diary.R;

import me.grantland.widget.AutofitTextView;

public final class ActivityEditPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once in the constructor from a lookup that bind has already checked.
   * None is null on a built instance.
   */
  @NonNull
  public final ImageView backgroundLayout;

  @NonNull
  public final AdManagerBanner bannerContainer;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final ImageView btnCrop;

  @NonNull
  public final ImageView btnSticker;

  @NonNull
  public final ImageView btnText;

  @NonNull
  public final ConstraintLayout clBannerHolder;

  @NonNull
  public final ConstraintLayout clFooterButtonsHolder;

  @NonNull
  public final ConstraintLayout clFooterHolder;

  @NonNull
  public final ConstraintLayout clHeaderHolder;

  @NonNull
  public final ConstraintLayout clProgressBarHolder;

  /**
   * CropImageView comes from the cropper library. bind requires the view at crop_image_view to be
   * of that class, or the cast at its lookup throws ClassCastException.
   */
  @NonNull
  public final CropImageView cropImageView;

  /**
   * Guidelines are found and checked like any other child. A layout that leaves one of these four
   * out makes bind throw, even though guidelines draw nothing.
   */
  @NonNull
  public final Guideline glBottomOfHeader;

  @NonNull
  public final Guideline glMiddleOfFooter;

  @NonNull
  public final Guideline glTopOfFooter;

  @NonNull
  public final Guideline glTopOfFooterButtons;

  @NonNull
  public final ImageView ivFooterBackground;

  @NonNull
  public final ImageView ivFooterButtonsBackground;

  @NonNull
  public final RecyclerView rvCropSettings;

  @NonNull
  public final AutofitTextView tvHeaderTitle;

  /**
   * Private, so bind is the only way to get an instance. Every argument has been checked before
   * this runs.
   */
  private ActivityEditPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundLayout, @NonNull AdManagerBanner bannerContainer,
      @NonNull ImageView btnBack, @NonNull ImageView btnConfirm, @NonNull ImageView btnCrop,
      @NonNull ImageView btnSticker, @NonNull ImageView btnText,
      @NonNull ConstraintLayout clBannerHolder,
      @NonNull ConstraintLayout clFooterButtonsHolder, @NonNull ConstraintLayout clFooterHolder,
      @NonNull ConstraintLayout clHeaderHolder,
      @NonNull ConstraintLayout clProgressBarHolder, @NonNull CropImageView cropImageView,
      @NonNull Guideline glBottomOfHeader, @NonNull Guideline glMiddleOfFooter,
      @NonNull Guideline glTopOfFooter, @NonNull Guideline glTopOfFooterButtons,
      @NonNull ImageView ivFooterBackground, @NonNull ImageView ivFooterButtonsBackground,
      @NonNull RecyclerView rvCropSettings, @NonNull AutofitTextView tvHeaderTitle) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.bannerContainer = bannerContainer;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.btnCrop = btnCrop;
    this.btnSticker = btnSticker;
    this.btnText = btnText;
    this.clBannerHolder = clBannerHolder;
    this.clFooterButtonsHolder = clFooterButtonsHolder;
    this.clFooterHolder = clFooterHolder;
    this.clHeaderHolder = clHeaderHolder;
    this.clProgressBarHolder = clProgressBarHolder;
    this.cropImageView = cropImageView;
    this.glBottomOfHeader = glBottomOfHeader;
    this.glMiddleOfFooter = glMiddleOfFooter;
    this.glTopOfFooter = glTopOfFooter;
    this.glTopOfFooterButtons = glTopOfFooterButtons;
    this.ivFooterBackground = ivFooterBackground;
    this.ivFooterButtonsBackground = ivFooterButtonsBackground;
    this.rvCropSettings = rvCropSettings;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. The caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If parent is not null, its layout params type is applied to the root, even when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_edit_photo, parent, false);
    // Calls addView directly on parent. Passing true with a null parent therefore throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPhotoBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first one not found leaves the block
    // with its id, which is reported in the exception below.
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

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      ImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnCrop;
      ImageView btnCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnCrop == null) {
        break missingId;
      }

      id = R.id.btnSticker;
      ImageView btnSticker = ViewBindings.findChildViewById(rootView, id);
      if (btnSticker == null) {
        break missingId;
      }

      id = R.id.btnText;
      ImageView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.clBannerHolder;
      ConstraintLayout clBannerHolder = ViewBindings.findChildViewById(rootView, id);
      if (clBannerHolder == null) {
        break missingId;
      }

      id = R.id.cl_footer_buttons_holder;
      ConstraintLayout clFooterButtonsHolder = ViewBindings.findChildViewById(rootView, id);
      if (clFooterButtonsHolder == null) {
        break missingId;
      }

      id = R.id.cl_footer_holder;
      ConstraintLayout clFooterHolder = ViewBindings.findChildViewById(rootView, id);
      if (clFooterHolder == null) {
        break missingId;
      }

      id = R.id.cl_header_holder;
      ConstraintLayout clHeaderHolder = ViewBindings.findChildViewById(rootView, id);
      if (clHeaderHolder == null) {
        break missingId;
      }

      id = R.id.cl_progress_bar_holder;
      ConstraintLayout clProgressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (clProgressBarHolder == null) {
        break missingId;
      }

      id = R.id.crop_image_view;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      // Lookups stop at the first miss. If gl_bottom_of_header and tv_header_title were both
      // missing, only gl_bottom_of_header would be reported, because the block is left here with
      // id still set to it.
      id = R.id.gl_bottom_of_header;
      Guideline glBottomOfHeader = ViewBindings.findChildViewById(rootView, id);
      if (glBottomOfHeader == null) {
        break missingId;
      }

      id = R.id.gl_middle_of_footer;
      Guideline glMiddleOfFooter = ViewBindings.findChildViewById(rootView, id);
      if (glMiddleOfFooter == null) {
        break missingId;
      }

      id = R.id.gl_top_of_footer;
      Guideline glTopOfFooter = ViewBindings.findChildViewById(rootView, id);
      if (glTopOfFooter == null) {
        break missingId;
      }

      id = R.id.gl_top_of_footer_buttons;
      Guideline glTopOfFooterButtons = ViewBindings.findChildViewById(rootView, id);
      if (glTopOfFooterButtons == null) {
        break missingId;
      }

      id = R.id.iv_footer_background;
      ImageView ivFooterBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivFooterBackground == null) {
        break missingId;
      }

      id = R.id.iv_footer_buttons_background;
      ImageView ivFooterButtonsBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivFooterButtonsBackground == null) {
        break missingId;
      }

      id = R.id.rv_crop_settings;
      RecyclerView rvCropSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvCropSettings == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      AutofitTextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // Reached only after all 21 lookups succeed. The cast fails if the root is not a
      // ConstraintLayout.
      return new ActivityEditPhotoBinding((ConstraintLayout) rootView, backgroundLayout,
          bannerContainer, btnBack, btnConfirm, btnCrop, btnSticker, btnText, clBannerHolder,
          clFooterButtonsHolder, clFooterHolder, clHeaderHolder, clProgressBarHolder, cropImageView,
          glBottomOfHeader, glMiddleOfFooter, glTopOfFooter, glTopOfFooterButtons,
          ivFooterBackground, ivFooterButtonsBackground, rvCropSettings, tvHeaderTitle);
    }
    // Converts the failing id into its full resource name, for example one ending in
    // id/rv_crop_settings when the RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends bind without returning a binding. Callers that catch this must not expect any fields to
    // be available.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
