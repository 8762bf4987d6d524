/*
 * Gives typed, final references to the views of the item_home_settings layout so callers can reach
 * them without their own lookups. Both inflate overloads end in bind, and a view inflated
 * elsewhere can be passed to bind directly. bind finds each of the seven required children by id
 * and builds an instance only when all of them are present. The fields never change, so a binding
 * always points at the views it was built with.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

import me.grantland.widget.AutofitTextView;

public final class ItemHomeSettingsBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot. bind casts the view it is given to
   * ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSettingsOptionHolder;

  @NonNull
  public final Guideline guidelineIconRight;

  @NonNull
  public final Guideline guidelineTextRight;

  @NonNull
  public final ImageView imgSettingsIcon;

  @NonNull
  public final ImageView imgSettingsSelfieIntruder;

  @NonNull
  public final ImageView imgSettingsToggle;

  @NonNull
  public final AutofitTextView txtSettings;

  private ItemHomeSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSettingsOptionHolder, @NonNull Guideline guidelineIconRight,
      @NonNull Guideline guidelineTextRight, @NonNull ImageView imgSettingsIcon,
      @NonNull ImageView imgSettingsSelfieIntruder, @NonNull ImageView imgSettingsToggle,
      @NonNull AutofitTextView txtSettings) {
    this.rootView = rootView;
    this.clSettingsOptionHolder = clSettingsOptionHolder;
    this.guidelineIconRight = guidelineIconRight;
    this.guidelineTextRight = guidelineTextRight;
    this.imgSettingsIcon = imgSettingsIcon;
    this.imgSettingsSelfieIntruder = imgSettingsSelfieIntruder;
    this.imgSettingsToggle = imgSettingsToggle;
    this.txtSettings = txtSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static ItemHomeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take the root's layout params from parent
    // without adding the root to it. Adding happens explicitly below, so attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching. When a view is absent, the break leaves id
    // naming exactly that view. Lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.clSettingsOptionHolder;
      ConstraintLayout clSettingsOptionHolder = ViewBindings.findChildViewById(rootView, id);
      if (clSettingsOptionHolder == null) {
        break missingId;
      }

      id = R.id.guidelineIconRight;
      Guideline guidelineIconRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineIconRight == null) {
        break missingId;
      }

      id = R.id.guidelineTextRight;
      Guideline guidelineTextRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTextRight == null) {
        break missingId;
      }

      id = R.id.imgSettingsIcon;
      ImageView imgSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingsIcon == null) {
        break missingId;
      }

      id = R.id.imgSettingsSelfieIntruder;
      ImageView imgSettingsSelfieIntruder = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingsSelfieIntruder == null) {
        break missingId;
      }

      id = R.id.imgSettingsToggle;
      ImageView imgSettingsToggle = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingsToggle == null) {
        break missingId;
      }

      id = R.id.txtSettings;
      AutofitTextView txtSettings = ViewBindings.findChildViewById(rootView, id);
      if (txtSettings == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. A root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // error.
      return new ItemHomeSettingsBinding((ConstraintLayout) rootView, clSettingsOptionHolder,
          guidelineIconRight, guidelineTextRight, imgSettingsIcon, imgSettingsSelfieIntruder,
          imgSettingsToggle, txtSettings);
    }
    // getResourceName turns the integer id into a name of the form package:id/entry. For example,
    // a layout without guidelineTextRight gets past the first two lookups and yields a message
    // ending in id/guidelineTextRight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
