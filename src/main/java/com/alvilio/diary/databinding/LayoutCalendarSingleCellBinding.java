/*
 * Binds the layout_calendar_single_cell layout, whose root is a RelativeLayout holding three
 * ImageViews and a text view for one calendar cell. The inflate overloads inflate the layout and
 * call bind. bind looks up the four children in order and returns a binding only when all four
 * exist. Otherwise it names the first missing id in a NullPointerException.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class LayoutCalendarSingleCellBinding implements ViewBinding {
  /**
   * Unlike the ConstraintLayout roots elsewhere, this root is a RelativeLayout, and getRoot
   * returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView calendarItemImage;

  @NonNull
  public final TextView calendarItemText;

  @NonNull
  public final ImageView dateImage;

  @NonNull
  public final ImageView dateOutlineImage;

  private LayoutCalendarSingleCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView calendarItemImage, @NonNull TextView calendarItemText,
      @NonNull ImageView dateImage, @NonNull ImageView dateOutlineImage) {
    this.rootView = rootView;
    this.calendarItemImage = calendarItemImage;
    this.calendarItemText = calendarItemText;
    this.dateImage = dateImage;
    this.dateOutlineImage = dateOutlineImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarSingleCellBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated without a parent, so it gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarSingleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params come from parent if one is given, but the root is added only below.
    // attachToParent set to true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_calendar_single_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarSingleCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so that after a break it names the first of the four ids
    // not found.
    missingId: {
      id = R.id.calendar_item_image;
      ImageView calendarItemImage = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemImage == null) {
        break missingId;
      }

      id = R.id.calendar_item_text;
      TextView calendarItemText = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemText == null) {
        break missingId;
      }

      id = R.id.date_image;
      ImageView dateImage = ViewBindings.findChildViewById(rootView, id);
      if (dateImage == null) {
        break missingId;
      }

      id = R.id.date_outline_image;
      ImageView dateOutlineImage = ViewBindings.findChildViewById(rootView, id);
      if (dateOutlineImage == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a RelativeLayout fails
      // with ClassCastException instead of the missing-view error.
      return new LayoutCalendarSingleCellBinding((RelativeLayout) rootView, calendarItemImage,
          calendarItemText, dateImage, dateOutlineImage);
    }
    // For example, a cell layout without date_outline_image gets through three lookups, and the
    // message then ends in id/date_outline_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
