/*
 * Holds typed references to the views of the PIN entry layout: three auto-sizing text labels, two
 * password EditTexts, a visibility toggle image and five ConstraintLayout guidelines. inflate
 * builds the layout from resources and hands it to bind, and bind can also be called on a root
 * that is already inflated. bind requires all eleven children and throws on the first one that is
 * absent, so a returned instance never holds a null field. The ConstraintLayout root is reachable
 * only through getRoot, because no public field refers to it.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

import me.grantland.widget.AutofitTextView;

public final class LayoutEnterPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutofitTextView dialogEnterPasswordText;

  @NonNull
  public final AutofitTextView dialogPasswordOkText;

  @NonNull
  public final AutofitTextView dialogReenterPasswordText;

  /**
   * Each of the five Guideline fields is bound like any other view, so removing a guideline from
   * the layout makes bind throw even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline glMiddle;

  @NonNull
  public final Guideline glPassEdit1Bottom;

  @NonNull
  public final Guideline glPassEdit2Bottom;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Guideline glVisibility;

  /**
   * This class only exposes the two password fields; reading, comparing or masking the entered
   * text is left to the code that uses the binding.
   */
  @NonNull
  public final EditText passwordEdit1;

  @NonNull
  public final EditText passwordEdit2;

  @NonNull
  public final ImageView passwordVisibilityBtn;

  /**
   * Only bind calls this, after every argument has passed its null check; it stores the references
   * and does nothing else.
   */
  private LayoutEnterPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutofitTextView dialogEnterPasswordText,
      @NonNull AutofitTextView dialogPasswordOkText,
      @NonNull AutofitTextView dialogReenterPasswordText, @NonNull Guideline glMiddle,
      @NonNull Guideline glPassEdit1Bottom, @NonNull Guideline glPassEdit2Bottom,
      @NonNull Guideline glStart, @NonNull Guideline glVisibility, @NonNull EditText passwordEdit1,
      @NonNull EditText passwordEdit2, @NonNull ImageView passwordVisibilityBtn) {
    this.rootView = rootView;
    this.dialogEnterPasswordText = dialogEnterPasswordText;
    this.dialogPasswordOkText = dialogPasswordOkText;
    this.dialogReenterPasswordText = dialogReenterPasswordText;
    this.glMiddle = glMiddle;
    this.glPassEdit1Bottom = glPassEdit1Bottom;
    this.glPassEdit2Bottom = glPassEdit2Bottom;
    this.glStart = glStart;
    this.glVisibility = glVisibility;
    this.passwordEdit1 = passwordEdit1;
    this.passwordEdit2 = passwordEdit2;
    this.passwordVisibilityBtn = passwordVisibilityBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEnterPinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved, and the caller must
    // attach the returned view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEnterPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to build layout params. Attaching happens in the next step so that
    // inflate returns the new root rather than the parent.
    View root = inflater.inflate(R.layout.layout_enter_pin, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEnterPinBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The root is not one of the bound fields, so the first step is already a child lookup. id
      // is set before each search, so a break leaves it naming the view that was missing.
      id = R.id.dialog_enter_password_text;
      AutofitTextView dialogEnterPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (dialogEnterPasswordText == null) {
        break missingId;
      }

      id = R.id.dialog_password_ok_text;
      AutofitTextView dialogPasswordOkText = ViewBindings.findChildViewById(rootView, id);
      if (dialogPasswordOkText == null) {
        break missingId;
      }

      id = R.id.dialog_reenter_password_text;
      AutofitTextView dialogReenterPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (dialogReenterPasswordText == null) {
        break missingId;
      }

      id = R.id.glMiddle;
      Guideline glMiddle = ViewBindings.findChildViewById(rootView, id);
      if (glMiddle == null) {
        break missingId;
      }

      id = R.id.glPassEdit1Bottom;
      Guideline glPassEdit1Bottom = ViewBindings.findChildViewById(rootView, id);
      if (glPassEdit1Bottom == null) {
        break missingId;
      }

      id = R.id.glPassEdit2Bottom;
      Guideline glPassEdit2Bottom = ViewBindings.findChildViewById(rootView, id);
      if (glPassEdit2Bottom == null) {
        break missingId;
      }

      id = R.id.glStart;
      Guideline glStart = ViewBindings.findChildViewById(rootView, id);
      if (glStart == null) {
        break missingId;
      }

      id = R.id.glVisibility;
      Guideline glVisibility = ViewBindings.findChildViewById(rootView, id);
      if (glVisibility == null) {
        break missingId;
      }

      id = R.id.password_edit_1;
      EditText passwordEdit1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit1 == null) {
        break missingId;
      }

      id = R.id.password_edit_2;
      EditText passwordEdit2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit2 == null) {
        break missingId;
      }

      id = R.id.password_visibility_btn;
      ImageView passwordVisibilityBtn = ViewBindings.findChildViewById(rootView, id);
      if (passwordVisibilityBtn == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup has succeeded. A root of
      // another type that still contains all eleven views therefore fails here with a
      // ClassCastException, not with the missing-view error.
      return new LayoutEnterPinBinding((ConstraintLayout) rootView, dialogEnterPasswordText,
          dialogPasswordOkText, dialogReenterPasswordText, glMiddle, glPassEdit1Bottom,
          glPassEdit2Bottom, glStart, glVisibility, passwordEdit1, passwordEdit2,
          passwordVisibilityBtn);
    }
    // getResourceName gives the package-qualified name of the id, so the message shows a readable
    // view name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Always throws once the block is left by a break, so bind either returns a complete binding
    // or fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
