/*
 * Binds the activity_themes layout to typed fields so callers can reach its views without doing
 * their own lookups. A caller either inflates through one of the two inflate methods, which both
 * end in bind, or passes an already inflated root straight to bind. bind looks up every required
 * child by id in a fixed order. It either builds one instance holding all of them or throws,
 * naming the first id it could not find. The root must be a ConstraintLayout, and getRoot returns
 * it.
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

/**
 * Each instance holds 26 child views plus the root, all in final non-null fields. The fields are
 * set once in the private constructor, and an instance exists only after bind has found every one
 * of them.
 */
public final class ActivityThemesBinding implements ViewBinding {
  /**
   * Kept private, so callers reach the root only through getRoot, which returns it typed as
   * ConstraintLayout rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundLayout;

  @NonNull
  public final AdManagerBanner bannerContainer;

  @NonNull
  public final ConstraintLayout clBannerHolder;

  @NonNull
  public final ConstraintLayout clRecyclerView;

  /**
   * The Guideline fields, from here through guidelineRight, are required like any other view, so
   * bind fails if even one of these invisible layout helpers is absent.
   */
  @NonNull
  public final Guideline glCategoryBottom;

  @NonNull
  public final Guideline glCategoryRecyclerLeft;

  @NonNull
  public final Guideline glCategoryRecyclerRight;

  @NonNull
  public final Guideline glCategoryTop;

  @NonNull
  public final Guideline glLeft;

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
  public final Guideline glRvThemesBottom;

  @NonNull
  public final Guideline glTitleBottom;

  @NonNull
  public final Guideline glTitleTop;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView imgBtnBack;

  @NonNull
  public final ImageView imgBtnCheck;

  /**
   * Two separate lists are both required, and bind looks up the category list before the theme
   * list.
   */
  @NonNull
  public final RecyclerView themeCategoryRecycler;

  @NonNull
  public final RecyclerView themeListRecycler;

  @NonNull
  public final TextView txtViewThemesTitle;

  /**
   * Private, so the only way to get an instance is through bind, where every argument has come
   * from a successful lookup. The argument order must match the call in bind exactly, because most
   * parameters are Guidelines and swapping two of them would still compile.
   */
  private ActivityThemesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundLayout, @NonNull AdManagerBanner bannerContainer,
      @NonNull ConstraintLayout clBannerHolder, @NonNull ConstraintLayout clRecyclerView,
      @NonNull Guideline glCategoryBottom, @NonNull Guideline glCategoryRecyclerLeft,
      @NonNull Guideline glCategoryRecyclerRight, @NonNull Guideline glCategoryTop,
      @NonNull Guideline glLeft, @NonNull Guideline glRecyclerViewLeft,
      @NonNull Guideline glRecyclerViewLeftInner, @NonNull Guideline glRecyclerViewRight,
      @NonNull Guideline glRecyclerViewRightInner, @NonNull Guideline glRecyclerViewTop,
      @NonNull Guideline glRight, @NonNull Guideline glRvThemesBottom,
      @NonNull Guideline glTitleBottom, @NonNull Guideline glTitleTop,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull ImageView imgBtnBack,
      @NonNull ImageView imgBtnCheck, @NonNull RecyclerView themeCategoryRecycler,
      @NonNull RecyclerView themeListRecycler, @NonNull TextView txtViewThemesTitle) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.bannerContainer = bannerContainer;
    this.clBannerHolder = clBannerHolder;
    this.clRecyclerView = clRecyclerView;
    this.glCategoryBottom = glCategoryBottom;
    this.glCategoryRecyclerLeft = glCategoryRecyclerLeft;
    this.glCategoryRecyclerRight = glCategoryRecyclerRight;
    this.glCategoryTop = glCategoryTop;
    this.glLeft = glLeft;
    this.glRecyclerViewLeft = glRecyclerViewLeft;
    this.glRecyclerViewLeftInner = glRecyclerViewLeftInner;
    this.glRecyclerViewRight = glRecyclerViewRight;
    this.glRecyclerViewRightInner = glRecyclerViewRightInner;
    this.glRecyclerViewTop = glRecyclerViewTop;
    this.glRight = glRight;
    this.glRvThemesBottom = glRvThemesBottom;
    this.glTitleBottom = glTitleBottom;
    this.glTitleTop = glTitleTop;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.imgBtnBack = imgBtnBack;
    this.imgBtnCheck = imgBtnCheck;
    this.themeCategoryRecycler = themeCategoryRecycler;
    this.themeListRecycler = themeListRecycler;
    this.txtViewThemesTitle = txtViewThemesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater cannot turn the root's layout_ attributes into
   * layout params. Use the three-argument form when the view will go into a known ViewGroup.
   */
  @NonNull
  public static ActivityThemesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below. This way parent only
    // supplies layout params, and bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_themes, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a ConstraintLayout. Each call builds a new
   * binding, so two calls give two objects over the same views.
   */
  @NonNull
  public static ActivityThemesBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks straight to the throw below and skips all later lookups; only the
    // return at the end of the block leaves the method normally.
    missingId: {
      id = R.id.backgroundLayout;
      // findChildViewById searches beneath the root, not the root itself. The result is cast to
      // the variable's type, so a view with this id but a different class fails with
      // ClassCastException rather than with the missing-id message.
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

      id = R.id.clRecyclerView;
      ConstraintLayout clRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (clRecyclerView == null) {
        break missingId;
      }

      id = R.id.glCategoryBottom;
      Guideline glCategoryBottom = ViewBindings.findChildViewById(rootView, id);
      if (glCategoryBottom == null) {
        break missingId;
      }

      id = R.id.glCategoryRecyclerLeft;
      Guideline glCategoryRecyclerLeft = ViewBindings.findChildViewById(rootView, id);
      if (glCategoryRecyclerLeft == null) {
        break missingId;
      }

      id = R.id.glCategoryRecyclerRight;
      Guideline glCategoryRecyclerRight = ViewBindings.findChildViewById(rootView, id);
      if (glCategoryRecyclerRight == null) {
        break missingId;
      }

      id = R.id.glCategoryTop;
      Guideline glCategoryTop = ViewBindings.findChildViewById(rootView, id);
      if (glCategoryTop == null) {
        break missingId;
      }

      id = R.id.glLeft;
      Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
      if (glLeft == null) {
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

      id = R.id.glRvThemesBottom;
      Guideline glRvThemesBottom = ViewBindings.findChildViewById(rootView, id);
      if (glRvThemesBottom == null) {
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

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.imgBtnBack;
      ImageView imgBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.imgBtnCheck;
      ImageView imgBtnCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnCheck == null) {
        break missingId;
      }

      id = R.id.themeCategoryRecycler;
      RecyclerView themeCategoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (themeCategoryRecycler == null) {
        break missingId;
      }

      id = R.id.themeListRecycler;
      RecyclerView themeListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (themeListRecycler == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return means all 26 children were found.
      id = R.id.txtViewThemesTitle;
      TextView txtViewThemesTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtViewThemesTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it is
      // reached only after every child has been found.
      return new ActivityThemesBinding((ConstraintLayout) rootView, backgroundLayout,
          bannerContainer, clBannerHolder, clRecyclerView, glCategoryBottom,
          glCategoryRecyclerLeft, glCategoryRecyclerRight, glCategoryTop, glLeft,
          glRecyclerViewLeft, glRecyclerViewLeftInner, glRecyclerViewRight,
          glRecyclerViewRightInner, glRecyclerViewTop, glRight, glRvThemesBottom, glTitleBottom,
          glTitleTop, guidelineBottom, guidelineLeft, guidelineRight, imgBtnBack, imgBtnCheck,
          themeCategoryRecycler, themeListRecycler, txtViewThemesTitle);
    }
    // Example: if the layout lacks imgBtnCheck but has every view looked up before it, id still
    // equals R.id.imgBtnCheck here. The message then ends with that id's full resource name in the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, and no partly bound object is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
