/*
 * Holds typed references to the views of the layout_password_recovery layout: a RelativeLayout
 * root, an EditText, a Spinner and three TextViews. Both inflate overloads inflate the layout and
 * pass the new root to bind. bind looks up the five children by ID and builds an instance through
 * the private constructor only when all five are found, so no instance has an unset field.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class LayoutPasswordRecoveryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView recoveryCancelBtn;

  @NonNull
  public final TextView recoveryUnlockBtn;

  @NonNull
  public final EditText securityQuestionAnswer;

  @NonNull
  public final Spinner securityQuestionSpinner;

  @NonNull
  public final TextView sendRecoveryMail;

  private LayoutPasswordRecoveryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView recoveryCancelBtn, @NonNull TextView recoveryUnlockBtn,
      @NonNull EditText securityQuestionAnswer, @NonNull Spinner securityQuestionSpinner,
      @NonNull TextView sendRecoveryMail) {
    this.rootView = rootView;
    this.recoveryCancelBtn = recoveryCancelBtn;
    this.recoveryUnlockBtn = recoveryUnlockBtn;
    this.securityQuestionAnswer = securityQuestionAnswer;
    this.securityQuestionSpinner = securityQuestionSpinner;
    this.sendRecoveryMail = sendRecoveryMail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and its layout params are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, so root is the layout's own root rather than the parent. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_password_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPasswordRecoveryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out of this block while id still holds the ID just tried, so the
    // message names the first missing view in lookup order. For example, if the cancel button is
    // found but recovery_unlock_btn is not, the message names recovery_unlock_btn and the last
    // three IDs are never checked.
    missingId: {
      id = R.id.recovery_cancel_btn;
      TextView recoveryCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (recoveryCancelBtn == null) {
        break missingId;
      }

      id = R.id.recovery_unlock_btn;
      TextView recoveryUnlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (recoveryUnlockBtn == null) {
        break missingId;
      }

      id = R.id.security_question_answer;
      EditText securityQuestionAnswer = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestionAnswer == null) {
        break missingId;
      }

      id = R.id.security_question_spinner;
      Spinner securityQuestionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestionSpinner == null) {
        break missingId;
      }

      id = R.id.send_recovery_mail;
      TextView sendRecoveryMail = ViewBindings.findChildViewById(rootView, id);
      if (sendRecoveryMail == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new LayoutPasswordRecoveryBinding((RelativeLayout) rootView, recoveryCancelBtn,
          recoveryUnlockBtn, securityQuestionAnswer, securityQuestionSpinner, sendRecoveryMail);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
