/*
 * Wraps an inflated remove_ads_dialog layout so callers reach each of its views through a final
 * field instead of repeated id lookups. Either inflate overload reads the layout and hands the
 * root to bind. bind resolves all 28 child views by id in a fixed order and passes them, with the
 * root, to the private constructor. A binding exists only when every lookup succeeds; the first
 * missing view ends the search and raises a NullPointerException naming its id. The instance keeps
 * no state besides these view references, each set once at construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

import me.grantland.widget.AutofitTextView;

public final class RemoveAdsDialogBinding implements ViewBinding {
  /**
   * Top-level view of the layout, exposed through getRoot; bind casts the view it receives to
   * ConstraintLayout, so a layout with another root type fails at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The AutofitTextView fields are assigned from typed lookups, so the view carrying each id in
   * the layout must be an AutofitTextView or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AutofitTextView btnRemoveAds;

  @NonNull
  public final AutofitTextView btnSkip;

  /**
   * This and the following Guideline fields, eighteen in all, are bound like any other view, so
   * removing one from the layout makes bind fail even when no caller reads that field.
   */
  @NonNull
  public final Guideline glIconBottom;

  @NonNull
  public final Guideline glIconLeft;

  @NonNull
  public final Guideline glIconRight;

  @NonNull
  public final Guideline glIconTop;

  @NonNull
  public final Guideline glPopupBottom;

  @NonNull
  public final Guideline glPopupLeft;

  @NonNull
  public final Guideline glPopupRight;

  @NonNull
  public final Guideline glPopupTop;

  @NonNull
  public final Guideline glPremiumDescBottom;

  @NonNull
  public final Guideline glRemoveAdsButtonBottom;

  @NonNull
  public final Guideline glRemoveAdsButtonLeft;

  @NonNull
  public final Guideline glRemoveAdsButtonRight;

  @NonNull
  public final Guideline glRemoveAdsButtonTop;

  @NonNull
  public final Guideline glRemoveAdsTextBottom;

  @NonNull
  public final Guideline glRemoveAdsTextLeft;

  @NonNull
  public final Guideline glRemoveAdsTextRight;

  @NonNull
  public final Guideline glRemoveAdsTextTop;

  @NonNull
  public final Guideline glTextHeadlineBottom;

  /**
   * Five ImageView fields follow; like every field here, each is non-null after construction
   * because bind calls the constructor only after all lookups succeed.
   */
  @NonNull
  public final ImageView imgViewPopupBackgroundColor;

  @NonNull
  public final ImageView imgViewPopupPattern;

  @NonNull
  public final ImageView imgViewRemoveAdsBackground;

  @NonNull
  public final ImageView imgViewRemoveAdsIcon;

  @NonNull
  public final ImageView imgViewRemoveAdsIconStroke;

  /**
   * Bound from the id premium_price_text; every other field in this class has an id spelled
   * exactly like the field, so a search by field name will not find this id in the layout.
   */
  @NonNull
  public final TextView premiumPriceText;

  @NonNull
  public final AutofitTextView txtViewPremiumDesc;

  @NonNull
  public final AutofitTextView txtViewTitlePremium;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores each reference.
   */
  private RemoveAdsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutofitTextView btnRemoveAds, @NonNull AutofitTextView btnSkip,
      @NonNull Guideline glIconBottom, @NonNull Guideline glIconLeft,
      @NonNull Guideline glIconRight, @NonNull Guideline glIconTop,
      @NonNull Guideline glPopupBottom, @NonNull Guideline glPopupLeft,
      @NonNull Guideline glPopupRight, @NonNull Guideline glPopupTop,
      @NonNull Guideline glPremiumDescBottom, @NonNull Guideline glRemoveAdsButtonBottom,
      @NonNull Guideline glRemoveAdsButtonLeft, @NonNull Guideline glRemoveAdsButtonRight,
      @NonNull Guideline glRemoveAdsButtonTop, @NonNull Guideline glRemoveAdsTextBottom,
      @NonNull Guideline glRemoveAdsTextLeft, @NonNull Guideline glRemoveAdsTextRight,
      @NonNull Guideline glRemoveAdsTextTop, @NonNull Guideline glTextHeadlineBottom,
      @NonNull ImageView imgViewPopupBackgroundColor, @NonNull ImageView imgViewPopupPattern,
      @NonNull ImageView imgViewRemoveAdsBackground, @NonNull ImageView imgViewRemoveAdsIcon,
      @NonNull ImageView imgViewRemoveAdsIconStroke, @NonNull TextView premiumPriceText,
      @NonNull AutofitTextView txtViewPremiumDesc, @NonNull AutofitTextView txtViewTitlePremium) {
    this.rootView = rootView;
    this.btnRemoveAds = btnRemoveAds;
    this.btnSkip = btnSkip;
    this.glIconBottom = glIconBottom;
    this.glIconLeft = glIconLeft;
    this.glIconRight = glIconRight;
    this.glIconTop = glIconTop;
    this.glPopupBottom = glPopupBottom;
    this.glPopupLeft = glPopupLeft;
    this.glPopupRight = glPopupRight;
    this.glPopupTop = glPopupTop;
    this.glPremiumDescBottom = glPremiumDescBottom;
    this.glRemoveAdsButtonBottom = glRemoveAdsButtonBottom;
    this.glRemoveAdsButtonLeft = glRemoveAdsButtonLeft;
    this.glRemoveAdsButtonRight = glRemoveAdsButtonRight;
    this.glRemoveAdsButtonTop = glRemoveAdsButtonTop;
    this.glRemoveAdsTextBottom = glRemoveAdsTextBottom;
    this.glRemoveAdsTextLeft = glRemoveAdsTextLeft;
    this.glRemoveAdsTextRight = glRemoveAdsTextRight;
    this.glRemoveAdsTextTop = glRemoveAdsTextTop;
    this.glTextHeadlineBottom = glTextHeadlineBottom;
    this.imgViewPopupBackgroundColor = imgViewPopupBackgroundColor;
    this.imgViewPopupPattern = imgViewPopupPattern;
    this.imgViewRemoveAdsBackground = imgViewRemoveAdsBackground;
    this.imgViewRemoveAdsIcon = imgViewRemoveAdsIcon;
    this.imgViewRemoveAdsIconStroke = imgViewRemoveAdsIconStroke;
    this.premiumPriceText = premiumPriceText;
    this.txtViewPremiumDesc = txtViewPremiumDesc;
    this.txtViewTitlePremium = txtViewTitlePremium;
  }

  /**
   * Returns the same view that bind received, now typed as ConstraintLayout, for callers that need
   * the whole layout, for example to add it to a container or use it as content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to build LayoutParams for the root,
   * so the root's own layout_ attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static RemoveAdsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveAdsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build matching LayoutParams for the root, but attach is
    // always false here; attaching happens in the next step instead.
    View root = inflater.inflate(R.layout.remove_ads_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException; the root then becomes the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating and binding share one path, so a layout that does not match the fields fails from
    // inflate just as it does from a direct bind call.
    return bind(root);
  }

  /**
   * Performs no inflation; it accepts any view already inflated from this layout and only looks up
   * its children.
   */
  @NonNull
  public static RemoveAdsDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be named in the exception.
    int id;
    // The labeled block has two exits: the return at its end, reached once all lookups succeed, or
    // a break, which jumps to the throw below while id still holds the failed lookup.
    missingId: {
      // Only the first absent view is reported: if both btnSkip and txtViewTitlePremium were
      // missing, the search stops at btnSkip and txtViewTitlePremium is never looked up.
      id = R.id.btnRemoveAds;
      AutofitTextView btnRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAds == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      AutofitTextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.glIconBottom;
      Guideline glIconBottom = ViewBindings.findChildViewById(rootView, id);
      if (glIconBottom == null) {
        break missingId;
      }

      id = R.id.glIconLeft;
      Guideline glIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (glIconLeft == null) {
        break missingId;
      }

      id = R.id.glIconRight;
      Guideline glIconRight = ViewBindings.findChildViewById(rootView, id);
      if (glIconRight == null) {
        break missingId;
      }

      id = R.id.glIconTop;
      Guideline glIconTop = ViewBindings.findChildViewById(rootView, id);
      if (glIconTop == null) {
        break missingId;
      }

      id = R.id.glPopupBottom;
      Guideline glPopupBottom = ViewBindings.findChildViewById(rootView, id);
      if (glPopupBottom == null) {
        break missingId;
      }

      id = R.id.glPopupLeft;
      Guideline glPopupLeft = ViewBindings.findChildViewById(rootView, id);
      if (glPopupLeft == null) {
        break missingId;
      }

      id = R.id.glPopupRight;
      Guideline glPopupRight = ViewBindings.findChildViewById(rootView, id);
      if (glPopupRight == null) {
        break missingId;
      }

      id = R.id.glPopupTop;
      Guideline glPopupTop = ViewBindings.findChildViewById(rootView, id);
      if (glPopupTop == null) {
        break missingId;
      }

      id = R.id.glPremiumDescBottom;
      Guideline glPremiumDescBottom = ViewBindings.findChildViewById(rootView, id);
      if (glPremiumDescBottom == null) {
        break missingId;
      }

      id = R.id.glRemoveAdsButtonBottom;
      Guideline glRemoveAdsButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (glRemoveAdsButtonBottom == null) {
        break missingId;
      }

      id = R.id.glRemoveAdsButtonLeft;
      Guideline glRemoveAdsButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (glRemoveAdsButtonLeft == null) {
        break missingId;
      }

      id = R.id.glRemoveAdsButtonRight;
      Guideline glRemoveAdsButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (glRemoveAdsButtonRight == null) {
        break missingId;
      }

      id = R.id.glRemoveAdsButtonTop;
      Guideline glRemoveAdsButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (glRemoveAdsButtonTop == null) {
        break missingId;
      }

      id = R.id.glRemoveAdsTextBottom;
      Guideline glRemoveAdsTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (glRemoveAdsTextBottom == null) {
        break missingId;
      }

      id = R.id.glRemoveAdsTextLeft;
      Guideline glRemoveAdsTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (glRemoveAdsTextLeft == null) {
        break missingId;
      }

      id = R.id.glRemoveAdsTextRight;
      Guideline glRemoveAdsTextRight = ViewBindings.findChildViewById(rootView, id);
      if (glRemoveAdsTextRight == null) {
        break missingId;
      }

      id = R.id.glRemoveAdsTextTop;
      Guideline glRemoveAdsTextTop = ViewBindings.findChildViewById(rootView, id);
      if (glRemoveAdsTextTop == null) {
        break missingId;
      }

      id = R.id.glTextHeadlineBottom;
      Guideline glTextHeadlineBottom = ViewBindings.findChildViewById(rootView, id);
      if (glTextHeadlineBottom == null) {
        break missingId;
      }

      id = R.id.imgViewPopupBackgroundColor;
      ImageView imgViewPopupBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (imgViewPopupBackgroundColor == null) {
        break missingId;
      }

      id = R.id.imgViewPopupPattern;
      ImageView imgViewPopupPattern = ViewBindings.findChildViewById(rootView, id);
      if (imgViewPopupPattern == null) {
        break missingId;
      }

      id = R.id.imgViewRemoveAdsBackground;
      ImageView imgViewRemoveAdsBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgViewRemoveAdsBackground == null) {
        break missingId;
      }

      id = R.id.imgViewRemoveAdsIcon;
      ImageView imgViewRemoveAdsIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgViewRemoveAdsIcon == null) {
        break missingId;
      }

      id = R.id.imgViewRemoveAdsIconStroke;
      ImageView imgViewRemoveAdsIconStroke = ViewBindings.findChildViewById(rootView, id);
      if (imgViewRemoveAdsIconStroke == null) {
        break missingId;
      }

      // The one lookup whose id differs in spelling from its local variable; the local keeps the
      // field's name.
      id = R.id.premium_price_text;
      TextView premiumPriceText = ViewBindings.findChildViewById(rootView, id);
      if (premiumPriceText == null) {
        break missingId;
      }

      id = R.id.txtViewPremiumDesc;
      AutofitTextView txtViewPremiumDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtViewPremiumDesc == null) {
        break missingId;
      }

      id = R.id.txtViewTitlePremium;
      AutofitTextView txtViewTitlePremium = ViewBindings.findChildViewById(rootView, id);
      if (txtViewTitlePremium == null) {
        break missingId;
      }

      // Reached only when all 28 locals are non-null; the root cast is not checked before this
      // point, so a root that is not a ConstraintLayout passes every lookup and then throws
      // ClassCastException here.
      return new RemoveAdsDialogBinding((ConstraintLayout) rootView, btnRemoveAds, btnSkip,
          glIconBottom, glIconLeft, glIconRight, glIconTop, glPopupBottom, glPopupLeft, glPopupRight,
          glPopupTop, glPremiumDescBottom, glRemoveAdsButtonBottom, glRemoveAdsButtonLeft,
          glRemoveAdsButtonRight, glRemoveAdsButtonTop, glRemoveAdsTextBottom, glRemoveAdsTextLeft,
          glRemoveAdsTextRight, glRemoveAdsTextTop, glTextHeadlineBottom,
          imgViewPopupBackgroundColor, imgViewPopupPattern, imgViewRemoveAdsBackground,
          imgViewRemoveAdsIcon, imgViewRemoveAdsIconStroke, premiumPriceText, txtViewPremiumDesc,
          txtViewTitlePremium);
    }
    // getResourceName maps the numeric id back to a name of the form package:type/entry; for a
    // missing btnSkip the message ends in id/btnSkip.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException rather than a resource exception, and it
    // propagates out of bind and both inflate overloads alike.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
