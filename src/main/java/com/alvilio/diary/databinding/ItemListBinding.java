/*
 * Gives typed access to the views of the item_list layout, whose root is itself the
 * fontListItemHolder container. The inflate overloads inflate the layout and hand its root to
 * bind. bind takes the holder from the root and resolves five child views by id, throwing if any
 * is missing. Callers that inflate the layout some other way can call bind directly.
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

public final class ItemListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object that getRoot returns, because bind takes it from rootView instead of looking
   * it up by id.
   */
  @NonNull
  public final ConstraintLayout fontListItemHolder;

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

  private ItemListBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is attached below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException at once, before the missing-view check can run.
      ConstraintLayout fontListItemHolder = (ConstraintLayout) rootView;
      // id is set before each search so that a break leaves it holding the first id not found. The
      // search order is the two guidelines, then the two images, then the text.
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

      return new ItemListBinding((ConstraintLayout) rootView, fontListItemHolder,
          guidelineLeftLineLeft, guidelineRightLineRight, imgViewSelectLineLeft,
          imgViewSelectLineRight, txtViewFontListItem);
    }
    // Builds the message from the resource name of the last id tried. For example, with
    // txtViewFontListItem absent, the four earlier lookups succeed and the text names
    // id/txtViewFontListItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
