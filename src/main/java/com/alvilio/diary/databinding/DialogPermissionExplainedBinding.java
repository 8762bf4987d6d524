/*
 * Inflates or wraps the layout dialog_permission_explained and exposes its views as typed final
 * fields, so callers need no repeated lookups. Both inflate overloads end in bind. bind looks up
 * each required child by ID in a fixed order, then either builds the binding or throws, naming the
 * first ID it did not find. The root is a ConstraintLayout that also serves as clDialogHolder, so
 * those two references point at the same view. All lookups happen once, at construction, and no
 * field is reassigned afterwards.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

import me.grantland.widget.AutofitTextView;

public final class DialogPermissionExplainedBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same object as clDialogHolder, because bind passes the
   * cast root for both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewPopup;

  @NonNull
  public final ConstraintLayout clDialogHolder;

  /**
   * The Guideline fields are bound like any other child, so removing one from the layout makes
   * bind throw even if no code reads that field.
   */
  @NonNull
  public final Guideline glBottomOfDialog;

  @NonNull
  public final Guideline glLeftOfDialog;

  @NonNull
  public final Guideline glMiddleOfButtons;

  @NonNull
  public final Guideline glRightOfDialog;

  @NonNull
  public final Guideline glTitleBottom;

  @NonNull
  public final Guideline glTopOfButtons;

  @NonNull
  public final Guideline glTopOfDialog;

  /**
   * tvCancel, tvOk and tvTitle are AutofitTextView instances while tvMessage is a plain TextView,
   * so only the first three offer that library's API.
   */
  @NonNull
  public final AutofitTextView tvCancel;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final AutofitTextView tvOk;

  @NonNull
  public final AutofitTextView tvTitle;

  private DialogPermissionExplainedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewPopup, @NonNull ConstraintLayout clDialogHolder,
      @NonNull Guideline glBottomOfDialog, @NonNull Guideline glLeftOfDialog,
      @NonNull Guideline glMiddleOfButtons, @NonNull Guideline glRightOfDialog,
      @NonNull Guideline glTitleBottom, @NonNull Guideline glTopOfButtons,
      @NonNull Guideline glTopOfDialog, @NonNull AutofitTextView tvCancel,
      @NonNull TextView tvMessage, @NonNull AutofitTextView tvOk, @NonNull AutofitTextView tvTitle) {
    this.rootView = rootView;
    this.cardViewPopup = cardViewPopup;
    this.clDialogHolder = clDialogHolder;
    this.glBottomOfDialog = glBottomOfDialog;
    this.glLeftOfDialog = glLeftOfDialog;
    this.glMiddleOfButtons = glMiddleOfButtons;
    this.glRightOfDialog = glRightOfDialog;
    this.glTitleBottom = glTitleBottom;
    this.glTopOfButtons = glTopOfButtons;
    this.glTopOfDialog = glTopOfDialog;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionExplainedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no parent to derive layout params from, and the caller
    // must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionExplainedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attachment is
    // always false here and is done by hand below, so bind always receives this layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_permission_explained, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionExplainedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Each failed lookup jumps straight to the error path with id still holding the ID that
    // failed; reaching the return means every view was found.
    missingId: {
      id = R.id.cardViewPopup;
      CardView cardViewPopup = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPopup == null) {
        break missingId;
      }

      // No lookup is made for clDialogHolder. The root itself is cast, which throws
      // ClassCastException if the view given to bind is not a ConstraintLayout.
      ConstraintLayout clDialogHolder = (ConstraintLayout) rootView;

      id = R.id.glBottomOfDialog;
      Guideline glBottomOfDialog = ViewBindings.findChildViewById(rootView, id);
      if (glBottomOfDialog == null) {
        break missingId;
      }

      id = R.id.glLeftOfDialog;
      Guideline glLeftOfDialog = ViewBindings.findChildViewById(rootView, id);
      if (glLeftOfDialog == null) {
        break missingId;
      }

      id = R.id.glMiddleOfButtons;
      Guideline glMiddleOfButtons = ViewBindings.findChildViewById(rootView, id);
      if (glMiddleOfButtons == null) {
        break missingId;
      }

      id = R.id.glRightOfDialog;
      Guideline glRightOfDialog = ViewBindings.findChildViewById(rootView, id);
      if (glRightOfDialog == null) {
        break missingId;
      }

      id = R.id.glTitleBottom;
      Guideline glTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (glTitleBottom == null) {
        break missingId;
      }

      id = R.id.glTopOfButtons;
      Guideline glTopOfButtons = ViewBindings.findChildViewById(rootView, id);
      if (glTopOfButtons == null) {
        break missingId;
      }

      id = R.id.glTopOfDialog;
      Guideline glTopOfDialog = ViewBindings.findChildViewById(rootView, id);
      if (glTopOfDialog == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AutofitTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvOk;
      AutofitTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutofitTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPermissionExplainedBinding((ConstraintLayout) rootView, cardViewPopup,
          clDialogHolder, glBottomOfDialog, glLeftOfDialog, glMiddleOfButtons, glRightOfDialog,
          glTitleBottom, glTopOfButtons, glTopOfDialog, tvCancel, tvMessage, tvOk, tvTitle);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry. For example,
    // if only tvMessage is absent, every earlier lookup succeeds and the message ends with
    // id/tvMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
