/*
 * Binds the fragment_home layout to typed, final view references so callers reach its views
 * without repeated id lookups. Either inflate overload reads the layout and hands its root to
 * bind. bind looks up each required child by resource id in a fixed order and passes them with the
 * root to the private constructor only once all are found; getRoot then returns that root for the
 * caller to display. A missing child ends binding with a NullPointerException naming that id, so
 * no partly filled instance is ever created. The root must be a ConstraintLayout, because it is
 * cast to one twice.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

import me.grantland.widget.AutofitTextView;

/**
 * Holds 41 references: the private root, backgroundLayout, which is the same object, and 39
 * children that bind finds by id; all are final and set once by the constructor.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is how the ViewBinding contract hands the
   * root to callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout backgroundLayout;

  /**
   * Found under R.id.btn_settings; the id is spelled differently from the field, so search the
   * layout by that snake_case id.
   */
  @NonNull
  public final ImageView btnSettings;

  /**
   * This field and the following Guideline fields through guidelineSettingsRight, 31 in all, are
   * each found under an id spelled exactly like the field.
   */
  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final Guideline glCustomizeBottom;

  @NonNull
  public final Guideline glCustomizeTextLeft;

  @NonNull
  public final Guideline glCustomizeTextRight;

  @NonNull
  public final Guideline glCustomizeTop;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glQuoteBottom;

  @NonNull
  public final Guideline glQuoteLeft;

  @NonNull
  public final Guideline glQuoteRight;

  @NonNull
  public final Guideline glQuoteTop;

  @NonNull
  public final Guideline glRecommendToFriendsBottom;

  @NonNull
  public final Guideline glRecommendToFriendsButtonTextLeft;

  @NonNull
  public final Guideline glRecommendToFriendsButtonTextRight;

  @NonNull
  public final Guideline glRecommendToFriendsTop;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final Guideline glTextQuoteBottom;

  @NonNull
  public final Guideline glTextQuoteLeft;

  @NonNull
  public final Guideline glTextQuoteRight;

  @NonNull
  public final Guideline glTextQuoteTop;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final Guideline glTutorialButtonBottom;

  @NonNull
  public final Guideline glTutorialButtonTextLeft;

  @NonNull
  public final Guideline glTutorialButtonTextRight;

  @NonNull
  public final Guideline glTutorialButtonTop;

  @NonNull
  public final Guideline guidelineLogoBottom;

  @NonNull
  public final Guideline guidelineRemoveAdsBottom;

  @NonNull
  public final Guideline guidelineRemoveAdsLeft;

  @NonNull
  public final Guideline guidelineRemoveAdsRight;

  @NonNull
  public final Guideline guidelineRemoveAdsTop;

  @NonNull
  public final Guideline guidelineSettingsLeft;

  @NonNull
  public final Guideline guidelineSettingsRight;

  @NonNull
  public final ImageView imgViewQuoteBackground;

  /**
   * A nested ConstraintLayout found under R.id.ll_start_menu_holder, separate from the root; the
   * lookup searches the whole subtree below the root, so nesting depth does not matter.
   */
  @NonNull
  public final ConstraintLayout llStartMenuHolder;

  @NonNull
  public final ImageView logo;

  /**
   * This field and the three after it are AutofitTextView; the layout must declare that class
   * under each id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AutofitTextView textViewQuoteBackground;

  /**
   * Found under R.id.text_view_recommend_to_friends, a snake_case id unlike most others here.
   */
  @NonNull
  public final AutofitTextView textViewRecommendToFriends;

  @NonNull
  public final AutofitTextView txtViewCustomize;

  @NonNull
  public final AutofitTextView txtViewTutorial;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; parameters follow the field order, so adding a view means editing the fields, this
   * signature, the assignments and the call in bind together.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundLayout, @NonNull ImageView btnSettings,
      @NonNull Guideline glBottom, @NonNull Guideline glCustomizeBottom,
      @NonNull Guideline glCustomizeTextLeft, @NonNull Guideline glCustomizeTextRight,
      @NonNull Guideline glCustomizeTop, @NonNull Guideline glLeft,
      @NonNull Guideline glQuoteBottom, @NonNull Guideline glQuoteLeft,
      @NonNull Guideline glQuoteRight, @NonNull Guideline glQuoteTop,
      @NonNull Guideline glRecommendToFriendsBottom,
      @NonNull Guideline glRecommendToFriendsButtonTextLeft,
      @NonNull Guideline glRecommendToFriendsButtonTextRight,
      @NonNull Guideline glRecommendToFriendsTop, @NonNull Guideline glRight,
      @NonNull Guideline glTextQuoteBottom, @NonNull Guideline glTextQuoteLeft,
      @NonNull Guideline glTextQuoteRight, @NonNull Guideline glTextQuoteTop,
      @NonNull Guideline glTop, @NonNull Guideline glTutorialButtonBottom,
      @NonNull Guideline glTutorialButtonTextLeft, @NonNull Guideline glTutorialButtonTextRight,
      @NonNull Guideline glTutorialButtonTop, @NonNull Guideline guidelineLogoBottom,
      @NonNull Guideline guidelineRemoveAdsBottom, @NonNull Guideline guidelineRemoveAdsLeft,
      @NonNull Guideline guidelineRemoveAdsRight, @NonNull Guideline guidelineRemoveAdsTop,
      @NonNull Guideline guidelineSettingsLeft, @NonNull Guideline guidelineSettingsRight,
      @NonNull ImageView imgViewQuoteBackground, @NonNull ConstraintLayout llStartMenuHolder,
      @NonNull ImageView logo, @NonNull AutofitTextView textViewQuoteBackground,
      @NonNull AutofitTextView textViewRecommendToFriends,
      @NonNull AutofitTextView txtViewCustomize, @NonNull AutofitTextView txtViewTutorial) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.btnSettings = btnSettings;
    this.glBottom = glBottom;
    this.glCustomizeBottom = glCustomizeBottom;
    this.glCustomizeTextLeft = glCustomizeTextLeft;
    this.glCustomizeTextRight = glCustomizeTextRight;
    this.glCustomizeTop = glCustomizeTop;
    this.glLeft = glLeft;
    this.glQuoteBottom = glQuoteBottom;
    this.glQuoteLeft = glQuoteLeft;
    this.glQuoteRight = glQuoteRight;
    this.glQuoteTop = glQuoteTop;
    this.glRecommendToFriendsBottom = glRecommendToFriendsBottom;
    this.glRecommendToFriendsButtonTextLeft = glRecommendToFriendsButtonTextLeft;
    this.glRecommendToFriendsButtonTextRight = glRecommendToFriendsButtonTextRight;
    this.glRecommendToFriendsTop = glRecommendToFriendsTop;
    this.glRight = glRight;
    this.glTextQuoteBottom = glTextQuoteBottom;
    this.glTextQuoteLeft = glTextQuoteLeft;
    this.glTextQuoteRight = glTextQuoteRight;
    this.glTextQuoteTop = glTextQuoteTop;
    this.glTop = glTop;
    this.glTutorialButtonBottom = glTutorialButtonBottom;
    this.glTutorialButtonTextLeft = glTutorialButtonTextLeft;
    this.glTutorialButtonTextRight = glTutorialButtonTextRight;
    this.glTutorialButtonTop = glTutorialButtonTop;
    this.guidelineLogoBottom = guidelineLogoBottom;
    this.guidelineRemoveAdsBottom = guidelineRemoveAdsBottom;
    this.guidelineRemoveAdsLeft = guidelineRemoveAdsLeft;
    this.guidelineRemoveAdsRight = guidelineRemoveAdsRight;
    this.guidelineRemoveAdsTop = guidelineRemoveAdsTop;
    this.guidelineSettingsLeft = guidelineSettingsLeft;
    this.guidelineSettingsRight = guidelineSettingsRight;
    this.imgViewQuoteBackground = imgViewQuoteBackground;
    this.llStartMenuHolder = llStartMenuHolder;
    this.logo = logo;
    this.textViewQuoteBackground = textViewQuoteBackground;
    this.textViewRecommendToFriends = textViewRecommendToFriends;
    this.txtViewCustomize = txtViewCustomize;
    this.txtViewTutorial = txtViewTutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object as backgroundLayout, typed as ConstraintLayout to narrow the View
    // return of ViewBinding.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no LayoutParams from the root's layout_ attributes
    // and the view stays detached; the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching, so inflate returns the layout's own root
    // rather than parent, which is the view bind must inspect; a non-null parent still supplies
    // LayoutParams for it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // attachToParent true requires a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first failure, so when several views are absent
   * only the earliest in this sequence is reported.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set for the error message.
    int id;
    missingId: {
      // The root is used directly rather than searched for, because ViewBindings.findChildViewById
      // looks only at the root's descendants and would not match the root itself. A root that is
      // not a ConstraintLayout throws ClassCastException here, before any lookup.
      ConstraintLayout backgroundLayout = (ConstraintLayout) rootView;

      id = R.id.btn_settings;
      // findChildViewById is generic, so its result is cast to the declared local type at
      // assignment; a view of another class under this id throws ClassCastException instead of
      // leaving the block.
      ImageView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.glBottom;
      Guideline glBottom = ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

      id = R.id.glCustomizeBottom;
      Guideline glCustomizeBottom = ViewBindings.findChildViewById(rootView, id);
      if (glCustomizeBottom == null) {
        break missingId;
      }

      id = R.id.glCustomizeTextLeft;
      Guideline glCustomizeTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (glCustomizeTextLeft == null) {
        break missingId;
      }

      id = R.id.glCustomizeTextRight;
      Guideline glCustomizeTextRight = ViewBindings.findChildViewById(rootView, id);
      if (glCustomizeTextRight == null) {
        break missingId;
      }

      id = R.id.glCustomizeTop;
      Guideline glCustomizeTop = ViewBindings.findChildViewById(rootView, id);
      if (glCustomizeTop == null) {
        break missingId;
      }

      id = R.id.glLeft;
      Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
      if (glLeft == null) {
        break missingId;
      }

      id = R.id.glQuoteBottom;
      Guideline glQuoteBottom = ViewBindings.findChildViewById(rootView, id);
      if (glQuoteBottom == null) {
        break missingId;
      }

      id = R.id.glQuoteLeft;
      Guideline glQuoteLeft = ViewBindings.findChildViewById(rootView, id);
      if (glQuoteLeft == null) {
        break missingId;
      }

      id = R.id.glQuoteRight;
      Guideline glQuoteRight = ViewBindings.findChildViewById(rootView, id);
      if (glQuoteRight == null) {
        break missingId;
      }

      id = R.id.glQuoteTop;
      Guideline glQuoteTop = ViewBindings.findChildViewById(rootView, id);
      if (glQuoteTop == null) {
        break missingId;
      }

      id = R.id.glRecommendToFriendsBottom;
      Guideline glRecommendToFriendsBottom = ViewBindings.findChildViewById(rootView, id);
      if (glRecommendToFriendsBottom == null) {
        break missingId;
      }

      id = R.id.glRecommendToFriendsButtonTextLeft;
      Guideline glRecommendToFriendsButtonTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (glRecommendToFriendsButtonTextLeft == null) {
        break missingId;
      }

      id = R.id.glRecommendToFriendsButtonTextRight;
      Guideline glRecommendToFriendsButtonTextRight = ViewBindings.findChildViewById(rootView, id);
      if (glRecommendToFriendsButtonTextRight == null) {
        break missingId;
      }

      id = R.id.glRecommendToFriendsTop;
      Guideline glRecommendToFriendsTop = ViewBindings.findChildViewById(rootView, id);
      if (glRecommendToFriendsTop == null) {
        break missingId;
      }

      id = R.id.glRight;
      Guideline glRight = ViewBindings.findChildViewById(rootView, id);
      if (glRight == null) {
        break missingId;
      }

      id = R.id.glTextQuoteBottom;
      Guideline glTextQuoteBottom = ViewBindings.findChildViewById(rootView, id);
      if (glTextQuoteBottom == null) {
        break missingId;
      }

      id = R.id.glTextQuoteLeft;
      Guideline glTextQuoteLeft = ViewBindings.findChildViewById(rootView, id);
      if (glTextQuoteLeft == null) {
        break missingId;
      }

      id = R.id.glTextQuoteRight;
      Guideline glTextQuoteRight = ViewBindings.findChildViewById(rootView, id);
      if (glTextQuoteRight == null) {
        break missingId;
      }

      id = R.id.glTextQuoteTop;
      Guideline glTextQuoteTop = ViewBindings.findChildViewById(rootView, id);
      if (glTextQuoteTop == null) {
        break missingId;
      }

      id = R.id.glTop;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.glTutorialButtonBottom;
      Guideline glTutorialButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (glTutorialButtonBottom == null) {
        break missingId;
      }

      id = R.id.glTutorialButtonTextLeft;
      Guideline glTutorialButtonTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (glTutorialButtonTextLeft == null) {
        break missingId;
      }

      id = R.id.glTutorialButtonTextRight;
      Guideline glTutorialButtonTextRight = ViewBindings.findChildViewById(rootView, id);
      if (glTutorialButtonTextRight == null) {
        break missingId;
      }

      id = R.id.glTutorialButtonTop;
      Guideline glTutorialButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (glTutorialButtonTop == null) {
        break missingId;
      }

      id = R.id.guidelineLogoBottom;
      Guideline guidelineLogoBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLogoBottom == null) {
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

      id = R.id.guidelineSettingsLeft;
      Guideline guidelineSettingsLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSettingsLeft == null) {
        break missingId;
      }

      id = R.id.guidelineSettingsRight;
      Guideline guidelineSettingsRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSettingsRight == null) {
        break missingId;
      }

      id = R.id.imgViewQuoteBackground;
      ImageView imgViewQuoteBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgViewQuoteBackground == null) {
        break missingId;
      }

      id = R.id.ll_start_menu_holder;
      ConstraintLayout llStartMenuHolder = ViewBindings.findChildViewById(rootView, id);
      if (llStartMenuHolder == null) {
        break missingId;
      }

      // Example: if the layout has no view with id logo, every earlier lookup succeeds, id stays
      // R.id.logo, the break skips the constructor, and the message reads Missing required view
      // with ID: com.alvilio.diary:id/logo.
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.textViewQuoteBackground;
      AutofitTextView textViewQuoteBackground = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuoteBackground == null) {
        break missingId;
      }

      id = R.id.text_view_recommend_to_friends;
      AutofitTextView textViewRecommendToFriends = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecommendToFriends == null) {
        break missingId;
      }

      id = R.id.txtViewCustomize;
      AutofitTextView txtViewCustomize = ViewBindings.findChildViewById(rootView, id);
      if (txtViewCustomize == null) {
        break missingId;
      }

      id = R.id.txtViewTutorial;
      AutofitTextView txtViewTutorial = ViewBindings.findChildViewById(rootView, id);
      if (txtViewTutorial == null) {
        break missingId;
      }

      // Reached only when all 39 lookups returned non-null, which is what lets every field be
      // marked @NonNull. Arguments must match the constructor's parameter order exactly; many
      // share the Guideline type, so a swapped pair would still compile.
      return new FragmentHomeBinding((ConstraintLayout) rootView, backgroundLayout, btnSettings,
          glBottom, glCustomizeBottom, glCustomizeTextLeft, glCustomizeTextRight, glCustomizeTop,
          glLeft, glQuoteBottom, glQuoteLeft, glQuoteRight, glQuoteTop, glRecommendToFriendsBottom,
          glRecommendToFriendsButtonTextLeft, glRecommendToFriendsButtonTextRight,
          glRecommendToFriendsTop, glRight, glTextQuoteBottom, glTextQuoteLeft, glTextQuoteRight,
          glTextQuoteTop, glTop, glTutorialButtonBottom, glTutorialButtonTextLeft,
          glTutorialButtonTextRight, glTutorialButtonTop, guidelineLogoBottom, guidelineRemoveAdsBottom,
          guidelineRemoveAdsLeft, guidelineRemoveAdsRight, guidelineRemoveAdsTop, guidelineSettingsLeft,
          guidelineSettingsRight, imgViewQuoteBackground, llStartMenuHolder, logo,
          textViewQuoteBackground, textViewRecommendToFriends, txtViewCustomize, txtViewTutorial);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // names the view by its layout id rather than an integer. id here is always one of the R.id
    // values set just before a break.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull result of bind valid, so a
    // missing view surfaces at bind time rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
