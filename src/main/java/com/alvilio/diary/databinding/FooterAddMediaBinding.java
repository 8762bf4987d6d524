/*
 * Holds typed references to the 25 child views of the footer_add_media layout, so callers can
 * reach the reward images, guidelines, groups, buttons and footer name without looking them up
 * again. An instance comes from inflate, which inflates the layout and passes the root to bind, or
 * from calling bind on a root that is already inflated. The constructor is private, so bind is the
 * only way to build one. bind looks up every child by id in a fixed order and stops at the first
 * missing one with a NullPointerException that names it, so a returned binding never holds a null
 * field. All references are final, which ties the binding to that one view tree for its whole
 * life.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

import me.grantland.widget.AutofitTextView;

public final class FooterAddMediaBinding implements ViewBinding {
  /**
   * The root that bind received, kept private and exposed only through getRoot; bind casts it to
   * ConstraintLayout before it lands here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioReward;

  @NonNull
  public final ImageView audioRewardBg;

  @NonNull
  public final ImageView drawReward;

  @NonNull
  public final ImageView drawRewardBg;

  @NonNull
  public final ImageView galleryReward;

  @NonNull
  public final ImageView galleryRewardBg;

  /**
   * Guidelines are invisible anchors that other views in the layout constrain to; holding them
   * lets code read or move an anchor at runtime.
   */
  @NonNull
  public final Guideline glFooter15;

  @NonNull
  public final Guideline glFooter85;

  @NonNull
  public final Guideline glFooterButtonsBottom;

  @NonNull
  public final Guideline glFooterButtonsTop;

  @NonNull
  public final Guideline glFooterMiddle;

  @NonNull
  public final Guideline glFooterTop;

  /**
   * A ConstraintLayout Group applies its visibility and elevation to the views the layout lists
   * under it, so toggling one of these fields affects that whole set at once.
   */
  @NonNull
  public final Group groupAudioReward;

  @NonNull
  public final Group groupDrawReward;

  @NonNull
  public final Group groupGalleryReward;

  @NonNull
  public final ConstraintLayout holderFooterPicker;

  @NonNull
  public final ImageView imgFooterBackground;

  @NonNull
  public final ImageView imgFooterBackgroundWhite;

  @NonNull
  public final ImageView imgViewBtnAudio;

  @NonNull
  public final ImageView imgViewBtnCamera;

  @NonNull
  public final ImageView imgViewBtnDraw;

  @NonNull
  public final ImageView imgViewBtnGallery;

  @NonNull
  public final ImageView imgViewExit;

  @NonNull
  public final ImageView imgViewFooterBackground;

  @NonNull
  public final AutofitTextView txtViewFooterName;

  private FooterAddMediaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView audioReward,
      @NonNull ImageView audioRewardBg, @NonNull ImageView drawReward,
      @NonNull ImageView drawRewardBg, @NonNull ImageView galleryReward,
      @NonNull ImageView galleryRewardBg, @NonNull Guideline glFooter15,
      @NonNull Guideline glFooter85, @NonNull Guideline glFooterButtonsBottom,
      @NonNull Guideline glFooterButtonsTop, @NonNull Guideline glFooterMiddle,
      @NonNull Guideline glFooterTop, @NonNull Group groupAudioReward,
      @NonNull Group groupDrawReward, @NonNull Group groupGalleryReward,
      @NonNull ConstraintLayout holderFooterPicker, @NonNull ImageView imgFooterBackground,
      @NonNull ImageView imgFooterBackgroundWhite, @NonNull ImageView imgViewBtnAudio,
      @NonNull ImageView imgViewBtnCamera, @NonNull ImageView imgViewBtnDraw,
      @NonNull ImageView imgViewBtnGallery, @NonNull ImageView imgViewExit,
      @NonNull ImageView imgViewFooterBackground, @NonNull AutofitTextView txtViewFooterName) {
    this.rootView = rootView;
    this.audioReward = audioReward;
    this.audioRewardBg = audioRewardBg;
    this.drawReward = drawReward;
    this.drawRewardBg = drawRewardBg;
    this.galleryReward = galleryReward;
    this.galleryRewardBg = galleryRewardBg;
    this.glFooter15 = glFooter15;
    this.glFooter85 = glFooter85;
    this.glFooterButtonsBottom = glFooterButtonsBottom;
    this.glFooterButtonsTop = glFooterButtonsTop;
    this.glFooterMiddle = glFooterMiddle;
    this.glFooterTop = glFooterTop;
    this.groupAudioReward = groupAudioReward;
    this.groupDrawReward = groupDrawReward;
    this.groupGalleryReward = groupGalleryReward;
    this.holderFooterPicker = holderFooterPicker;
    this.imgFooterBackground = imgFooterBackground;
    this.imgFooterBackgroundWhite = imgFooterBackgroundWhite;
    this.imgViewBtnAudio = imgViewBtnAudio;
    this.imgViewBtnCamera = imgViewBtnCamera;
    this.imgViewBtnDraw = imgViewBtnDraw;
    this.imgViewBtnGallery = imgViewBtnGallery;
    this.imgViewExit = imgViewExit;
    this.imgViewFooterBackground = imgViewFooterBackground;
    this.txtViewFooterName = txtViewFooterName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view bind was given, the one to place on screen; every child field lives
    // inside it.
    return rootView;
  }

  @NonNull
  public static FooterAddMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root layout_ attributes are not resolved against any
    // container, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterAddMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent only supplies layout params here.
    // Attaching through inflate would make it return the parent instead of the layout root, and
    // bind would then be handed the wrong view.
    View root = inflater.inflate(R.layout.footer_add_media, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterAddMediaBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding that view's id, skips the
    // constructor and falls through to the throw.
    missingId: {
      id = R.id.audio_reward;
      // findChildViewById searches the root's descendants. Assigning its generic result to
      // ImageView casts it, so a view of another type under this id throws ClassCastException here
      // rather than returning null.
      ImageView audioReward = ViewBindings.findChildViewById(rootView, id);
      if (audioReward == null) {
        break missingId;
      }

      id = R.id.audio_reward_bg;
      ImageView audioRewardBg = ViewBindings.findChildViewById(rootView, id);
      if (audioRewardBg == null) {
        break missingId;
      }

      id = R.id.draw_reward;
      ImageView drawReward = ViewBindings.findChildViewById(rootView, id);
      if (drawReward == null) {
        break missingId;
      }

      id = R.id.draw_reward_bg;
      ImageView drawRewardBg = ViewBindings.findChildViewById(rootView, id);
      if (drawRewardBg == null) {
        break missingId;
      }

      id = R.id.gallery_reward;
      ImageView galleryReward = ViewBindings.findChildViewById(rootView, id);
      if (galleryReward == null) {
        break missingId;
      }

      id = R.id.gallery_reward_bg;
      ImageView galleryRewardBg = ViewBindings.findChildViewById(rootView, id);
      if (galleryRewardBg == null) {
        break missingId;
      }

      // The order of lookups only decides which id is reported when several are missing: if
      // glFooter15 and glFooterTop are both absent, the block stops at glFooter15 and names that
      // one.
      id = R.id.glFooter15;
      Guideline glFooter15 = ViewBindings.findChildViewById(rootView, id);
      if (glFooter15 == null) {
        break missingId;
      }

      id = R.id.glFooter85;
      Guideline glFooter85 = ViewBindings.findChildViewById(rootView, id);
      if (glFooter85 == null) {
        break missingId;
      }

      id = R.id.glFooterButtonsBottom;
      Guideline glFooterButtonsBottom = ViewBindings.findChildViewById(rootView, id);
      if (glFooterButtonsBottom == null) {
        break missingId;
      }

      id = R.id.glFooterButtonsTop;
      Guideline glFooterButtonsTop = ViewBindings.findChildViewById(rootView, id);
      if (glFooterButtonsTop == null) {
        break missingId;
      }

      id = R.id.glFooterMiddle;
      Guideline glFooterMiddle = ViewBindings.findChildViewById(rootView, id);
      if (glFooterMiddle == null) {
        break missingId;
      }

      id = R.id.glFooterTop;
      Guideline glFooterTop = ViewBindings.findChildViewById(rootView, id);
      if (glFooterTop == null) {
        break missingId;
      }

      id = R.id.group_audio_reward;
      Group groupAudioReward = ViewBindings.findChildViewById(rootView, id);
      if (groupAudioReward == null) {
        break missingId;
      }

      id = R.id.group_draw_reward;
      Group groupDrawReward = ViewBindings.findChildViewById(rootView, id);
      if (groupDrawReward == null) {
        break missingId;
      }

      id = R.id.group_gallery_reward;
      Group groupGalleryReward = ViewBindings.findChildViewById(rootView, id);
      if (groupGalleryReward == null) {
        break missingId;
      }

      id = R.id.holderFooterPicker;
      ConstraintLayout holderFooterPicker = ViewBindings.findChildViewById(rootView, id);
      if (holderFooterPicker == null) {
        break missingId;
      }

      id = R.id.imgFooterBackground;
      ImageView imgFooterBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgFooterBackground == null) {
        break missingId;
      }

      id = R.id.imgFooterBackgroundWhite;
      ImageView imgFooterBackgroundWhite = ViewBindings.findChildViewById(rootView, id);
      if (imgFooterBackgroundWhite == null) {
        break missingId;
      }

      id = R.id.imgViewBtnAudio;
      ImageView imgViewBtnAudio = ViewBindings.findChildViewById(rootView, id);
      if (imgViewBtnAudio == null) {
        break missingId;
      }

      id = R.id.imgViewBtnCamera;
      ImageView imgViewBtnCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgViewBtnCamera == null) {
        break missingId;
      }

      id = R.id.imgViewBtnDraw;
      ImageView imgViewBtnDraw = ViewBindings.findChildViewById(rootView, id);
      if (imgViewBtnDraw == null) {
        break missingId;
      }

      id = R.id.imgViewBtnGallery;
      ImageView imgViewBtnGallery = ViewBindings.findChildViewById(rootView, id);
      if (imgViewBtnGallery == null) {
        break missingId;
      }

      id = R.id.imgViewExit;
      ImageView imgViewExit = ViewBindings.findChildViewById(rootView, id);
      if (imgViewExit == null) {
        break missingId;
      }

      id = R.id.imgViewFooterBackground;
      ImageView imgViewFooterBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgViewFooterBackground == null) {
        break missingId;
      }

      id = R.id.txtViewFooterName;
      AutofitTextView txtViewFooterName = ViewBindings.findChildViewById(rootView, id);
      if (txtViewFooterName == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded. The root cast comes last, so a root that is
      // not a ConstraintLayout throws ClassCastException only after every child was found.
      return new FooterAddMediaBinding((ConstraintLayout) rootView, audioReward, audioRewardBg,
          drawReward, drawRewardBg, galleryReward, galleryRewardBg, glFooter15, glFooter85,
          glFooterButtonsBottom, glFooterButtonsTop, glFooterMiddle, glFooterTop, groupAudioReward,
          groupDrawReward, groupGalleryReward, holderFooterPicker, imgFooterBackground,
          imgFooterBackgroundWhite, imgViewBtnAudio, imgViewBtnCamera, imgViewBtnDraw,
          imgViewBtnGallery, imgViewExit, imgViewFooterBackground, txtViewFooterName);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // audio_reward gives a message ending in id/audio_reward.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned. A missing child always ends in this exception, which carries
    // the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
