/*
 * Binds the dialog_home_settings layout to typed fields: four guidelines, a holder layout, a
 * background image, a child whose id is rootView, and a RecyclerView. inflate inflates the layout
 * and hands its root to bind, which looks up all eight children by id and builds the object only
 * if every one is found. Otherwise it throws a NullPointerException naming the first missing id.
 * The layout root is kept in a private field named rootLayout, because the public name rootView
 * belongs to a child view.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class DialogHomeSettingsBinding implements ViewBinding {
  /**
   * Named rootLayout because the layout has a child whose id is rootView; getRoot returns this
   * field, not that child.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final ConstraintLayout holder;

  @NonNull
  public final ImageView imgViewHomeSettingsBackground;

  /**
   * The child found by R.id.rootView under the root; it is a different view from the one getRoot
   * returns, so the two must not be swapped.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView rvHomeSettings;

  private DialogHomeSettingsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Guideline glBottom, @NonNull Guideline glLeft, @NonNull Guideline glRight,
      @NonNull Guideline glTop, @NonNull ConstraintLayout holder,
      @NonNull ImageView imgViewHomeSettingsBackground, @NonNull View rootView,
      @NonNull RecyclerView rvHomeSettings) {
    this.rootLayout = rootLayout;
    this.glBottom = glBottom;
    this.glLeft = glLeft;
    this.glRight = glRight;
    this.glTop = glTop;
    this.holder = holder;
    this.imgViewHomeSettingsBackground = imgViewHomeSettingsBackground;
    this.rootView = rootView;
    this.rvHomeSettings = rvHomeSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogHomeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand if asked, so bind receives the layout
    // root itself; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_home_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out past the return with id still set to that view; for
    // example, a missing holder leaves id as R.id.holder.
    missingId: {
      id = R.id.glBottom;
      Guideline glBottom = ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

      id = R.id.glLeft;
      Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
      if (glLeft == null) {
        break missingId;
      }

      id = R.id.glRight;
      Guideline glRight = ViewBindings.findChildViewById(rootView, id);
      if (glRight == null) {
        break missingId;
      }

      id = R.id.glTop;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.holder;
      ConstraintLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.imgViewHomeSettingsBackground;
      ImageView imgViewHomeSettingsBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgViewHomeSettingsBackground == null) {
        break missingId;
      }

      id = R.id.rootView;
      // The local variable is named rootView_ because the parameter rootView is still needed for
      // the RecyclerView lookup and the final cast.
      View rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.rvHomeSettings;
      RecyclerView rvHomeSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeSettings == null) {
        break missingId;
      }

      // Reached only when all eight views are found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DialogHomeSettingsBinding((ConstraintLayout) rootView, glBottom, glLeft, glRight,
          glTop, holder, imgViewHomeSettingsBackground, rootView_, rvHomeSettings);
    }
    // Turns the id left by the break into its resource name, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
