/*
 * Binds the lock item layout, whose top view is a ConstraintLayout, to typed references for a
 * background view, two images and two text views. The inflate overloads build the view tree and
 * pass its top view to bind. bind resolves every child by ID in a fixed order and either returns a
 * complete binding or throws, so holders of an instance can rely on all five fields being
 * non-null.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class LayoutLockItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View lockTypeBg;

  @NonNull
  public final ImageView lockTypeIcon;

  @NonNull
  public final TextView lockTypeNew;

  @NonNull
  public final ImageView lockTypePremium;

  @NonNull
  public final TextView lockTypeText;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument against null.
   */
  private LayoutLockItemBinding(@NonNull ConstraintLayout rootView, @NonNull View lockTypeBg,
      @NonNull ImageView lockTypeIcon, @NonNull TextView lockTypeNew,
      @NonNull ImageView lockTypePremium, @NonNull TextView lockTypeText) {
    this.rootView = rootView;
    this.lockTypeBg = lockTypeBg;
    this.lockTypeIcon = lockTypeIcon;
    this.lockTypeNew = lockTypeNew;
    this.lockTypePremium = lockTypePremium;
    this.lockTypeText = lockTypeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLockItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the parent can still supply layout parameters, then added
    // by hand only when asked; attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_lock_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLockItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order bg, icon, new, premium, text, and the first miss stops the search:
    // if both lock_type_icon and lock_type_text are absent, only lock_type_icon is reported.
    missingId: {
      id = R.id.lock_type_bg;
      View lockTypeBg = ViewBindings.findChildViewById(rootView, id);
      if (lockTypeBg == null) {
        break missingId;
      }

      id = R.id.lock_type_icon;
      ImageView lockTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockTypeIcon == null) {
        break missingId;
      }

      id = R.id.lock_type_new;
      TextView lockTypeNew = ViewBindings.findChildViewById(rootView, id);
      if (lockTypeNew == null) {
        break missingId;
      }

      id = R.id.lock_type_premium;
      ImageView lockTypePremium = ViewBindings.findChildViewById(rootView, id);
      if (lockTypePremium == null) {
        break missingId;
      }

      id = R.id.lock_type_text;
      TextView lockTypeText = ViewBindings.findChildViewById(rootView, id);
      if (lockTypeText == null) {
        break missingId;
      }

      // The cast needs the root of the bound tree to be a ConstraintLayout; any other root type
      // throws ClassCastException here, not the NullPointerException below.
      return new LayoutLockItemBinding((ConstraintLayout) rootView, lockTypeBg, lockTypeIcon,
          lockTypeNew, lockTypePremium, lockTypeText);
    }
    // getResourceName turns the failed ID back into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
