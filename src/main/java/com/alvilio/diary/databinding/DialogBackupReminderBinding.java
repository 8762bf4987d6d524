/*
 * Holds typed references to the views of the dialog_backup_reminder layout: four reminder option
 * texts, a left and right marker image for each, a popup holder and two guidelines. Callers
 * usually start at one of the inflate methods, which inflate the layout and pass its root to bind.
 * bind can also be called directly on a view that already holds the layout. bind looks up all
 * fifteen children by id in a fixed order and builds the object only when every one is found, so
 * no public field can be null on an instance. The first view that is absent stops binding with a
 * NullPointerException that names its resource id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

/**
 * Every field is final and set once in the private constructor, so an instance keeps the views
 * found at bind time and does not follow views that are added or replaced later.
 */
public final class DialogBackupReminderBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four option views, found by the btn_reminder_* ids; this class only exposes them, and
   * click handling is left to the caller.
   */
  @NonNull
  public final TextView btnReminder15;

  @NonNull
  public final TextView btnReminder30;

  @NonNull
  public final TextView btnReminder7;

  @NonNull
  public final TextView btnReminderOff;

  @NonNull
  public final ConstraintLayout clPopupHolder;

  @NonNull
  public final Guideline glLeftOfReminderDialog;

  @NonNull
  public final Guideline glRightOfReminderDialog;

  /**
   * Left and right marker images, one pair per option; nothing here changes their visibility, so
   * showing the selected pair is up to the caller.
   */
  @NonNull
  public final ImageView ivReminder15SelectedLeft;

  @NonNull
  public final ImageView ivReminder15SelectedRight;

  @NonNull
  public final ImageView ivReminder30SelectedLeft;

  @NonNull
  public final ImageView ivReminder30SelectedRight;

  @NonNull
  public final ImageView ivReminder7SelectedLeft;

  @NonNull
  public final ImageView ivReminder7SelectedRight;

  @NonNull
  public final ImageView ivReminderOffSelectedLeft;

  @NonNull
  public final ImageView ivReminderOffSelectedRight;

  /**
   * Private, so instances come only from bind, which has already checked each argument; the
   * constructor just stores the references and does no checks of its own.
   */
  private DialogBackupReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnReminder15, @NonNull TextView btnReminder30,
      @NonNull TextView btnReminder7, @NonNull TextView btnReminderOff,
      @NonNull ConstraintLayout clPopupHolder, @NonNull Guideline glLeftOfReminderDialog,
      @NonNull Guideline glRightOfReminderDialog, @NonNull ImageView ivReminder15SelectedLeft,
      @NonNull ImageView ivReminder15SelectedRight, @NonNull ImageView ivReminder30SelectedLeft,
      @NonNull ImageView ivReminder30SelectedRight, @NonNull ImageView ivReminder7SelectedLeft,
      @NonNull ImageView ivReminder7SelectedRight, @NonNull ImageView ivReminderOffSelectedLeft,
      @NonNull ImageView ivReminderOffSelectedRight) {
    this.rootView = rootView;
    this.btnReminder15 = btnReminder15;
    this.btnReminder30 = btnReminder30;
    this.btnReminder7 = btnReminder7;
    this.btnReminderOff = btnReminderOff;
    this.clPopupHolder = clPopupHolder;
    this.glLeftOfReminderDialog = glLeftOfReminderDialog;
    this.glRightOfReminderDialog = glRightOfReminderDialog;
    this.ivReminder15SelectedLeft = ivReminder15SelectedLeft;
    this.ivReminder15SelectedRight = ivReminder15SelectedRight;
    this.ivReminder30SelectedLeft = ivReminder30SelectedLeft;
    this.ivReminder30SelectedRight = ivReminder30SelectedRight;
    this.ivReminder7SelectedLeft = ivReminder7SelectedLeft;
    this.ivReminder7SelectedRight = ivReminder7SelectedRight;
    this.ivReminderOffSelectedLeft = ivReminderOffSelectedLeft;
    this.ivReminderOffSelectedRight = ivReminderOffSelectedRight;
  }

  /**
   * Returns the same view that bind received, which is the view to hand to a dialog or container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout params from the XML are not
   * resolved against any container.
   */
  @NonNull
  public static DialogBackupReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackupReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching is requested and adds the view by hand
    // afterwards, so bind always gets the layout root and not the parent that inflate returns when
    // it attaches.
    View root = inflater.inflate(R.layout.dialog_backup_reminder, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view that contains the layout's ids; each id is looked up under rootView, not on
   * rootView itself.
   */
  @NonNull
  public static DialogBackupReminderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block past the return, leaving id set to the
    // view that was missing; for example, if btn_reminder_30 is absent, id holds
    // R.id.btn_reminder_30 and the thirteen lookups after it never run.
    missingId: {
      id = R.id.btn_reminder_15;
      TextView btnReminder15 = ViewBindings.findChildViewById(rootView, id);
      if (btnReminder15 == null) {
        break missingId;
      }

      id = R.id.btn_reminder_30;
      TextView btnReminder30 = ViewBindings.findChildViewById(rootView, id);
      if (btnReminder30 == null) {
        break missingId;
      }

      id = R.id.btn_reminder_7;
      TextView btnReminder7 = ViewBindings.findChildViewById(rootView, id);
      if (btnReminder7 == null) {
        break missingId;
      }

      id = R.id.btn_reminder_off;
      TextView btnReminderOff = ViewBindings.findChildViewById(rootView, id);
      if (btnReminderOff == null) {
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

      id = R.id.iv_reminder_15_selected_left;
      ImageView ivReminder15SelectedLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivReminder15SelectedLeft == null) {
        break missingId;
      }

      id = R.id.iv_reminder_15_selected_right;
      ImageView ivReminder15SelectedRight = ViewBindings.findChildViewById(rootView, id);
      if (ivReminder15SelectedRight == null) {
        break missingId;
      }

      id = R.id.iv_reminder_30_selected_left;
      ImageView ivReminder30SelectedLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivReminder30SelectedLeft == null) {
        break missingId;
      }

      id = R.id.iv_reminder_30_selected_right;
      ImageView ivReminder30SelectedRight = ViewBindings.findChildViewById(rootView, id);
      if (ivReminder30SelectedRight == null) {
        break missingId;
      }

      id = R.id.iv_reminder_7_selected_left;
      ImageView ivReminder7SelectedLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivReminder7SelectedLeft == null) {
        break missingId;
      }

      id = R.id.iv_reminder_7_selected_right;
      ImageView ivReminder7SelectedRight = ViewBindings.findChildViewById(rootView, id);
      if (ivReminder7SelectedRight == null) {
        break missingId;
      }

      id = R.id.iv_reminder_off_selected_left;
      ImageView ivReminderOffSelectedLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivReminderOffSelectedLeft == null) {
        break missingId;
      }

      id = R.id.iv_reminder_off_selected_right;
      ImageView ivReminderOffSelectedRight = ViewBindings.findChildViewById(rootView, id);
      if (ivReminderOffSelectedRight == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; if the root is not a ConstraintLayout, the
      // cast throws ClassCastException instead of the missing-view error.
      return new DialogBackupReminderBinding((ConstraintLayout) rootView, btnReminder15,
          btnReminder30, btnReminder7, btnReminderOff, clPopupHolder, glLeftOfReminderDialog,
          glRightOfReminderDialog, ivReminder15SelectedLeft, ivReminder15SelectedRight,
          ivReminder30SelectedLeft, ivReminder30SelectedRight, ivReminder7SelectedLeft,
          ivReminder7SelectedRight, ivReminderOffSelectedLeft, ivReminderOffSelectedRight);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message, and throws itself if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
