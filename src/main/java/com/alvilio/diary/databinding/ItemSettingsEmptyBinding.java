/*
 * Binds the item_settings_empty layout, which exposes a single child container,
 * clSettingsOptionHolderEmpty, alongside the root. The inflate overloads inflate the layout and
 * then call bind. bind checks that one child directly and throws a NullPointerException naming its
 * id if it is absent.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class ItemSettingsEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSettingsOptionHolderEmpty;

  /**
   * The root and clSettingsOptionHolderEmpty are separate views; the holder is found as a
   * descendant of the root.
   */
  private ItemSettingsEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSettingsOptionHolderEmpty) {
    this.rootView = rootView;
    this.clSettingsOptionHolderEmpty = clSettingsOptionHolderEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only layout params. Attaching happens next, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_settings_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsEmptyBinding bind(@NonNull View rootView) {
    // Only one id can be missing, so the check and the error message use the constant directly
    // rather than a tracking variable.
    ConstraintLayout clSettingsOptionHolderEmpty = ViewBindings.findChildViewById(rootView,
        R.id.clSettingsOptionHolderEmpty);
    if (clSettingsOptionHolderEmpty == null) {
      String missingId = rootView.getResources().getResourceName(R.id.clSettingsOptionHolderEmpty);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting the root happens after the lookup. A non-ConstraintLayout root throws
    // ClassCastException here.
    return new ItemSettingsEmptyBinding((ConstraintLayout) rootView, clSettingsOptionHolderEmpty);
  }
}
