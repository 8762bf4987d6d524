/*
 * Binds the PIN lock dialog layout dialog_pin_lock, whose RelativeLayout root holds an ImageView,
 * several RelativeLayouts, two TextViews and two included sub-layouts. Plain children are stored
 * as views. Each include is found as a View and passed to PinLockBinding.bind or
 * LayoutPasswordRecoveryBinding.bind, so callers reach its inner views through a nested binding.
 * Binding is all or nothing: the first missing ID in lookup order ends construction with a
 * NullPointerException.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class DialogPinLockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundLayout;

  @NonNull
  public final RelativeLayout drawHeader;

  @NonNull
  public final RelativeLayout entryContentHolder;

  @NonNull
  public final RelativeLayout entryHolder;

  @NonNull
  public final RelativeLayout entryPaperOverlay;

  @NonNull
  public final RelativeLayout entryPaperView;

  @NonNull
  public final TextView forgotPassword;

  /**
   * Typed as a nested binding rather than a View, so the included views are reached through this
   * object's own fields.
   */
  @NonNull
  public final PinLockBinding lockContent;

  @NonNull
  public final LayoutPasswordRecoveryBinding recoveryContent;

  @NonNull
  public final TextView setPinTitle;

  private DialogPinLockBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundLayout, @NonNull RelativeLayout drawHeader,
      @NonNull RelativeLayout entryContentHolder, @NonNull RelativeLayout entryHolder,
      @NonNull RelativeLayout entryPaperOverlay, @NonNull RelativeLayout entryPaperView,
      @NonNull TextView forgotPassword, @NonNull PinLockBinding lockContent,
      @NonNull LayoutPasswordRecoveryBinding recoveryContent, @NonNull TextView setPinTitle) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.drawHeader = drawHeader;
    this.entryContentHolder = entryContentHolder;
    this.entryHolder = entryHolder;
    this.entryPaperOverlay = entryPaperOverlay;
    this.entryPaperView = entryPaperView;
    this.forgotPassword = forgotPassword;
    this.lockContent = lockContent;
    this.recoveryContent = recoveryContent;
    this.setPinTitle = setPinTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPinLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPinLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null; if it is false, the returned root stays
    // detached for the caller to place.
    View root = inflater.inflate(R.layout.dialog_pin_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPinLockBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.background_layout;
      ImageView backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.draw_header;
      RelativeLayout drawHeader = ViewBindings.findChildViewById(rootView, id);
      if (drawHeader == null) {
        break missingId;
      }

      id = R.id.entry_content_holder;
      RelativeLayout entryContentHolder = ViewBindings.findChildViewById(rootView, id);
      if (entryContentHolder == null) {
        break missingId;
      }

      id = R.id.entry_holder;
      RelativeLayout entryHolder = ViewBindings.findChildViewById(rootView, id);
      if (entryHolder == null) {
        break missingId;
      }

      id = R.id.entry_paper_overlay;
      RelativeLayout entryPaperOverlay = ViewBindings.findChildViewById(rootView, id);
      if (entryPaperOverlay == null) {
        break missingId;
      }

      id = R.id.entry_paper_view;
      RelativeLayout entryPaperView = ViewBindings.findChildViewById(rootView, id);
      if (entryPaperView == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.lock_content;
      // Looked up as a plain View, since this method only needs a non-null root to hand to
      // PinLockBinding.bind.
      View lockContent = ViewBindings.findChildViewById(rootView, id);
      if (lockContent == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If it throws, the exception leaves this
      // method unchanged and set_pin_title is never checked, because that failure does not go
      // through the missingId break.
      PinLockBinding binding_lockContent = PinLockBinding.bind(lockContent);

      id = R.id.recovery_content;
      View recoveryContent = ViewBindings.findChildViewById(rootView, id);
      if (recoveryContent == null) {
        break missingId;
      }
      // The same order holds here: recovery_content is wrapped as soon as it is found, before
      // set_pin_title is looked up.
      LayoutPasswordRecoveryBinding binding_recoveryContent = LayoutPasswordRecoveryBinding.bind(recoveryContent);

      id = R.id.set_pin_title;
      TextView setPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (setPinTitle == null) {
        break missingId;
      }

      // rootView is cast only here, so a root that is not a RelativeLayout gets through all
      // lookups and nested binds before failing with ClassCastException.
      return new DialogPinLockBinding((RelativeLayout) rootView, backgroundLayout, drawHeader,
          entryContentHolder, entryHolder, entryPaperOverlay, entryPaperView, forgotPassword,
          binding_lockContent, binding_recoveryContent, setPinTitle);
    }
    // Reports only the first missing top-level ID. For example, a layout without forgot_password
    // yields a message ending in id/forgot_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
