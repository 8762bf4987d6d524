/*
 * Wraps a spinner_dropdown_item layout whose root is itself a TextView, so bind performs no child
 * lookups and both fields refer to the same view.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvilio.diary.R;

public final class SpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView spinnerTextDropdown;

  private SpinnerDropdownItemBinding(@NonNull TextView rootView,
      @NonNull TextView spinnerTextDropdown) {
    this.rootView = rootView;
    this.spinnerTextDropdown = spinnerTextDropdown;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is optional; a true flag with a null parent throws NullPointerException from
    // addView.
    View root = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so a null argument is reported here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by id: the root is the text view, so this field and getRoot return one object, and
    // a root of any other type throws ClassCastException here.
    TextView spinnerTextDropdown = (TextView) rootView;

    return new SpinnerDropdownItemBinding((TextView) rootView, spinnerTextDropdown);
  }
}
