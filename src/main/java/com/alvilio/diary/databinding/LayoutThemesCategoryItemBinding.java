/*
 * Holds typed references to the layout_themes_category_item layout: a ConstraintLayout root and
 * one TextView child. The inflate overloads inflate the layout and pass the root to bind, which
 * finds the TextView by ID or throws an exception naming that ID.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class LayoutThemesCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryItem;

  @NonNull
  public final ConstraintLayout themeCategoryHolder;

  private LayoutThemesCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryItem, @NonNull ConstraintLayout themeCategoryHolder) {
    this.rootView = rootView;
    this.categoryItem = categoryItem;
    this.themeCategoryHolder = themeCategoryHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThemesCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThemesCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation and only when requested, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_themes_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThemesCategoryItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Only categoryItem is looked up, so it is the only ID the exception below can name.
    missingId: {
      id = R.id.categoryItem;
      TextView categoryItem = ViewBindings.findChildViewById(rootView, id);
      if (categoryItem == null) {
        break missingId;
      }

      // themeCategoryHolder is the root itself, taken by cast rather than by lookup, so it and
      // getRoot() return the same object. A root that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout themeCategoryHolder = (ConstraintLayout) rootView;

      return new LayoutThemesCategoryItemBinding((ConstraintLayout) rootView, categoryItem,
          themeCategoryHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
