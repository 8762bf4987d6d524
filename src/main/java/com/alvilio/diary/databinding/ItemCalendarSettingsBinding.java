/*
 * Binds the item_calendar_settings layout, a ConstraintLayout root holding a nested
 * ConstraintLayout, three guidelines, an image and a text view. The inflate overloads read the
 * layout and pass its root to bind. bind looks up the six children by id and builds the instance
 * only when all are found; otherwise it throws a NullPointerException naming the first missing id.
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

public final class ItemCalendarSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the root, this nested layout is looked up by id; the root itself is reachable only
   * through getRoot.
   */
  @NonNull
  public final ConstraintLayout clImgItem;

  @NonNull
  public final Guideline glImgBottom;

  @NonNull
  public final Guideline glImgTop;

  @NonNull
  public final Guideline glTxtBottom;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final TextView txtItem;

  private ItemCalendarSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clImgItem, @NonNull Guideline glImgBottom,
      @NonNull Guideline glImgTop, @NonNull Guideline glTxtBottom, @NonNull ImageView imgItem,
      @NonNull TextView txtItem) {
    this.rootView = rootView;
    this.clImgItem = clImgItem;
    this.glImgBottom = glImgBottom;
    this.glImgTop = glImgTop;
    this.glTxtBottom = glTxtBottom;
    this.imgItem = imgItem;
    this.txtItem = txtItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own view, not parent, when bind inspects
    // it; attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_calendar_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Lookups follow field order, so with both clImgItem and txtItem absent, the error names
      // only clImgItem.
      id = R.id.clImgItem;
      ConstraintLayout clImgItem = ViewBindings.findChildViewById(rootView, id);
      if (clImgItem == null) {
        break missingId;
      }

      id = R.id.glImgBottom;
      Guideline glImgBottom = ViewBindings.findChildViewById(rootView, id);
      if (glImgBottom == null) {
        break missingId;
      }

      id = R.id.glImgTop;
      Guideline glImgTop = ViewBindings.findChildViewById(rootView, id);
      if (glImgTop == null) {
        break missingId;
      }

      id = R.id.glTxtBottom;
      Guideline glTxtBottom = ViewBindings.findChildViewById(rootView, id);
      if (glTxtBottom == null) {
        break missingId;
      }

      id = R.id.imgItem;
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.txtItem;
      TextView txtItem = ViewBindings.findChildViewById(rootView, id);
      if (txtItem == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new ItemCalendarSettingsBinding((ConstraintLayout) rootView, clImgItem, glImgBottom,
          glImgTop, glTxtBottom, imgItem, txtItem);
    }
    // For example, a missing txtItem yields Missing required view with ID:
    // com.alvilio.diary:id/txtItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
