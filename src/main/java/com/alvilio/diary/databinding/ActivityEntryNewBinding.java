/*
 * Holds typed references to the views of the activity_entry_new layout so callers can reach them
 * without repeated id lookups. Instances come only from bind, either called directly on an already
 * inflated tree or reached through the inflate overloads, which inflate the layout first. bind
 * looks up each required view by its R.id in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that names that id. Otherwise it passes every view to
 * the private constructor. Two included layouts are stored as their own binding objects, so their
 * inner views are reached through footerPicker and footerPickerMedia. Once built, the object holds
 * only final fields and does no further lookups.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.admanager.AdManagerBanner;
import com.alvilio.diary.R;

import me.grantland.widget.AutofitTextView;

/**
 * Implements ViewBinding so code written against that interface can call getRoot. Every reference
 * here belongs to the single tree passed to bind. Because the fields are final, nothing is
 * refreshed if views in that tree are later replaced or removed.
 */
public final class ActivityEntryNewBinding implements ViewBinding {
  /**
   * The top of the bound tree, kept private and exposed through getRoot. bind casts the view the
   * caller handed in to ConstraintLayout, so this is that same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout audioRecordHolder;

  @NonNull
  public final ImageView audioRecordStop;

  @NonNull
  public final ImageView backgroundLayout;

  /**
   * Typed as the banner class from the imported ads package. The lookup in bind only works if the
   * view with R.id.bannerContainer really is that class, because the generic result is cast on
   * assignment.
   */
  @NonNull
  public final AdManagerBanner bannerContainer;

  @NonNull
  public final ImageView btnGuidedJournal;

  @NonNull
  public final ConstraintLayout clBannerHolder;

  @NonNull
  public final ImageView entryDeleteButton;

  @NonNull
  public final ImageView entryHeaderLine;

  @NonNull
  public final ImageView entryMood;

  @NonNull
  public final ImageView entryPaperOverlay;

  @NonNull
  public final ImageView entryPaperView;

  @NonNull
  public final RecyclerView entryPhotoList;

  @NonNull
  public final ImageView entrySaveButton;

  @NonNull
  public final EditText entryText;

  @NonNull
  public final EditText entryTitle;

  /**
   * Holds the binding of the included footer layout, not a view. bind builds it from the view with
   * R.id.footerPicker, and the footer's own children are reached through this object.
   */
  @NonNull
  public final FooterPickBinding footerPicker;

  /**
   * Same arrangement as footerPicker, built from the view with R.id.footerPickerMedia.
   */
  @NonNull
  public final FooterAddMediaBinding footerPickerMedia;

  /**
   * The guidelines from here through guidelineRemoveAdsTop are bound like any other view. Removing
   * one from the layout makes bind fail even if no code reads the field.
   */
  @NonNull
  public final Guideline glBackButtonRight;

  @NonNull
  public final Guideline glButtonLeft;

  @NonNull
  public final Guideline glDeleteButtonRight;

  @NonNull
  public final Guideline glEmojiButtonLeft;

  @NonNull
  public final Guideline glEntryHeaderBottom;

  @NonNull
  public final Guideline glEntryHeaderTop;

  @NonNull
  public final Guideline glEntryTextBottom;

  @NonNull
  public final Guideline glEntryTitleRight;

  @NonNull
  public final Guideline glFooterTop;

  /**
   * glHeaderBottom and glHeaderBottom1 are two different views. The first comes from
   * R.id.glHeaderBottom and the second from R.id.gl_header_bottom, so the trailing 1 does not mark
   * a copy.
   */
  @NonNull
  public final Guideline glHeaderBottom;

  @NonNull
  public final Guideline glHeaderBottom1;

  @NonNull
  public final Guideline glHeaderTop;

  @NonNull
  public final Guideline glMediaTop;

  @NonNull
  public final Guideline glSaveButtonRight;

  @NonNull
  public final Guideline glTimeAndDateBottom;

  @NonNull
  public final Guideline glTimeAndDateLeft;

  @NonNull
  public final Guideline glTimeAndDateMiddle;

  @NonNull
  public final Guideline glTimeAndDateRight;

  @NonNull
  public final Guideline glTimeAndDateTop;

  @NonNull
  public final Guideline glTutorialTop;

  @NonNull
  public final Guideline glUnderlineTop;

  @NonNull
  public final Guideline guidelineRemoveAdsBottom;

  @NonNull
  public final Guideline guidelineRemoveAdsLeft;

  @NonNull
  public final Guideline guidelineRemoveAdsRight;

  @NonNull
  public final Guideline guidelineRemoveAdsTop;

  /**
   * headerDate, headerDay and moodTutorialText are typed as AutofitTextView rather than TextView,
   * so the layout must declare that class for these ids or the cast in bind fails.
   */
  @NonNull
  public final AutofitTextView headerDate;

  @NonNull
  public final AutofitTextView headerDay;

  @NonNull
  public final ConstraintLayout holder;

  @NonNull
  public final ConstraintLayout holderFooterOptions;

  @NonNull
  public final ConstraintLayout holderMedia;

  @NonNull
  public final ImageView imgBtnBack;

  @NonNull
  public final ImageView imgFooterBackground;

  @NonNull
  public final ImageView imgViewAddMedia;

  @NonNull
  public final ImageView imgViewFont;

  @NonNull
  public final ImageView imgViewPaper;

  @NonNull
  public final ImageView imgViewRemoveAds;

  /**
   * moodTutorialBg is a ConstraintLayout nested inside the root. The views after it are still
   * looked up from the root rather than from it, so each one resolves wherever it sits in the
   * tree.
   */
  @NonNull
  public final ConstraintLayout moodTutorialBg;

  @NonNull
  public final AutofitTextView moodTutorialText;

  @NonNull
  public final ImageView moodTutorialTextCloud;

  @NonNull
  public final ImageView moodTutorialTextCloudOutline;

  /**
   * Private, so bind is the only way to build an instance. The argument order must match the call
   * at the end of bind exactly. Many parameters share a type, such as ImageView or Guideline, so a
   * swapped pair would still compile and would quietly put the wrong view in a field.
   */
  private ActivityEntryNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout audioRecordHolder, @NonNull ImageView audioRecordStop,
      @NonNull ImageView backgroundLayout, @NonNull AdManagerBanner bannerContainer,
      @NonNull ImageView btnGuidedJournal, @NonNull ConstraintLayout clBannerHolder,
      @NonNull ImageView entryDeleteButton, @NonNull ImageView entryHeaderLine,
      @NonNull ImageView entryMood, @NonNull ImageView entryPaperOverlay,
      @NonNull ImageView entryPaperView, @NonNull RecyclerView entryPhotoList,
      @NonNull ImageView entrySaveButton, @NonNull EditText entryText,
      @NonNull EditText entryTitle, @NonNull FooterPickBinding footerPicker,
      @NonNull FooterAddMediaBinding footerPickerMedia, @NonNull Guideline glBackButtonRight,
      @NonNull Guideline glButtonLeft, @NonNull Guideline glDeleteButtonRight,
      @NonNull Guideline glEmojiButtonLeft, @NonNull Guideline glEntryHeaderBottom,
      @NonNull Guideline glEntryHeaderTop, @NonNull Guideline glEntryTextBottom,
      @NonNull Guideline glEntryTitleRight, @NonNull Guideline glFooterTop,
      @NonNull Guideline glHeaderBottom, @NonNull Guideline glHeaderBottom1,
      @NonNull Guideline glHeaderTop, @NonNull Guideline glMediaTop,
      @NonNull Guideline glSaveButtonRight, @NonNull Guideline glTimeAndDateBottom,
      @NonNull Guideline glTimeAndDateLeft, @NonNull Guideline glTimeAndDateMiddle,
      @NonNull Guideline glTimeAndDateRight, @NonNull Guideline glTimeAndDateTop,
      @NonNull Guideline glTutorialTop, @NonNull Guideline glUnderlineTop,
      @NonNull Guideline guidelineRemoveAdsBottom, @NonNull Guideline guidelineRemoveAdsLeft,
      @NonNull Guideline guidelineRemoveAdsRight, @NonNull Guideline guidelineRemoveAdsTop,
      @NonNull AutofitTextView headerDate, @NonNull AutofitTextView headerDay,
      @NonNull ConstraintLayout holder, @NonNull ConstraintLayout holderFooterOptions,
      @NonNull ConstraintLayout holderMedia, @NonNull ImageView imgBtnBack,
      @NonNull ImageView imgFooterBackground, @NonNull ImageView imgViewAddMedia,
      @NonNull ImageView imgViewFont, @NonNull ImageView imgViewPaper,
      @NonNull ImageView imgViewRemoveAds, @NonNull ConstraintLayout moodTutorialBg,
      @NonNull AutofitTextView moodTutorialText, @NonNull ImageView moodTutorialTextCloud,
      @NonNull ImageView moodTutorialTextCloudOutline) {
    // Plain field assignment with no lookups, checks or listeners, so construction cannot fail
    // once bind has gathered the views.
    this.rootView = rootView;
    this.audioRecordHolder = audioRecordHolder;
    this.audioRecordStop = audioRecordStop;
    this.backgroundLayout = backgroundLayout;
    this.bannerContainer = bannerContainer;
    this.btnGuidedJournal = btnGuidedJournal;
    this.clBannerHolder = clBannerHolder;
    this.entryDeleteButton = entryDeleteButton;
    this.entryHeaderLine = entryHeaderLine;
    this.entryMood = entryMood;
    this.entryPaperOverlay = entryPaperOverlay;
    this.entryPaperView = entryPaperView;
    this.entryPhotoList = entryPhotoList;
    this.entrySaveButton = entrySaveButton;
    this.entryText = entryText;
    this.entryTitle = entryTitle;
    // Stores the nested binding objects produced in bind, not the raw footer views.
    this.footerPicker = footerPicker;
    this.footerPickerMedia = footerPickerMedia;
    this.glBackButtonRight = glBackButtonRight;
    this.glButtonLeft = glButtonLeft;
    this.glDeleteButtonRight = glDeleteButtonRight;
    this.glEmojiButtonLeft = glEmojiButtonLeft;
    this.glEntryHeaderBottom = glEntryHeaderBottom;
    this.glEntryHeaderTop = glEntryHeaderTop;
    this.glEntryTextBottom = glEntryTextBottom;
    this.glEntryTitleRight = glEntryTitleRight;
    this.glFooterTop = glFooterTop;
    this.glHeaderBottom = glHeaderBottom;
    this.glHeaderBottom1 = glHeaderBottom1;
    this.glHeaderTop = glHeaderTop;
    this.glMediaTop = glMediaTop;
    this.glSaveButtonRight = glSaveButtonRight;
    this.glTimeAndDateBottom = glTimeAndDateBottom;
    this.glTimeAndDateLeft = glTimeAndDateLeft;
    this.glTimeAndDateMiddle = glTimeAndDateMiddle;
    this.glTimeAndDateRight = glTimeAndDateRight;
    this.glTimeAndDateTop = glTimeAndDateTop;
    this.glTutorialTop = glTutorialTop;
    this.glUnderlineTop = glUnderlineTop;
    this.guidelineRemoveAdsBottom = guidelineRemoveAdsBottom;
    this.guidelineRemoveAdsLeft = guidelineRemoveAdsLeft;
    this.guidelineRemoveAdsRight = guidelineRemoveAdsRight;
    this.guidelineRemoveAdsTop = guidelineRemoveAdsTop;
    this.headerDate = headerDate;
    this.headerDay = headerDay;
    this.holder = holder;
    this.holderFooterOptions = holderFooterOptions;
    this.holderMedia = holderMedia;
    this.imgBtnBack = imgBtnBack;
    this.imgFooterBackground = imgFooterBackground;
    this.imgViewAddMedia = imgViewAddMedia;
    this.imgViewFont = imgViewFont;
    this.imgViewPaper = imgViewPaper;
    this.imgViewRemoveAds = imgViewRemoveAds;
    this.moodTutorialBg = moodTutorialBg;
    this.moodTutorialText = moodTutorialText;
    this.moodTutorialTextCloud = moodTutorialTextCloud;
    this.moodTutorialTextCloudOutline = moodTutorialTextCloudOutline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not attached
   * anywhere. The caller decides where the returned root goes.
   */
  @NonNull
  public static ActivityEntryNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to LayoutInflater with attachToRoot false, so it only supplies
   * LayoutParams for the root. Attaching, if requested, happens afterwards through addView. When
   * attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityEntryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation and attaching happen before any lookup. A layout that lacks a required id is
    // therefore still inflated and, with attachToParent true, already added to parent when bind
    // throws.
    View root = inflater.inflate(R.layout.activity_entry_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind. This method only creates the tree and optionally attaches it.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout and that contains every required id,
   * including trees inflated elsewhere. Lookups run in a fixed order, so only the first missing
   * view met is reported. Example: if both entry_mood and header_date are absent, id holds
   * R.id.entry_mood when the block breaks, and the exception names only that id.
   */
  @NonNull
  public static ActivityEntryNewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block gives every failed lookup one shared exit. break jumps past the return to
    // the code that names id, while success leaves through the return inside the block.
    missingId: {
      id = R.id.audio_record_holder;
      // findChildViewById returns a generic type that is cast on assignment. A view with this id
      // that is not a RelativeLayout fails here with a ClassCastException instead of reaching the
      // null check.
      RelativeLayout audioRecordHolder = ViewBindings.findChildViewById(rootView, id);
      // Null means no view with this id was found under rootView. The same test follows every
      // lookup below.
      if (audioRecordHolder == null) {
        break missingId;
      }

      id = R.id.audio_record_stop;
      ImageView audioRecordStop = ViewBindings.findChildViewById(rootView, id);
      if (audioRecordStop == null) {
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

      id = R.id.btn_guided_journal;
      ImageView btnGuidedJournal = ViewBindings.findChildViewById(rootView, id);
      if (btnGuidedJournal == null) {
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

      id = R.id.entry_header_line;
      ImageView entryHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (entryHeaderLine == null) {
        break missingId;
      }

      id = R.id.entry_mood;
      ImageView entryMood = ViewBindings.findChildViewById(rootView, id);
      if (entryMood == null) {
        break missingId;
      }

      id = R.id.entry_paper_overlay;
      ImageView entryPaperOverlay = ViewBindings.findChildViewById(rootView, id);
      if (entryPaperOverlay == null) {
        break missingId;
      }

      id = R.id.entry_paper_view;
      ImageView entryPaperView = ViewBindings.findChildViewById(rootView, id);
      if (entryPaperView == null) {
        break missingId;
      }

      id = R.id.entry_photo_list;
      RecyclerView entryPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (entryPhotoList == null) {
        break missingId;
      }

      id = R.id.entry_save_button;
      ImageView entrySaveButton = ViewBindings.findChildViewById(rootView, id);
      if (entrySaveButton == null) {
        break missingId;
      }

      id = R.id.entry_text;
      EditText entryText = ViewBindings.findChildViewById(rootView, id);
      if (entryText == null) {
        break missingId;
      }

      id = R.id.entry_title;
      EditText entryTitle = ViewBindings.findChildViewById(rootView, id);
      if (entryTitle == null) {
        break missingId;
      }

      id = R.id.footerPicker;
      // Looked up as a plain View because only the nested binding needs its exact type. The null
      // check has to come first, since this view is handed straight to FooterPickBinding.bind.
      View footerPicker = ViewBindings.findChildViewById(rootView, id);
      if (footerPicker == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if the nested binding fails, none of the views after
      // this point are checked.
      FooterPickBinding binding_footerPicker = FooterPickBinding.bind(footerPicker);

      id = R.id.footerPickerMedia;
      View footerPickerMedia = ViewBindings.findChildViewById(rootView, id);
      if (footerPickerMedia == null) {
        break missingId;
      }
      // Same pattern as footerPicker: the stored value is the nested binding, built only after the
      // null check passes.
      FooterAddMediaBinding binding_footerPickerMedia = FooterAddMediaBinding.bind(footerPickerMedia);

      // Guideline ids mix camelCase and snake_case, for example glBackButtonRight here and
      // gl_button_left next. The field names all use one style, so check the R.id used here, not
      // the field name, when renaming an id in the layout.
      id = R.id.glBackButtonRight;
      Guideline glBackButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (glBackButtonRight == null) {
        break missingId;
      }

      id = R.id.gl_button_left;
      Guideline glButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (glButtonLeft == null) {
        break missingId;
      }

      id = R.id.glDeleteButtonRight;
      Guideline glDeleteButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (glDeleteButtonRight == null) {
        break missingId;
      }

      id = R.id.glEmojiButtonLeft;
      Guideline glEmojiButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (glEmojiButtonLeft == null) {
        break missingId;
      }

      id = R.id.glEntryHeaderBottom;
      Guideline glEntryHeaderBottom = ViewBindings.findChildViewById(rootView, id);
      if (glEntryHeaderBottom == null) {
        break missingId;
      }

      id = R.id.glEntryHeaderTop;
      Guideline glEntryHeaderTop = ViewBindings.findChildViewById(rootView, id);
      if (glEntryHeaderTop == null) {
        break missingId;
      }

      id = R.id.glEntryTextBottom;
      Guideline glEntryTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (glEntryTextBottom == null) {
        break missingId;
      }

      id = R.id.glEntryTitleRight;
      Guideline glEntryTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (glEntryTitleRight == null) {
        break missingId;
      }

      id = R.id.glFooterTop;
      Guideline glFooterTop = ViewBindings.findChildViewById(rootView, id);
      if (glFooterTop == null) {
        break missingId;
      }

      id = R.id.glHeaderBottom;
      Guideline glHeaderBottom = ViewBindings.findChildViewById(rootView, id);
      if (glHeaderBottom == null) {
        break missingId;
      }

      // This id is gl_header_bottom, distinct from glHeaderBottom just above. Both ids read as
      // glHeaderBottom in camelCase, and glHeaderBottom1 is the field for this one.
      id = R.id.gl_header_bottom;
      Guideline glHeaderBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (glHeaderBottom1 == null) {
        break missingId;
      }

      id = R.id.gl_header_top;
      Guideline glHeaderTop = ViewBindings.findChildViewById(rootView, id);
      if (glHeaderTop == null) {
        break missingId;
      }

      id = R.id.glMediaTop;
      Guideline glMediaTop = ViewBindings.findChildViewById(rootView, id);
      if (glMediaTop == null) {
        break missingId;
      }

      id = R.id.glSaveButtonRight;
      Guideline glSaveButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (glSaveButtonRight == null) {
        break missingId;
      }

      id = R.id.glTimeAndDateBottom;
      Guideline glTimeAndDateBottom = ViewBindings.findChildViewById(rootView, id);
      if (glTimeAndDateBottom == null) {
        break missingId;
      }

      id = R.id.glTimeAndDateLeft;
      Guideline glTimeAndDateLeft = ViewBindings.findChildViewById(rootView, id);
      if (glTimeAndDateLeft == null) {
        break missingId;
      }

      id = R.id.glTimeAndDateMiddle;
      Guideline glTimeAndDateMiddle = ViewBindings.findChildViewById(rootView, id);
      if (glTimeAndDateMiddle == null) {
        break missingId;
      }

      id = R.id.glTimeAndDateRight;
      Guideline glTimeAndDateRight = ViewBindings.findChildViewById(rootView, id);
      if (glTimeAndDateRight == null) {
        break missingId;
      }

      id = R.id.glTimeAndDateTop;
      Guideline glTimeAndDateTop = ViewBindings.findChildViewById(rootView, id);
      if (glTimeAndDateTop == null) {
        break missingId;
      }

      id = R.id.gl_tutorial_top;
      Guideline glTutorialTop = ViewBindings.findChildViewById(rootView, id);
      if (glTutorialTop == null) {
        break missingId;
      }

      id = R.id.glUnderlineTop;
      Guideline glUnderlineTop = ViewBindings.findChildViewById(rootView, id);
      if (glUnderlineTop == null) {
        break missingId;
      }

      id = R.id.guidelineRemoveAdsBottom;
      Guideline guidelineRemoveAdsBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRemoveAdsBottom == null) {
        break missingId;
      }

      id = R.id.guidelineRemoveAdsLeft;
      Guideline guidelineRemoveAdsLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRemoveAdsLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRemoveAdsRight;
      Guideline guidelineRemoveAdsRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRemoveAdsRight == null) {
        break missingId;
      }

      id = R.id.guidelineRemoveAdsTop;
      Guideline guidelineRemoveAdsTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRemoveAdsTop == null) {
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

      id = R.id.holder;
      ConstraintLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.holderFooterOptions;
      ConstraintLayout holderFooterOptions = ViewBindings.findChildViewById(rootView, id);
      if (holderFooterOptions == null) {
        break missingId;
      }

      id = R.id.holderMedia;
      ConstraintLayout holderMedia = ViewBindings.findChildViewById(rootView, id);
      if (holderMedia == null) {
        break missingId;
      }

      id = R.id.imgBtnBack;
      ImageView imgBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.imgFooterBackground;
      ImageView imgFooterBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgFooterBackground == null) {
        break missingId;
      }

      id = R.id.imgViewAddMedia;
      ImageView imgViewAddMedia = ViewBindings.findChildViewById(rootView, id);
      if (imgViewAddMedia == null) {
        break missingId;
      }

      id = R.id.imgViewFont;
      ImageView imgViewFont = ViewBindings.findChildViewById(rootView, id);
      if (imgViewFont == null) {
        break missingId;
      }

      id = R.id.imgViewPaper;
      ImageView imgViewPaper = ViewBindings.findChildViewById(rootView, id);
      if (imgViewPaper == null) {
        break missingId;
      }

      id = R.id.imgViewRemoveAds;
      ImageView imgViewRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (imgViewRemoveAds == null) {
        break missingId;
      }

      id = R.id.mood_tutorial_bg;
      ConstraintLayout moodTutorialBg = ViewBindings.findChildViewById(rootView, id);
      if (moodTutorialBg == null) {
        break missingId;
      }

      id = R.id.mood_tutorial_text;
      AutofitTextView moodTutorialText = ViewBindings.findChildViewById(rootView, id);
      if (moodTutorialText == null) {
        break missingId;
      }

      id = R.id.mood_tutorial_text_cloud;
      ImageView moodTutorialTextCloud = ViewBindings.findChildViewById(rootView, id);
      if (moodTutorialTextCloud == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every earlier check passed, so every
      // constructor argument is non-null.
      id = R.id.mood_tutorial_text_cloud_outline;
      ImageView moodTutorialTextCloudOutline = ViewBindings.findChildViewById(rootView, id);
      if (moodTutorialTextCloudOutline == null) {
        break missingId;
      }

      // The cast throws ClassCastException rather than the NullPointerException below when the
      // root is another layout type. It runs only after all lookups succeed, so a tree that is
      // both missing a view and rooted in another type reports the missing view.
      return new ActivityEntryNewBinding((ConstraintLayout) rootView, audioRecordHolder,
          audioRecordStop, backgroundLayout, bannerContainer, btnGuidedJournal, clBannerHolder,
          entryDeleteButton, entryHeaderLine, entryMood, entryPaperOverlay, entryPaperView,
          entryPhotoList, entrySaveButton, entryText, entryTitle, binding_footerPicker,
          binding_footerPickerMedia, glBackButtonRight, glButtonLeft, glDeleteButtonRight,
          glEmojiButtonLeft, glEntryHeaderBottom, glEntryHeaderTop, glEntryTextBottom,
          glEntryTitleRight, glFooterTop, glHeaderBottom, glHeaderBottom1, glHeaderTop, glMediaTop,
          glSaveButtonRight, glTimeAndDateBottom, glTimeAndDateLeft, glTimeAndDateMiddle,
          glTimeAndDateRight, glTimeAndDateTop, glTutorialTop, glUnderlineTop,
          guidelineRemoveAdsBottom, guidelineRemoveAdsLeft, guidelineRemoveAdsRight,
          guidelineRemoveAdsTop, headerDate, headerDay, holder, holderFooterOptions, holderMedia,
          imgBtnBack, imgFooterBackground, imgViewAddMedia, imgViewFont, imgViewPaper,
          imgViewRemoveAds, moodTutorialBg, moodTutorialText, moodTutorialTextCloud,
          moodTutorialTextCloudOutline);
    }
    // Reached only through break, so id is the first id whose lookup returned null.
    // getResourceName turns it into the resource's full name, in the package:type/entry form, so
    // the message is readable without mapping numbers back to ids.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and of both inflate methods get
    // either a complete binding or an exception, never a partial result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
