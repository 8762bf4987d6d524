/*
 * Gives typed, null-checked access to the views of the intruder-selfie layout. inflate turns the
 * layout resource into a view tree and passes its root to bind. bind looks up each required child
 * by resource id and hands them all to the private constructor, which keeps them in final fields.
 * bind stops at the first id it cannot find and throws, so any binding it returns has every field
 * filled. A binding keeps no other state, and calling bind again on the same root gives a separate
 * object over the same views.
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

public final class ActivityIntruderSelfieBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; the cast in bind guarantees it is a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdManagerBanner bannerContainer;

  @NonNull
  public final ConstraintLayout clBannerHolder;

  @NonNull
  public final ConstraintLayout clRecyclerView;

  /**
   * The twelve Guideline fields that follow are invisible ConstraintLayout anchors, so moving one
   * at runtime shifts any view constrained to it.
   */
  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glOverlayTop;

  @NonNull
  public final Guideline glPhotosBottom;

  @NonNull
  public final Guideline glPhotosTop;

  @NonNull
  public final Guideline glRecyclerViewLeft;

  @NonNull
  public final Guideline glRecyclerViewLeftInner;

  @NonNull
  public final Guideline glRecyclerViewRight;

  @NonNull
  public final Guideline glRecyclerViewRightInner;

  @NonNull
  public final Guideline glRecyclerViewTop;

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

  /**
   * Both RecyclerViews are only referenced here, with no adapter or layout manager set, so the
   * screen's own code must supply those before any items can show.
   */
  @NonNull
  public final RecyclerView recyclerViewIntruderOptions;

  @NonNull
  public final RecyclerView recyclerViewIntruderPhotos;

  @NonNull
  public final TextView txtViewIntruderSelfieClear;

  @NonNull
  public final TextView txtViewIntruderTitle;

  @NonNull
  public final TextView txtViewNoPhotos;

  /**
   * Private so that bind is the only way to build an instance, which keeps the non-null
   * annotations on the fields true.
   */
  private ActivityIntruderSelfieBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdManagerBanner bannerContainer, @NonNull ConstraintLayout clBannerHolder,
      @NonNull ConstraintLayout clRecyclerView, @NonNull Guideline glLeft,
      @NonNull Guideline glOverlayTop, @NonNull Guideline glPhotosBottom,
      @NonNull Guideline glPhotosTop, @NonNull Guideline glRecyclerViewLeft,
      @NonNull Guideline glRecyclerViewLeftInner, @NonNull Guideline glRecyclerViewRight,
      @NonNull Guideline glRecyclerViewRightInner, @NonNull Guideline glRecyclerViewTop,
      @NonNull Guideline glRight, @NonNull Guideline glTitleBottom, @NonNull Guideline glTitleTop,
      @NonNull ImageView imgBackground, @NonNull ImageView imgBtnBack,
      @NonNull ImageView imgPaperOverlay, @NonNull RecyclerView recyclerViewIntruderOptions,
      @NonNull RecyclerView recyclerViewIntruderPhotos,
      @NonNull TextView txtViewIntruderSelfieClear, @NonNull TextView txtViewIntruderTitle,
      @NonNull TextView txtViewNoPhotos) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.clBannerHolder = clBannerHolder;
    this.clRecyclerView = clRecyclerView;
    this.glLeft = glLeft;
    this.glOverlayTop = glOverlayTop;
    this.glPhotosBottom = glPhotosBottom;
    this.glPhotosTop = glPhotosTop;
    this.glRecyclerViewLeft = glRecyclerViewLeft;
    this.glRecyclerViewLeftInner = glRecyclerViewLeftInner;
    this.glRecyclerViewRight = glRecyclerViewRight;
    this.glRecyclerViewRightInner = glRecyclerViewRightInner;
    this.glRecyclerViewTop = glRecyclerViewTop;
    this.glRight = glRight;
    this.glTitleBottom = glTitleBottom;
    this.glTitleTop = glTitleTop;
    this.imgBackground = imgBackground;
    this.imgBtnBack = imgBtnBack;
    this.imgPaperOverlay = imgPaperOverlay;
    this.recyclerViewIntruderOptions = recyclerViewIntruderOptions;
    this.recyclerViewIntruderPhotos = recyclerViewIntruderPhotos;
    this.txtViewIntruderSelfieClear = txtViewIntruderSelfieClear;
    this.txtViewIntruderTitle = txtViewIntruderTitle;
    this.txtViewNoPhotos = txtViewNoPhotos;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, the view to show as the screen's
   * content or add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container until whatever later adds it provides them.
   */
  @NonNull
  public static ActivityIntruderSelfieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntruderSelfieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the returned view the layout's own root, while passing
    // parent still lets the inflater build layout params of the parent's type for it. With true,
    // inflate would return parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_intruder_selfie, parent, false);
    // Attaching by hand afterwards has the same end result as attachToRoot true, but root still
    // points at the inflated layout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere, such as by setContentView with the layout id, and maps its
   * children onto the fields; the root must be a ConstraintLayout and contain every id checked
   * below.
   */
  @NonNull
  public static ActivityIntruderSelfieBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it, and id
    // always holds the last id tried, which on a break is the one that was not found.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so if both imgBtnBack and
      // txtViewNoPhotos were absent, only imgBtnBack would be named in the error.
      id = R.id.bannerContainer;
      // findChildViewById searches below rootView, not rootView itself. The result is cast to the
      // declared type on assignment, so an id placed on a view of another class fails with
      // ClassCastException.
      AdManagerBanner bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.clBannerHolder;
      ConstraintLayout clBannerHolder = ViewBindings.findChildViewById(rootView, id);
      if (clBannerHolder == null) {
        break missingId;
      }

      id = R.id.clRecyclerView;
      ConstraintLayout clRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (clRecyclerView == null) {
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

      id = R.id.glPhotosBottom;
      Guideline glPhotosBottom = ViewBindings.findChildViewById(rootView, id);
      if (glPhotosBottom == null) {
        break missingId;
      }

      id = R.id.glPhotosTop;
      Guideline glPhotosTop = ViewBindings.findChildViewById(rootView, id);
      if (glPhotosTop == null) {
        break missingId;
      }

      id = R.id.glRecyclerViewLeft;
      Guideline glRecyclerViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (glRecyclerViewLeft == null) {
        break missingId;
      }

      id = R.id.glRecyclerViewLeftInner;
      Guideline glRecyclerViewLeftInner = ViewBindings.findChildViewById(rootView, id);
      if (glRecyclerViewLeftInner == null) {
        break missingId;
      }

      id = R.id.glRecyclerViewRight;
      Guideline glRecyclerViewRight = ViewBindings.findChildViewById(rootView, id);
      if (glRecyclerViewRight == null) {
        break missingId;
      }

      id = R.id.glRecyclerViewRightInner;
      Guideline glRecyclerViewRightInner = ViewBindings.findChildViewById(rootView, id);
      if (glRecyclerViewRightInner == null) {
        break missingId;
      }

      id = R.id.glRecyclerViewTop;
      Guideline glRecyclerViewTop = ViewBindings.findChildViewById(rootView, id);
      if (glRecyclerViewTop == null) {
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

      id = R.id.recyclerViewIntruderOptions;
      RecyclerView recyclerViewIntruderOptions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewIntruderOptions == null) {
        break missingId;
      }

      id = R.id.recyclerViewIntruderPhotos;
      RecyclerView recyclerViewIntruderPhotos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewIntruderPhotos == null) {
        break missingId;
      }

      id = R.id.txtViewIntruderSelfieClear;
      TextView txtViewIntruderSelfieClear = ViewBindings.findChildViewById(rootView, id);
      if (txtViewIntruderSelfieClear == null) {
        break missingId;
      }

      id = R.id.txtViewIntruderTitle;
      TextView txtViewIntruderTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtViewIntruderTitle == null) {
        break missingId;
      }

      id = R.id.txtViewNoPhotos;
      TextView txtViewNoPhotos = ViewBindings.findChildViewById(rootView, id);
      if (txtViewNoPhotos == null) {
        break missingId;
      }

      // rootView is cast only after every child was found, so a root of any other class fails here
      // with ClassCastException rather than with the missing-id error.
      return new ActivityIntruderSelfieBinding((ConstraintLayout) rootView, bannerContainer,
          clBannerHolder, clRecyclerView, glLeft, glOverlayTop, glPhotosBottom, glPhotosTop,
          glRecyclerViewLeft, glRecyclerViewLeftInner, glRecyclerViewRight, glRecyclerViewRightInner,
          glRecyclerViewTop, glRight, glTitleBottom, glTitleTop, imgBackground, imgBtnBack,
          imgPaperOverlay, recyclerViewIntruderOptions, recyclerViewIntruderPhotos,
          txtViewIntruderSelfieClear, txtViewIntruderTitle, txtViewNoPhotos);
    }
    // getResourceName returns "package:type/entry", so the message reads like "Missing required
    // view with ID: com.alvilio.diary:id/txtViewNoPhotos".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so nothing forces callers to handle it, and it propagates
    // out of both inflate methods too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
