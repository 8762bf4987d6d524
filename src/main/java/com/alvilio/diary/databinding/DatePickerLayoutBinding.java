/*
 * Binds the date_picker_layout views to typed fields: the root, which also serves as dateHolder,
 * three EditText fields and seven ImageView controls. inflate hands the inflated root to bind.
 * bind looks up the ten children in a fixed order and throws with the first missing id's name;
 * otherwise it returns one binding over that tree.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class DatePickerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns the root to this field instead of searching for it.
   */
  @NonNull
  public final LinearLayout dateHolder;

  @NonNull
  public final EditText editDay;

  @NonNull
  public final EditText editMonth;

  @NonNull
  public final EditText editYear;

  @NonNull
  public final ImageView minusDay;

  @NonNull
  public final ImageView minusMonth;

  @NonNull
  public final ImageView minusYear;

  @NonNull
  public final ImageView plusDay;

  @NonNull
  public final ImageView plusMonth;

  @NonNull
  public final ImageView plusYear;

  @NonNull
  public final ImageView searchButtonDate;

  /**
   * Takes the root twice, as rootView and as dateHolder, and bind passes the same view for both.
   */
  private DatePickerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dateHolder, @NonNull EditText editDay, @NonNull EditText editMonth,
      @NonNull EditText editYear, @NonNull ImageView minusDay, @NonNull ImageView minusMonth,
      @NonNull ImageView minusYear, @NonNull ImageView plusDay, @NonNull ImageView plusMonth,
      @NonNull ImageView plusYear, @NonNull ImageView searchButtonDate) {
    this.rootView = rootView;
    this.dateHolder = dateHolder;
    this.editDay = editDay;
    this.editMonth = editMonth;
    this.editYear = editYear;
    this.minusDay = minusDay;
    this.minusMonth = minusMonth;
    this.minusYear = minusYear;
    this.plusDay = plusDay;
    this.plusMonth = plusMonth;
    this.plusYear = plusYear;
    this.searchButtonDate = searchButtonDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_picker_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is used directly because findChildViewById only searches beneath the root and can
      // never return the root itself. This cast throws ClassCastException before any child lookup
      // if the root is not a LinearLayout.
      LinearLayout dateHolder = (LinearLayout) rootView;

      // Lookups run day, month, year for the text fields, then the minus, plus and search
      // controls, and the first one missing decides which id is reported.
      id = R.id.edit_day;
      EditText editDay = ViewBindings.findChildViewById(rootView, id);
      if (editDay == null) {
        break missingId;
      }

      id = R.id.edit_month;
      EditText editMonth = ViewBindings.findChildViewById(rootView, id);
      if (editMonth == null) {
        break missingId;
      }

      id = R.id.edit_year;
      EditText editYear = ViewBindings.findChildViewById(rootView, id);
      if (editYear == null) {
        break missingId;
      }

      id = R.id.minus_day;
      ImageView minusDay = ViewBindings.findChildViewById(rootView, id);
      if (minusDay == null) {
        break missingId;
      }

      id = R.id.minus_month;
      ImageView minusMonth = ViewBindings.findChildViewById(rootView, id);
      if (minusMonth == null) {
        break missingId;
      }

      id = R.id.minus_year;
      ImageView minusYear = ViewBindings.findChildViewById(rootView, id);
      if (minusYear == null) {
        break missingId;
      }

      id = R.id.plus_day;
      ImageView plusDay = ViewBindings.findChildViewById(rootView, id);
      if (plusDay == null) {
        break missingId;
      }

      id = R.id.plus_month;
      ImageView plusMonth = ViewBindings.findChildViewById(rootView, id);
      if (plusMonth == null) {
        break missingId;
      }

      id = R.id.plus_year;
      ImageView plusYear = ViewBindings.findChildViewById(rootView, id);
      if (plusYear == null) {
        break missingId;
      }

      id = R.id.search_button_date;
      ImageView searchButtonDate = ViewBindings.findChildViewById(rootView, id);
      if (searchButtonDate == null) {
        break missingId;
      }

      // This casts the root a second time and cannot fail here, because the same cast already
      // succeeded at the top of the block.
      return new DatePickerLayoutBinding((LinearLayout) rootView, dateHolder, editDay, editMonth,
          editYear, minusDay, minusMonth, minusYear, plusDay, plusMonth, plusYear,
          searchButtonDate);
    }
    // Example: if edit_day and edit_month exist but edit_year does not, id is R.id.edit_year and
    // the message names it; the minus, plus and search controls are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
