/*
 * Wraps the dialog_ok layout, whose root is a LinearLayout and which exposes no child views, so
 * binding only checks the root and casts it. inflate inflates the layout and passes its root to
 * bind.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvilio.diary.R;

public final class DialogOkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogOkBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand if asked; parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOkBinding bind(@NonNull View rootView) {
    // There are no child lookups that would fail on a null root, so a null argument is rejected
    // here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new DialogOkBinding((LinearLayout) rootView);
  }
}
