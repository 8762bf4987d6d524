/*
 * Binds the password-recovery-mail layout to typed, final view references so callers reach each
 * view without doing their own id lookups. Both inflate overloads inflate the layout and pass the
 * root to bind. Bind looks up every required id in a fixed order and builds the binding only when
 * all of them are found; a missing view ends the process with an exception naming its id. The
 * binding keeps no state beyond the references set once in the private constructor, so one
 * instance describes exactly one inflated view tree.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.admanager.AdManagerBanner;
import com.alvilio.diary.R;

public final class ActivityPasswordRecoveryMailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Bind casts the root to ConstraintLayout only after every child
   * lookup succeeds, so a root of another type fails with a ClassCastException at that last step.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These public fields are final and assigned once. Bind returns only after checking every lookup
   * for null, so none of them is ever null and none can later be pointed at another view.
   */
  @NonNull
  public final AdManagerBanner bannerContainer;

  @NonNull
  public final ConstraintLayout clBannerHolder;

  @NonNull
  public final ConstraintLayout clFormHolder;

  @NonNull
  public final EditText editTextMail;

  @NonNull
  public final EditText editTextReenterMail;

  /**
   * Guidelines are invisible positioning helpers, but they are bound like any other view. A layout
   * without one of them makes bind throw even though the guideline has no visible content.
   */
  @NonNull
  public final Guideline glBackButtonRight;

  @NonNull
  public final Guideline glElementsLeft;

  @NonNull
  public final Guideline glElementsRight;

  @NonNull
  public final Guideline glElementsTop;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glOverlayTop;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final Guideline glTitleBottom;

  @NonNull
  public final Guideline glTitleTop;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgBtnBack;

  @NonNull
  public final ImageView imgPaperOverlay;

  @NonNull
  public final TextView txtViewEnterMail;

  @NonNull
  public final TextView txtViewMail;

  @NonNull
  public final TextView txtViewOptOut;

  @NonNull
  public final TextView txtViewReenterMail;

  @NonNull
  public final TextView txtViewSave;

  @NonNull
  public final TextView txtViewTitle;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind passes only
   * views it has found. Arguments are stored as given, in the same order bind supplies them.
   */
  private ActivityPasswordRecoveryMailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdManagerBanner bannerContainer, @NonNull ConstraintLayout clBannerHolder,
      @NonNull ConstraintLayout clFormHolder, @NonNull EditText editTextMail,
      @NonNull EditText editTextReenterMail, @NonNull Guideline glBackButtonRight,
      @NonNull Guideline glElementsLeft, @NonNull Guideline glElementsRight,
      @NonNull Guideline glElementsTop, @NonNull Guideline glLeft, @NonNull Guideline glOverlayTop,
      @NonNull Guideline glRight, @NonNull Guideline glTitleBottom, @NonNull Guideline glTitleTop,
      @NonNull ImageView imgBackground, @NonNull ImageView imgBtnBack,
      @NonNull ImageView imgPaperOverlay, @NonNull TextView txtViewEnterMail,
      @NonNull TextView txtViewMail, @NonNull TextView txtViewOptOut,
      @NonNull TextView txtViewReenterMail, @NonNull TextView txtViewSave,
      @NonNull TextView txtViewTitle) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.clBannerHolder = clBannerHolder;
    this.clFormHolder = clFormHolder;
    this.editTextMail = editTextMail;
    this.editTextReenterMail = editTextReenterMail;
    this.glBackButtonRight = glBackButtonRight;
    this.glElementsLeft = glElementsLeft;
    this.glElementsRight = glElementsRight;
    this.glElementsTop = glElementsTop;
    this.glLeft = glLeft;
    this.glOverlayTop = glOverlayTop;
    this.glRight = glRight;
    this.glTitleBottom = glTitleBottom;
    this.glTitleTop = glTitleTop;
    this.imgBackground = imgBackground;
    this.imgBtnBack = imgBtnBack;
    this.imgPaperOverlay = imgPaperOverlay;
    this.txtViewEnterMail = txtViewEnterMail;
    this.txtViewMail = txtViewMail;
    this.txtViewOptOut = txtViewOptOut;
    this.txtViewReenterMail = txtViewReenterMail;
    this.txtViewSave = txtViewSave;
    this.txtViewTitle = txtViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no container against which to resolve the layout
   * parameters declared on the root element. They stay unresolved until the caller adds the root
   * to a parent.
   */
  @NonNull
  public static ActivityPasswordRecoveryMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching, and attaching is done by hand. Passing the
   * parent still lets the inflater build layout parameters of the parent's type, and attaching
   * manually keeps the returned root as the layout root rather than the parent. When
   * attachToParent is true the parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityPasswordRecoveryMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_password_recovery_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view beneath rootView through ViewBindings.findChildViewById in a fixed
   * order and throws on the first one not found. No instance is built unless all are present.
   */
  @NonNull
  public static ActivityPasswordRecoveryMailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so a break leaves the id that failed. Example: if
    // editTextMail is found but editTextReenterMail is not, the block is left with id equal to
    // R.id.editTextReenterMail, and none of the guideline, image or text lookups run.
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

      id = R.id.clFormHolder;
      ConstraintLayout clFormHolder = ViewBindings.findChildViewById(rootView, id);
      if (clFormHolder == null) {
        break missingId;
      }

      id = R.id.editTextMail;
      EditText editTextMail = ViewBindings.findChildViewById(rootView, id);
      if (editTextMail == null) {
        break missingId;
      }

      id = R.id.editTextReenterMail;
      EditText editTextReenterMail = ViewBindings.findChildViewById(rootView, id);
      if (editTextReenterMail == null) {
        break missingId;
      }

      id = R.id.glBackButtonRight;
      Guideline glBackButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (glBackButtonRight == null) {
        break missingId;
      }

      id = R.id.glElementsLeft;
      Guideline glElementsLeft = ViewBindings.findChildViewById(rootView, id);
      if (glElementsLeft == null) {
        break missingId;
      }

      id = R.id.glElementsRight;
      Guideline glElementsRight = ViewBindings.findChildViewById(rootView, id);
      if (glElementsRight == null) {
        break missingId;
      }

      id = R.id.glElementsTop;
      Guideline glElementsTop = ViewBindings.findChildViewById(rootView, id);
      if (glElementsTop == null) {
        break missingId;
      }

      id = R.id.glLeft;
      Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
      if (glLeft == null) {
        break missingId;
      }

      id = R.id.glOverlayTop;
      Guideline glOverlayTop = ViewBindings.findChildViewById(rootView, id);
      if (glOverlayTop == null) {
        break missingId;
      }

      id = R.id.glRight;
      Guideline glRight = ViewBindings.findChildViewById(rootView, id);
      if (glRight == null) {
        break missingId;
      }

      id = R.id.glTitleBottom;
      Guideline glTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (glTitleBottom == null) {
        break missingId;
      }

      id = R.id.glTitleTop;
      Guideline glTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (glTitleTop == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgBtnBack;
      ImageView imgBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.imgPaperOverlay;
      ImageView imgPaperOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPaperOverlay == null) {
        break missingId;
      }

      id = R.id.txtViewEnterMail;
      TextView txtViewEnterMail = ViewBindings.findChildViewById(rootView, id);
      if (txtViewEnterMail == null) {
        break missingId;
      }

      id = R.id.txtViewMail;
      TextView txtViewMail = ViewBindings.findChildViewById(rootView, id);
      if (txtViewMail == null) {
        break missingId;
      }

      id = R.id.txtViewOptOut;
      TextView txtViewOptOut = ViewBindings.findChildViewById(rootView, id);
      if (txtViewOptOut == null) {
        break missingId;
      }

      id = R.id.txtViewReenterMail;
      TextView txtViewReenterMail = ViewBindings.findChildViewById(rootView, id);
      if (txtViewReenterMail == null) {
        break missingId;
      }

      id = R.id.txtViewSave;
      TextView txtViewSave = ViewBindings.findChildViewById(rootView, id);
      if (txtViewSave == null) {
        break missingId;
      }

      id = R.id.txtViewTitle;
      TextView txtViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtViewTitle == null) {
        break missingId;
      }

      // Reached only when all 23 lookups have returned views. The cast then requires the root
      // itself to be a ConstraintLayout.
      return new ActivityPasswordRecoveryMailBinding((ConstraintLayout) rootView, bannerContainer,
          clBannerHolder, clFormHolder, editTextMail, editTextReenterMail, glBackButtonRight,
          glElementsLeft, glElementsRight, glElementsTop, glLeft, glOverlayTop, glRight,
          glTitleBottom, glTitleTop, imgBackground, imgBtnBack, imgPaperOverlay, txtViewEnterMail,
          txtViewMail, txtViewOptOut, txtViewReenterMail, txtViewSave, txtViewTitle);
    }
    // Converts the numeric id into its resource name, which has the form package:id/entry, for
    // example ending in id/editTextReenterMail. getResourceName throws Resources.NotFoundException
    // if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails at binding time rather than at first use. The
    // message names only the first missing view, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
