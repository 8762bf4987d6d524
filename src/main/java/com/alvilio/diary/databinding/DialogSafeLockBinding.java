/*
 * Holds typed references to the views of the safe-lock dialog layout, whose root is a
 * RelativeLayout. Besides plain views, it holds two nested bindings, SafeLockBinding and
 * LayoutPasswordRecoveryBinding, built from sub-views found by ID. Callers reach the widgets of
 * those sections through lockContent and recoveryContent rather than through this class. Both
 * inflate overloads end in bind, which resolves all ten children in a fixed order before the
 * private constructor stores them.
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

public final class DialogSafeLockBinding implements ViewBinding {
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
   * Not a View but the binding that SafeLockBinding.bind built from the view found under
   * R.id.lock_content.
   */
  @NonNull
  public final SafeLockBinding lockContent;

  /**
   * Likewise a nested binding, built by LayoutPasswordRecoveryBinding.bind from the view found
   * under R.id.recovery_content.
   */
  @NonNull
  public final LayoutPasswordRecoveryBinding recoveryContent;

  @NonNull
  public final TextView setPinTitle;

  /**
   * Private, so an instance exists only after bind has found every view and built both nested
   * bindings.
   */
  private DialogSafeLockBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundLayout, @NonNull RelativeLayout drawHeader,
      @NonNull RelativeLayout entryContentHolder, @NonNull RelativeLayout entryHolder,
      @NonNull RelativeLayout entryPaperOverlay, @NonNull RelativeLayout entryPaperView,
      @NonNull TextView forgotPassword, @NonNull SafeLockBinding lockContent,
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
  public static DialogSafeLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSafeLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root only; attaching happens below, when requested.
    View root = inflater.inflate(R.layout.dialog_safe_lock, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSafeLockBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id set to the missing ID. That
    // skips construction and falls through to the exception below.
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
      // Looked up as a plain View, because it is only handed on to the nested binding's bind.
      View lockContent = ViewBindings.findChildViewById(rootView, id);
      if (lockContent == null) {
        break missingId;
      }
      // Bound right after its lookup and before recovery_content is checked, so this nested bind
      // has already run even when a later lookup fails.
      SafeLockBinding binding_lockContent = SafeLockBinding.bind(lockContent);

      id = R.id.recovery_content;
      View recoveryContent = ViewBindings.findChildViewById(rootView, id);
      if (recoveryContent == null) {
        break missingId;
      }
      // Same pattern for recovery_content: the field will hold the nested binding, not the found
      // View.
      LayoutPasswordRecoveryBinding binding_recoveryContent = LayoutPasswordRecoveryBinding.bind(recoveryContent);

      id = R.id.set_pin_title;
      TextView setPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (setPinTitle == null) {
        break missingId;
      }

      // Reached only when all ten IDs resolved; the cast requires rootView to be a RelativeLayout.
      return new DialogSafeLockBinding((RelativeLayout) rootView, backgroundLayout, drawHeader,
          entryContentHolder, entryHolder, entryPaperOverlay, entryPaperView, forgotPassword,
          binding_lockContent, binding_recoveryContent, setPinTitle);
    }
    // For example, if forgot_password is absent, id equals R.id.forgot_password here and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
