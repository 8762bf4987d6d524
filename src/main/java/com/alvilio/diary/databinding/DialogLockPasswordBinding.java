/*
 * Binds the dialog_lock_password layout: an EditText for the password, an image named as a
 * visibility button, unlock and cancel texts, a forgot-password text, a title, two background
 * images, a Group and an included recovery section. inflate inflates the layout and passes its
 * root to bind, which finds each child by id in a fixed order and builds the binding only if all
 * ten are present. The recovery section is a nested layout, so bind wraps its view in a
 * LayoutPasswordRecoveryBinding and exposes that object instead of the raw view. A missing child
 * stops binding with a NullPointerException that names its id.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

import me.grantland.widget.AutofitTextView;

public final class DialogLockPasswordBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts its argument to ConstraintLayout to set
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundLayout;

  @NonNull
  public final AutofitTextView dialogPasswordCancel;

  @NonNull
  public final AutofitTextView dialogPasswordUnlockText;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final ImageView passwordBg;

  @NonNull
  public final EditText passwordEnterText;

  /**
   * A ConstraintLayout Group found by id like the other views; changing its visibility applies to
   * the views it references in the XML.
   */
  @NonNull
  public final Group passwordGroup;

  @NonNull
  public final ImageView passwordVisibilityBtn;

  /**
   * A nested binding, not a View; the recovery views are reached through this object, which is
   * built from the view at R.id.recovery_content.
   */
  @NonNull
  public final LayoutPasswordRecoveryBinding recoveryContent;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded; it only stores
   * the references.
   */
  private DialogLockPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundLayout, @NonNull AutofitTextView dialogPasswordCancel,
      @NonNull AutofitTextView dialogPasswordUnlockText, @NonNull TextView forgotPassword,
      @NonNull ImageView passwordBg, @NonNull EditText passwordEnterText,
      @NonNull Group passwordGroup, @NonNull ImageView passwordVisibilityBtn,
      @NonNull LayoutPasswordRecoveryBinding recoveryContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.dialogPasswordCancel = dialogPasswordCancel;
    this.dialogPasswordUnlockText = dialogPasswordUnlockText;
    this.forgotPassword = forgotPassword;
    this.passwordBg = passwordBg;
    this.passwordEnterText = passwordEnterText;
    this.passwordGroup = passwordGroup;
    this.passwordVisibilityBtn = passwordVisibilityBtn;
    this.recoveryContent = recoveryContent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLockPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLockPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand if asked, so bind always receives the
    // layout root; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_lock_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLockPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup jumps past the return with id holding that view; for example, if
    // forgot_password is absent, id is R.id.forgot_password and the later lookups, including the
    // nested bind, are skipped.
    missingId: {
      id = R.id.background_layout;
      ImageView backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.dialog_password_cancel;
      AutofitTextView dialogPasswordCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogPasswordCancel == null) {
        break missingId;
      }

      id = R.id.dialog_password_unlock_text;
      AutofitTextView dialogPasswordUnlockText = ViewBindings.findChildViewById(rootView, id);
      if (dialogPasswordUnlockText == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.password_bg;
      ImageView passwordBg = ViewBindings.findChildViewById(rootView, id);
      if (passwordBg == null) {
        break missingId;
      }

      id = R.id.password_enter_text;
      EditText passwordEnterText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEnterText == null) {
        break missingId;
      }

      id = R.id.password_group;
      Group passwordGroup = ViewBindings.findChildViewById(rootView, id);
      if (passwordGroup == null) {
        break missingId;
      }

      id = R.id.password_visibility_btn;
      ImageView passwordVisibilityBtn = ViewBindings.findChildViewById(rootView, id);
      if (passwordVisibilityBtn == null) {
        break missingId;
      }

      id = R.id.recovery_content;
      // Found as a plain View; its type is left to LayoutPasswordRecoveryBinding, which binds it
      // on the next line.
      View recoveryContent = ViewBindings.findChildViewById(rootView, id);
      if (recoveryContent == null) {
        break missingId;
      }
      // Runs before title is looked up, so anything this call throws escapes here, before title is
      // checked, and is not reported through the id message below.
      LayoutPasswordRecoveryBinding recoveryContentBinding = LayoutPasswordRecoveryBinding.bind(recoveryContent);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DialogLockPasswordBinding((ConstraintLayout) rootView, backgroundLayout,
          dialogPasswordCancel, dialogPasswordUnlockText, forgotPassword, passwordBg,
          passwordEnterText, passwordGroup, passwordVisibilityBtn, recoveryContentBinding, title);
    }
    // Turns the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
