/*
 * Binds the password-type selection layout to typed references; it holds image and text views for
 * pin, pattern, biometric and safe choices, along with skip, recovery-mail and security-question
 * texts. Inflation and binding follow one path: inflate yields the root, and bind checks seventeen
 * ids in a fixed order. A binding is built only when all seventeen are present, and a missing one
 * raises an exception naming its id. Each instance holds the views of one inflated tree and
 * nothing else.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class LayoutChoosePasswordTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundLayout;

  /**
   * A ConstraintLayout Group is a helper, not a container: the library applies its visibility and
   * elevation to the views it references. Bind requires it like any other view, although it has no
   * children of its own.
   */
  @NonNull
  public final Group biometricHolder;

  /**
   * Image and text views are bound as separate pairs, so a layout that keeps a choice's image but
   * drops its text still fails in bind.
   */
  @NonNull
  public final ImageView btnChoiseBiometric;

  @NonNull
  public final TextView btnChoiseBiometricText;

  @NonNull
  public final ImageView btnChoisePattern;

  @NonNull
  public final TextView btnChoisePatternText;

  @NonNull
  public final ImageView btnChoisePin;

  @NonNull
  public final TextView btnChoisePinText;

  @NonNull
  public final ImageView btnChoiseSafe;

  @NonNull
  public final TextView btnChoiseSafeText;

  @NonNull
  public final TextView choosePasswordSkip;

  @NonNull
  public final TextView choosePasswordText;

  @NonNull
  public final ImageView imgBtnBack;

  @NonNull
  public final ImageView premiumBiometric;

  @NonNull
  public final ImageView premiumSafe;

  @NonNull
  public final TextView recoveryMailText;

  @NonNull
  public final TextView setSecurityQuestionText;

  /**
   * The constructor is private and receives exactly what bind found, in bind's order. Adding a
   * view means changing the field, this signature and the bind call together.
   */
  private LayoutChoosePasswordTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundLayout, @NonNull Group biometricHolder,
      @NonNull ImageView btnChoiseBiometric, @NonNull TextView btnChoiseBiometricText,
      @NonNull ImageView btnChoisePattern, @NonNull TextView btnChoisePatternText,
      @NonNull ImageView btnChoisePin, @NonNull TextView btnChoisePinText,
      @NonNull ImageView btnChoiseSafe, @NonNull TextView btnChoiseSafeText,
      @NonNull TextView choosePasswordSkip, @NonNull TextView choosePasswordText,
      @NonNull ImageView imgBtnBack, @NonNull ImageView premiumBiometric,
      @NonNull ImageView premiumSafe, @NonNull TextView recoveryMailText,
      @NonNull TextView setSecurityQuestionText) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.biometricHolder = biometricHolder;
    this.btnChoiseBiometric = btnChoiseBiometric;
    this.btnChoiseBiometricText = btnChoiseBiometricText;
    this.btnChoisePattern = btnChoisePattern;
    this.btnChoisePatternText = btnChoisePatternText;
    this.btnChoisePin = btnChoisePin;
    this.btnChoisePinText = btnChoisePinText;
    this.btnChoiseSafe = btnChoiseSafe;
    this.btnChoiseSafeText = btnChoiseSafeText;
    this.choosePasswordSkip = choosePasswordSkip;
    this.choosePasswordText = choosePasswordText;
    this.imgBtnBack = imgBtnBack;
    this.premiumBiometric = premiumBiometric;
    this.premiumSafe = premiumSafe;
    this.recoveryMailText = recoveryMailText;
    this.setSecurityQuestionText = setSecurityQuestionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's XML layout parameters are not resolved against any container at
   * this point.
   */
  @NonNull
  public static LayoutChoosePasswordTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always runs with attach set to false, and any attaching is done by hand, so the
   * returned root is the inflated layout rather than the parent. A null parent works only when
   * attachToParent is false, because addView is called on it directly.
   */
  @NonNull
  public static LayoutChoosePasswordTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_choose_password_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast on the first absent id. A caller gets either all seventeen references or an
   * exception, never a partial binding.
   */
  @NonNull
  public static LayoutChoosePasswordTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if biometric_holder is absent, the block is left after only the second lookup, with
    // id holding R.id.biometric_holder, and none of the choice views are searched.
    missingId: {
      id = R.id.background_layout;
      ImageView backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.biometric_holder;
      // Group extends View, so findChildViewById locates it by id just as it does the image and
      // text views.
      Group biometricHolder = ViewBindings.findChildViewById(rootView, id);
      if (biometricHolder == null) {
        break missingId;
      }

      id = R.id.btn_choise_biometric;
      ImageView btnChoiseBiometric = ViewBindings.findChildViewById(rootView, id);
      if (btnChoiseBiometric == null) {
        break missingId;
      }

      id = R.id.btn_choise_biometric_text;
      TextView btnChoiseBiometricText = ViewBindings.findChildViewById(rootView, id);
      if (btnChoiseBiometricText == null) {
        break missingId;
      }

      id = R.id.btn_choise_pattern;
      ImageView btnChoisePattern = ViewBindings.findChildViewById(rootView, id);
      if (btnChoisePattern == null) {
        break missingId;
      }

      id = R.id.btn_choise_pattern_text;
      TextView btnChoisePatternText = ViewBindings.findChildViewById(rootView, id);
      if (btnChoisePatternText == null) {
        break missingId;
      }

      id = R.id.btn_choise_pin;
      ImageView btnChoisePin = ViewBindings.findChildViewById(rootView, id);
      if (btnChoisePin == null) {
        break missingId;
      }

      id = R.id.btn_choise_pin_text;
      TextView btnChoisePinText = ViewBindings.findChildViewById(rootView, id);
      if (btnChoisePinText == null) {
        break missingId;
      }

      id = R.id.btn_choise_safe;
      ImageView btnChoiseSafe = ViewBindings.findChildViewById(rootView, id);
      if (btnChoiseSafe == null) {
        break missingId;
      }

      id = R.id.btn_choise_safe_text;
      TextView btnChoiseSafeText = ViewBindings.findChildViewById(rootView, id);
      if (btnChoiseSafeText == null) {
        break missingId;
      }

      id = R.id.choose_password_skip;
      TextView choosePasswordSkip = ViewBindings.findChildViewById(rootView, id);
      if (choosePasswordSkip == null) {
        break missingId;
      }

      id = R.id.choose_password_text;
      TextView choosePasswordText = ViewBindings.findChildViewById(rootView, id);
      if (choosePasswordText == null) {
        break missingId;
      }

      id = R.id.imgBtnBack;
      ImageView imgBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.premium_biometric;
      ImageView premiumBiometric = ViewBindings.findChildViewById(rootView, id);
      if (premiumBiometric == null) {
        break missingId;
      }

      id = R.id.premium_safe;
      ImageView premiumSafe = ViewBindings.findChildViewById(rootView, id);
      if (premiumSafe == null) {
        break missingId;
      }

      id = R.id.recovery_mail_text;
      TextView recoveryMailText = ViewBindings.findChildViewById(rootView, id);
      if (recoveryMailText == null) {
        break missingId;
      }

      id = R.id.set_security_question_text;
      TextView setSecurityQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (setSecurityQuestionText == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The root must itself be a
      // ConstraintLayout, or this cast throws.
      return new LayoutChoosePasswordTypeBinding((ConstraintLayout) rootView, backgroundLayout,
          biometricHolder, btnChoiseBiometric, btnChoiseBiometricText, btnChoisePattern,
          btnChoisePatternText, btnChoisePin, btnChoisePinText, btnChoiseSafe, btnChoiseSafeText,
          choosePasswordSkip, choosePasswordText, imgBtnBack, premiumBiometric, premiumSafe,
          recoveryMailText, setSecurityQuestionText);
    }
    // Turns the failed id into a name of the form package:id/entry, which makes the exception
    // readable. An id unknown to these resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported. Any later absent ids in the order stay unreported
    // until this one is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
