/*
 * Wraps a spinner_item layout whose root is a single AutofitTextView, so bind only casts the root
 * and both fields point to that same view.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvilio.diary.R;

import me.grantland.widget.AutofitTextView;

public final class SpinnerItemBinding implements ViewBinding {
  @NonNull
  private final AutofitTextView rootView;

  @NonNull
  public final AutofitTextView spinnerItemText;

  private SpinnerItemBinding(@NonNull AutofitTextView rootView,
      @NonNull AutofitTextView spinnerItemText) {
    this.rootView = rootView;
    this.spinnerItemText = spinnerItemText;
  }

  @Override
  @NonNull
  public AutofitTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly with the message rootView, since the annotation alone does not
    // stop a null argument at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the item text, so no id lookup is done; a root that is a plain TextView
    // or another type fails this cast with ClassCastException.
    AutofitTextView spinnerItemText = (AutofitTextView) rootView;

    return new SpinnerItemBinding((AutofitTextView) rootView, spinnerItemText);
  }
}
