/*
 * Binds the children of the activity_loading layout to typed fields, so callers reach its
 * guidelines, images, holder and quote text without repeated lookups. Both inflate overloads
 * inflate the layout and pass its root to bind; bind can also be called directly on a view that is
 * already inflated. bind looks up all twenty required children by id in a fixed order and builds
 * the object only when every lookup succeeds; otherwise it throws, naming the first id that was
 * not found. The fields are final, so one instance always refers to the same views, and getRoot
 * hands back the top ConstraintLayout.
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

/**
 * Instances can only come from bind, because the constructor is private, so every instance has
 * passed the full set of lookups.
 */
public final class ActivityLoadingBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout; a root of any other type makes that
   * cast throw ClassCastException, and only after all lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineGifBottom;

  @NonNull
  public final Guideline guidelineGifLeft;

  @NonNull
  public final Guideline guidelineGifRight;

  @NonNull
  public final Guideline guidelineGifTop;

  @NonNull
  public final Guideline guidelineLogoLoadingBottom;

  @NonNull
  public final Guideline guidelineProgressBarBottom;

  @NonNull
  public final Guideline guidelineProgressBarLeft;

  @NonNull
  public final Guideline guidelineProgressBarRight;

  @NonNull
  public final Guideline guidelineProgressBarTop;

  @NonNull
  public final Guideline guidelineProgressSlider;

  @NonNull
  public final Guideline guidelineQuoteBottom;

  @NonNull
  public final Guideline guidelineQuoteLeft;

  @NonNull
  public final Guideline guidelineQuoteRight;

  @NonNull
  public final Guideline guidelineQuoteTop;

  @NonNull
  public final ImageView imgViewProgressBackground;

  @NonNull
  public final ImageView imgViewProgressSlider;

  @NonNull
  public final ImageView imgViewSplash;

  /**
   * This is a nested ConstraintLayout found by the id loading_holder, separate from rootView,
   * which is the layout's outermost view.
   */
  @NonNull
  public final ConstraintLayout loadingHolder;

  @NonNull
  public final ImageView logoLoading;

  @NonNull
  public final TextView txtQuoteOnGif;

  /**
   * Stores each reference as given and checks none of them; bind supplies the guarantee that none
   * is null.
   */
  private ActivityLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineGifBottom, @NonNull Guideline guidelineGifLeft,
      @NonNull Guideline guidelineGifRight, @NonNull Guideline guidelineGifTop,
      @NonNull Guideline guidelineLogoLoadingBottom, @NonNull Guideline guidelineProgressBarBottom,
      @NonNull Guideline guidelineProgressBarLeft, @NonNull Guideline guidelineProgressBarRight,
      @NonNull Guideline guidelineProgressBarTop, @NonNull Guideline guidelineProgressSlider,
      @NonNull Guideline guidelineQuoteBottom, @NonNull Guideline guidelineQuoteLeft,
      @NonNull Guideline guidelineQuoteRight, @NonNull Guideline guidelineQuoteTop,
      @NonNull ImageView imgViewProgressBackground, @NonNull ImageView imgViewProgressSlider,
      @NonNull ImageView imgViewSplash, @NonNull ConstraintLayout loadingHolder,
      @NonNull ImageView logoLoading, @NonNull TextView txtQuoteOnGif) {
    this.rootView = rootView;
    this.guidelineGifBottom = guidelineGifBottom;
    this.guidelineGifLeft = guidelineGifLeft;
    this.guidelineGifRight = guidelineGifRight;
    this.guidelineGifTop = guidelineGifTop;
    this.guidelineLogoLoadingBottom = guidelineLogoLoadingBottom;
    this.guidelineProgressBarBottom = guidelineProgressBarBottom;
    this.guidelineProgressBarLeft = guidelineProgressBarLeft;
    this.guidelineProgressBarRight = guidelineProgressBarRight;
    this.guidelineProgressBarTop = guidelineProgressBarTop;
    this.guidelineProgressSlider = guidelineProgressSlider;
    this.guidelineQuoteBottom = guidelineQuoteBottom;
    this.guidelineQuoteLeft = guidelineQuoteLeft;
    this.guidelineQuoteRight = guidelineQuoteRight;
    this.guidelineQuoteTop = guidelineQuoteTop;
    this.imgViewProgressBackground = imgViewProgressBackground;
    this.imgViewProgressSlider = imgViewProgressSlider;
    this.imgViewSplash = imgViewSplash;
    this.loadingHolder = loadingHolder;
    this.logoLoading = logoLoading;
    this.txtQuoteOnGif = txtQuoteOnGif;
  }

  /**
   * Returns the same root on every call; all bound fields are descendants of this view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the layout is inflated without parent layout
   * parameters.
   */
  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // the parent; attaching is then done explicitly below. Passing attachToParent as true with a
    // null parent reaches parent.addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so a missing view fails the same way
    // in both cases.
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for each id; rootView is expected to be the top
   * ConstraintLayout of this layout.
   */
  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id always holds the id of the last attempted lookup, so after a break it names the view that
    // was missing. For example, if guidelineGifLeft is absent, id stays R.id.guidelineGifLeft and
    // the later eighteen lookups never run.
    missingId: {
      id = R.id.guidelineGifBottom;
      Guideline guidelineGifBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineGifBottom == null) {
        break missingId;
      }

      id = R.id.guidelineGifLeft;
      Guideline guidelineGifLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineGifLeft == null) {
        break missingId;
      }

      id = R.id.guidelineGifRight;
      Guideline guidelineGifRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineGifRight == null) {
        break missingId;
      }

      id = R.id.guidelineGifTop;
      Guideline guidelineGifTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineGifTop == null) {
        break missingId;
      }

      id = R.id.guidelineLogoLoadingBottom;
      Guideline guidelineLogoLoadingBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLogoLoadingBottom == null) {
        break missingId;
      }

      id = R.id.guidelineProgressBarBottom;
      Guideline guidelineProgressBarBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineProgressBarBottom == null) {
        break missingId;
      }

      id = R.id.guidelineProgressBarLeft;
      Guideline guidelineProgressBarLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineProgressBarLeft == null) {
        break missingId;
      }

      id = R.id.guidelineProgressBarRight;
      Guideline guidelineProgressBarRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineProgressBarRight == null) {
        break missingId;
      }

      id = R.id.guidelineProgressBarTop;
      Guideline guidelineProgressBarTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineProgressBarTop == null) {
        break missingId;
      }

      id = R.id.guidelineProgressSlider;
      Guideline guidelineProgressSlider = ViewBindings.findChildViewById(rootView, id);
      if (guidelineProgressSlider == null) {
        break missingId;
      }

      id = R.id.guidelineQuoteBottom;
      Guideline guidelineQuoteBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineQuoteBottom == null) {
        break missingId;
      }

      id = R.id.guidelineQuoteLeft;
      Guideline guidelineQuoteLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineQuoteLeft == null) {
        break missingId;
      }

      id = R.id.guidelineQuoteRight;
      Guideline guidelineQuoteRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineQuoteRight == null) {
        break missingId;
      }

      id = R.id.guidelineQuoteTop;
      Guideline guidelineQuoteTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineQuoteTop == null) {
        break missingId;
      }

      id = R.id.imgViewProgressBackground;
      ImageView imgViewProgressBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgViewProgressBackground == null) {
        break missingId;
      }

      id = R.id.imgViewProgressSlider;
      ImageView imgViewProgressSlider = ViewBindings.findChildViewById(rootView, id);
      if (imgViewProgressSlider == null) {
        break missingId;
      }

      id = R.id.imgViewSplash;
      ImageView imgViewSplash = ViewBindings.findChildViewById(rootView, id);
      if (imgViewSplash == null) {
        break missingId;
      }

      id = R.id.loading_holder;
      ConstraintLayout loadingHolder = ViewBindings.findChildViewById(rootView, id);
      if (loadingHolder == null) {
        break missingId;
      }

      id = R.id.logo_loading;
      ImageView logoLoading = ViewBindings.findChildViewById(rootView, id);
      if (logoLoading == null) {
        break missingId;
      }

      id = R.id.txtQuoteOnGif;
      TextView txtQuoteOnGif = ViewBindings.findChildViewById(rootView, id);
      if (txtQuoteOnGif == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null views.
      return new ActivityLoadingBinding((ConstraintLayout) rootView, guidelineGifBottom,
          guidelineGifLeft, guidelineGifRight, guidelineGifTop, guidelineLogoLoadingBottom,
          guidelineProgressBarBottom, guidelineProgressBarLeft, guidelineProgressBarRight,
          guidelineProgressBarTop, guidelineProgressSlider, guidelineQuoteBottom,
          guidelineQuoteLeft, guidelineQuoteRight, guidelineQuoteTop, imgViewProgressBackground,
          imgViewProgressSlider, imgViewSplash, loadingHolder, logoLoading, txtQuoteOnGif);
    }
    // Converts the numeric id into its full resource name, so the message shows a readable name
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception escapes to whoever called inflate or bind; no partial binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
