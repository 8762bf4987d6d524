/*
 * Binds the layout_crop_settings_item layout, whose root doubles as the clItemHolder container and
 * holds an icon and an auto-fitting label. The inflate overloads inflate the layout and call bind.
 * bind takes the holder from the root and then resolves the two children by id, throwing a
 * NullPointerException that names the first one absent.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

import me.grantland.widget.AutofitTextView;

public final class LayoutCropSettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object that getRoot returns, because bind takes it from rootView rather than
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout clItemHolder;

  @NonNull
  public final ImageView ivButtonIcon;

  @NonNull
  public final AutofitTextView tvButtonText;

  private LayoutCropSettingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemHolder, @NonNull ImageView ivButtonIcon,
      @NonNull AutofitTextView tvButtonText) {
    this.rootView = rootView;
    this.clItemHolder = clItemHolder;
    this.ivButtonIcon = ivButtonIcon;
    this.tvButtonText = tvButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCropSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCropSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. Attaching is done next and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_crop_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCropSettingsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before the children are checked.
      ConstraintLayout clItemHolder = (ConstraintLayout) rootView;
      id = R.id.iv_button_icon;
      ImageView ivButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivButtonIcon == null) {
        break missingId;
      }

      id = R.id.tv_button_text;
      // If the layout declares some other view class under tv_button_text, this assignment throws
      // ClassCastException.
      AutofitTextView tvButtonText = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonText == null) {
        break missingId;
      }

      return new LayoutCropSettingsItemBinding((ConstraintLayout) rootView, clItemHolder,
          ivButtonIcon, tvButtonText);
    }
    // For example, with iv_button_icon absent, the first lookup breaks and the message ends in
    // id/iv_button_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
