/*
 * Holds typed references to the layout_themes_item layout: a ConstraintLayout root, eight
 * Guideline children and three ImageView children, with the root exposed again as themeItemHolder.
 * The inflate overloads inflate the layout and pass its root to bind. bind looks up the eleven
 * children by ID in a fixed order and builds the instance only once all are found; otherwise it
 * throws an exception naming the first missing ID. Every reference is final and stays fixed for
 * the life of the binding.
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

public final class LayoutThemesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The eight Guideline fields form two sets, glRewardBg* and glReward*, each with bottom, left,
   * right and top. All eight are required lookups, so a guideline removed from the layout makes
   * bind fail.
   */
  @NonNull
  public final Guideline glRewardBgBottom;

  @NonNull
  public final Guideline glRewardBgLeft;

  @NonNull
  public final Guideline glRewardBgRight;

  @NonNull
  public final Guideline glRewardBgTop;

  @NonNull
  public final Guideline glRewardBottom;

  @NonNull
  public final Guideline glRewardLeft;

  @NonNull
  public final Guideline glRewardRight;

  @NonNull
  public final Guideline glRewardTop;

  @NonNull
  public final ImageView imgViewItem;

  @NonNull
  public final ImageView imgViewRewardBg;

  @NonNull
  public final ImageView imgViewVideoReward;

  /**
   * Holds the same object that getRoot() returns; see bind.
   */
  @NonNull
  public final ConstraintLayout themeItemHolder;

  private LayoutThemesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline glRewardBgBottom, @NonNull Guideline glRewardBgLeft,
      @NonNull Guideline glRewardBgRight, @NonNull Guideline glRewardBgTop,
      @NonNull Guideline glRewardBottom, @NonNull Guideline glRewardLeft,
      @NonNull Guideline glRewardRight, @NonNull Guideline glRewardTop,
      @NonNull ImageView imgViewItem, @NonNull ImageView imgViewRewardBg,
      @NonNull ImageView imgViewVideoReward, @NonNull ConstraintLayout themeItemHolder) {
    this.rootView = rootView;
    this.glRewardBgBottom = glRewardBgBottom;
    this.glRewardBgLeft = glRewardBgLeft;
    this.glRewardBgRight = glRewardBgRight;
    this.glRewardBgTop = glRewardBgTop;
    this.glRewardBottom = glRewardBottom;
    this.glRewardLeft = glRewardLeft;
    this.glRewardRight = glRewardRight;
    this.glRewardTop = glRewardTop;
    this.imgViewItem = imgViewItem;
    this.imgViewRewardBg = imgViewRewardBg;
    this.imgViewVideoReward = imgViewVideoReward;
    this.themeItemHolder = themeItemHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThemesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, with no parent to resolve the root's layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThemesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attaching is left to the addView below. This
    // keeps root the inflated layout's own root, which bind then casts. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.layout_themes_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThemesItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run top to bottom and stop at the first null. For example, if both glRewardTop and
    // imgViewItem are absent, the break happens at glRewardTop, id still holds R.id.glRewardTop,
    // and only that name reaches the message.
    missingId: {
      id = R.id.glRewardBgBottom;
      Guideline glRewardBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (glRewardBgBottom == null) {
        break missingId;
      }

      id = R.id.glRewardBgLeft;
      Guideline glRewardBgLeft = ViewBindings.findChildViewById(rootView, id);
      if (glRewardBgLeft == null) {
        break missingId;
      }

      id = R.id.glRewardBgRight;
      Guideline glRewardBgRight = ViewBindings.findChildViewById(rootView, id);
      if (glRewardBgRight == null) {
        break missingId;
      }

      id = R.id.glRewardBgTop;
      Guideline glRewardBgTop = ViewBindings.findChildViewById(rootView, id);
      if (glRewardBgTop == null) {
        break missingId;
      }

      id = R.id.glRewardBottom;
      Guideline glRewardBottom = ViewBindings.findChildViewById(rootView, id);
      if (glRewardBottom == null) {
        break missingId;
      }

      id = R.id.glRewardLeft;
      Guideline glRewardLeft = ViewBindings.findChildViewById(rootView, id);
      if (glRewardLeft == null) {
        break missingId;
      }

      id = R.id.glRewardRight;
      Guideline glRewardRight = ViewBindings.findChildViewById(rootView, id);
      if (glRewardRight == null) {
        break missingId;
      }

      id = R.id.glRewardTop;
      Guideline glRewardTop = ViewBindings.findChildViewById(rootView, id);
      if (glRewardTop == null) {
        break missingId;
      }

      id = R.id.imgViewItem;
      ImageView imgViewItem = ViewBindings.findChildViewById(rootView, id);
      if (imgViewItem == null) {
        break missingId;
      }

      id = R.id.imgViewRewardBg;
      ImageView imgViewRewardBg = ViewBindings.findChildViewById(rootView, id);
      if (imgViewRewardBg == null) {
        break missingId;
      }

      id = R.id.imgViewVideoReward;
      ImageView imgViewVideoReward = ViewBindings.findChildViewById(rootView, id);
      if (imgViewVideoReward == null) {
        break missingId;
      }

      // The holder is the root view itself, so it is cast rather than looked up and needs no null
      // check. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout themeItemHolder = (ConstraintLayout) rootView;

      return new LayoutThemesItemBinding((ConstraintLayout) rootView, glRewardBgBottom,
          glRewardBgLeft, glRewardBgRight, glRewardBgTop, glRewardBottom, glRewardLeft,
          glRewardRight, glRewardTop, imgViewItem, imgViewRewardBg, imgViewVideoReward,
          themeItemHolder);
    }
    // Resolves the last ID assigned before the break to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
