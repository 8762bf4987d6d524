/*
 * Holds typed references to the views of the item_settings layout: a holder container, two
 * guidelines, four ImageViews and an auto-fitting label. The inflate overloads inflate that layout
 * and pass the root to bind. bind resolves all eight children in field order and constructs the
 * binding only if every one is found. Otherwise it throws a NullPointerException naming the first
 * id that was absent. The instance keeps these final references for its lifetime.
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

public final class ItemSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot and taken from the view passed to bind, which must be a ConstraintLayout.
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

  /**
   * Comes from the layout id img_settings_reward. The other ids here are camel case, so this
   * constant is spelled differently in bind.
   */
  @NonNull
  public final ImageView imgSettingsReward;

  @NonNull
  public final ImageView imgSettingsSelfieIntruder;

  @NonNull
  public final ImageView imgSettingsToggle;

  @NonNull
  public final AutofitTextView txtSettings;

  private ItemSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSettingsOptionHolder, @NonNull Guideline guidelineIconRight,
      @NonNull Guideline guidelineTextRight, @NonNull ImageView imgSettingsIcon,
      @NonNull ImageView imgSettingsReward, @NonNull ImageView imgSettingsSelfieIntruder,
      @NonNull ImageView imgSettingsToggle, @NonNull AutofitTextView txtSettings) {
    this.rootView = rootView;
    this.clSettingsOptionHolder = clSettingsOptionHolder;
    this.guidelineIconRight = guidelineIconRight;
    this.guidelineTextRight = guidelineTextRight;
    this.imgSettingsIcon = imgSettingsIcon;
    this.imgSettingsReward = imgSettingsReward;
    this.imgSettingsSelfieIntruder = imgSettingsSelfieIntruder;
    this.imgSettingsToggle = imgSettingsToggle;
    this.txtSettings = txtSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the root detached, whatever parent is. When
    // attachToParent is true, addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first stores its constant in id. A break therefore leaves id pointing at the
    // view that was missing, and the later lookups are skipped.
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

      // The only snake_case id among these lookups. Renaming it in the layout changes the R
      // constant this step must use.
      id = R.id.img_settings_reward;
      ImageView imgSettingsReward = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingsReward == null) {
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

      // The root is cast only after all eight lookups succeed. A root of another class throws
      // ClassCastException here instead of the missing-view error.
      return new ItemSettingsBinding((ConstraintLayout) rootView, clSettingsOptionHolder,
          guidelineIconRight, guidelineTextRight, imgSettingsIcon, imgSettingsReward,
          imgSettingsSelfieIntruder, imgSettingsToggle, txtSettings);
    }
    // For example, a layout lacking img_settings_reward passes the first four lookups, and the
    // message then ends in id/img_settings_reward.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
