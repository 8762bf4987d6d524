/*
 * Binds one font list row: a text label, two selection-line images and two guidelines inside a
 * ConstraintLayout root that also serves as fontListItemHolder. inflate creates the row from
 * resources and passes it to bind, or bind can take a root that already exists. bind looks up five
 * children in a fixed order and throws naming the first one that is absent, so a returned instance
 * has all six public fields set.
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

public final class LayoutFontListItemBinding implements ViewBinding {
  /**
   * Holds the same object as fontListItemHolder, since bind passes the cast root for both; getRoot
   * returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fontListItemHolder;

  /**
   * Both guidelines are required like any visible child, so removing one from the layout makes
   * bind throw even though it draws nothing.
   */
  @NonNull
  public final Guideline guidelineLeftLineLeft;

  @NonNull
  public final Guideline guidelineRightLineRight;

  @NonNull
  public final ImageView imgViewSelectLineLeft;

  @NonNull
  public final ImageView imgViewSelectLineRight;

  @NonNull
  public final TextView txtViewFontListItem;

  /**
   * Private, so instances come only from bind, which has already null-checked every looked-up
   * view.
   */
  private LayoutFontListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fontListItemHolder, @NonNull Guideline guidelineLeftLineLeft,
      @NonNull Guideline guidelineRightLineRight, @NonNull ImageView imgViewSelectLineLeft,
      @NonNull ImageView imgViewSelectLineRight, @NonNull TextView txtViewFontListItem) {
    this.rootView = rootView;
    this.fontListItemHolder = fontListItemHolder;
    this.guidelineLeftLineLeft = guidelineLeftLineLeft;
    this.guidelineRightLineRight = guidelineRightLineRight;
    this.imgViewSelectLineLeft = imgViewSelectLineLeft;
    this.imgViewSelectLineRight = imgViewSelectLineRight;
    this.txtViewFontListItem = txtViewFontListItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFontListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFontListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below so that inflate returns the
    // row root rather than the parent.
    View root = inflater.inflate(R.layout.layout_font_list_item, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFontListItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The holder is the root itself, so no search is needed. A root that is not a
      // ConstraintLayout fails here with a ClassCastException before any lookup runs.
      ConstraintLayout fontListItemHolder = (ConstraintLayout) rootView;

      // id is set before each search, so a break leaves it holding the id of the view that was
      // missing.
      id = R.id.guidelineLeftLineLeft;
      Guideline guidelineLeftLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftLineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRightLineRight;
      Guideline guidelineRightLineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightLineRight == null) {
        break missingId;
      }

      id = R.id.imgViewSelectLineLeft;
      ImageView imgViewSelectLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgViewSelectLineLeft == null) {
        break missingId;
      }

      id = R.id.imgViewSelectLineRight;
      ImageView imgViewSelectLineRight = ViewBindings.findChildViewById(rootView, id);
      if (imgViewSelectLineRight == null) {
        break missingId;
      }

      id = R.id.txtViewFontListItem;
      TextView txtViewFontListItem = ViewBindings.findChildViewById(rootView, id);
      if (txtViewFontListItem == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast of the root repeats the one that
      // already passed at the top of the block.
      return new LayoutFontListItemBinding((ConstraintLayout) rootView, fontListItemHolder,
          guidelineLeftLineLeft, guidelineRightLineRight, imgViewSelectLineLeft,
          imgViewSelectLineRight, txtViewFontListItem);
    }
    // Turns the id left by the failed search into its resource name for the exception message, so
    // it names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
