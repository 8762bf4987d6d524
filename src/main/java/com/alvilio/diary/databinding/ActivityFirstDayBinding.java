/*
 * Binds the views of the activity_first_day layout: a ConstraintLayout root with eighteen required
 * children. Nine of these children are Guideline objects, alongside the images, a title, a banner
 * and a RecyclerView. inflate builds the tree from R.layout.activity_first_day and passes its root
 * to bind. bind resolves every child by ID in declaration order, then hands all of them to the
 * private constructor. The constructor is only reached when no lookup came back null. Otherwise
 * bind throws a NullPointerException naming the first absent ID.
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

public final class ActivityFirstDayBinding implements ViewBinding {
  /**
   * The top of the inflated tree; getRoot returns this object, and every public field is a view
   * somewhere beneath it.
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
   * The Guideline fields are required exactly like visible views: bind looks each one up by ID and
   * fails if it is missing, even though a guideline only positions other children and draws
   * nothing.
   */
  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glOverlayTop;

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

  @NonNull
  public final RecyclerView recyclerViewFirstDay;

  @NonNull
  public final TextView txtViewFirstDayTitle;

  /**
   * Private so that bind is the only entry point; by the time it runs, none of its nineteen
   * arguments is null.
   */
  private ActivityFirstDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdManagerBanner bannerContainer, @NonNull ConstraintLayout clBannerHolder,
      @NonNull ConstraintLayout clRecyclerView, @NonNull Guideline glLeft,
      @NonNull Guideline glOverlayTop, @NonNull Guideline glRecyclerViewLeft,
      @NonNull Guideline glRecyclerViewLeftInner, @NonNull Guideline glRecyclerViewRight,
      @NonNull Guideline glRecyclerViewRightInner, @NonNull Guideline glRecyclerViewTop,
      @NonNull Guideline glRight, @NonNull Guideline glTitleBottom, @NonNull Guideline glTitleTop,
      @NonNull ImageView imgBackground, @NonNull ImageView imgBtnBack,
      @NonNull ImageView imgPaperOverlay, @NonNull RecyclerView recyclerViewFirstDay,
      @NonNull TextView txtViewFirstDayTitle) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.clBannerHolder = clBannerHolder;
    this.clRecyclerView = clRecyclerView;
    this.glLeft = glLeft;
    this.glOverlayTop = glOverlayTop;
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
    this.recyclerViewFirstDay = recyclerViewFirstDay;
    this.txtViewFirstDayTitle = txtViewFirstDayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with a null parent and false, so the root is neither
   * attached nor given container layout parameters.
   */
  @NonNull
  public static ActivityFirstDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static ActivityFirstDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout parameters for the root, and attaching is done
    // separately below. This keeps the value handed to bind the layout's own root rather than the
    // parent, which is what inflate would return if asked to attach.
    View root = inflater.inflate(R.layout.activity_first_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstDayBinding bind(@NonNull View rootView) {
    // Look up every required child; the first missing one is reported by its resource name.
    int id;
    // The labelled block serves as the single failure path. Each step first stores the ID it is
    // about to look up, then breaks out if the view is missing. If glRight were absent, for
    // example, the first ten lookups would succeed and id would be left at R.id.glRight. Children
    // declared after glRight would not be checked at all.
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

      id = R.id.recyclerViewFirstDay;
      RecyclerView recyclerViewFirstDay = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFirstDay == null) {
        break missingId;
      }

      id = R.id.txtViewFirstDayTitle;
      TextView txtViewFirstDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtViewFirstDayTitle == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded. The cast requires the root to be a
      // ConstraintLayout; any other root type throws ClassCastException here instead of the
      // missing-view exception.
      return new ActivityFirstDayBinding((ConstraintLayout) rootView, bannerContainer,
          clBannerHolder, clRecyclerView, glLeft, glOverlayTop, glRecyclerViewLeft,
          glRecyclerViewLeftInner, glRecyclerViewRight, glRecyclerViewRightInner, glRecyclerViewTop,
          glRight, glTitleBottom, glTitleTop, imgBackground, imgBtnBack, imgPaperOverlay,
          recyclerViewFirstDay, txtViewFirstDayTitle);
    }
    // Resolves the stored id to its package:type/entry name, so the exception message names the
    // layout child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
