/*
 * Holds typed references to the views of the restore-reminder dialog layout: a ConstraintLayout
 * root, the btnCancel, btnRestore and message TextViews, two nested ConstraintLayouts and two
 * Guidelines. Callers either use one of the inflate overloads or pass an already inflated view to
 * bind, and both paths end in bind. bind looks up each view by ID and only then calls the private
 * constructor. Once built, every field is final and non-null, so callers can read them without
 * checks.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class DialogRestoreReminderBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, as ViewBinding requires; the public fields below are each
   * looked up once in bind and never reassigned.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnRestore;

  @NonNull
  public final ConstraintLayout clButtonsHolder;

  @NonNull
  public final ConstraintLayout clPopupHolder;

  @NonNull
  public final Guideline glLeftOfReminderDialog;

  @NonNull
  public final Guideline glRightOfReminderDialog;

  @NonNull
  public final TextView tvRestoreReminderMessage;

  /**
   * Private, so instances come only from bind after every required view has been found; the
   * arguments are stored as given.
   */
  private DialogRestoreReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnRestore,
      @NonNull ConstraintLayout clButtonsHolder, @NonNull ConstraintLayout clPopupHolder,
      @NonNull Guideline glLeftOfReminderDialog, @NonNull Guideline glRightOfReminderDialog,
      @NonNull TextView tvRestoreReminderMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRestore = btnRestore;
    this.clButtonsHolder = clButtonsHolder;
    this.clPopupHolder = clPopupHolder;
    this.glLeftOfReminderDialog = glLeftOfReminderDialog;
    this.glRightOfReminderDialog = glRightOfReminderDialog;
    this.tvRestoreReminderMessage = tvRestoreReminderMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRestoreReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller places it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRestoreReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // Attaching is left false here and done below, so one call serves both attachToParent cases.
    View root = inflater.inflate(R.layout.dialog_restore_reminder, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches under rootView for each required ID in a fixed order and stops at the first one that
   * is absent. rootView itself must be a ConstraintLayout, or the cast at construction throws
   * ClassCastException.
   */
  @NonNull
  public static DialogRestoreReminderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_restore;
      TextView btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.cl_buttons_holder;
      ConstraintLayout clButtonsHolder = ViewBindings.findChildViewById(rootView, id);
      if (clButtonsHolder == null) {
        break missingId;
      }

      id = R.id.cl_popup_holder;
      ConstraintLayout clPopupHolder = ViewBindings.findChildViewById(rootView, id);
      if (clPopupHolder == null) {
        break missingId;
      }

      id = R.id.gl_left_of_reminder_dialog;
      Guideline glLeftOfReminderDialog = ViewBindings.findChildViewById(rootView, id);
      if (glLeftOfReminderDialog == null) {
        break missingId;
      }

      id = R.id.gl_right_of_reminder_dialog;
      Guideline glRightOfReminderDialog = ViewBindings.findChildViewById(rootView, id);
      if (glRightOfReminderDialog == null) {
        break missingId;
      }

      id = R.id.tv_restore_reminder_message;
      TextView tvRestoreReminderMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRestoreReminderMessage == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new DialogRestoreReminderBinding((ConstraintLayout) rootView, btnCancel, btnRestore,
          clButtonsHolder, clPopupHolder, glLeftOfReminderDialog, glRightOfReminderDialog,
          tvRestoreReminderMessage);
    }
    // id still holds the ID that failed, because each step assigns id before its lookup. For
    // example, if btn_restore is absent, the loop of checks breaks with id equal to
    // R.id.btn_restore, and getResourceName turns it into a package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
