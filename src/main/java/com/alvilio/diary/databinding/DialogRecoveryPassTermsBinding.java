/*
 * Binds the layout dialog_recovery_pass_terms, a ConstraintLayout holding guidelines, a ScrollView
 * and two AutofitTextView texts. The root doubles as clDialogHolder. bind, which both inflate
 * overloads call, resolves the ten other children by ID in a fixed order. A missing child stops
 * binding with a NullPointerException naming its ID, so every field of a returned binding is
 * non-null.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

import me.grantland.widget.AutofitTextView;

public final class DialogRecoveryPassTermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final ConstraintLayout clDialogHolder;

  /**
   * The seven guidelines are resolved like normal children, so deleting one from the layout breaks
   * bind even if no code reads the field.
   */
  @NonNull
  public final Guideline glBottomOfDialog;

  @NonNull
  public final Guideline glLeftOfButtons;

  @NonNull
  public final Guideline glLeftOfDialog;

  @NonNull
  public final Guideline glRightOfButtons;

  @NonNull
  public final Guideline glRightOfDialog;

  @NonNull
  public final Guideline glTopOfButtons;

  @NonNull
  public final Guideline glTopOfDialog;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Here tvMessage is an AutofitTextView, while in DialogPermissionExplainedBinding it is a plain
   * TextView, so code typed for one binding's tvMessage may not fit the other.
   */
  @NonNull
  public final AutofitTextView tvMessage;

  @NonNull
  public final AutofitTextView tvOptIn;

  private DialogRecoveryPassTermsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDialogHolder, @NonNull Guideline glBottomOfDialog,
      @NonNull Guideline glLeftOfButtons, @NonNull Guideline glLeftOfDialog,
      @NonNull Guideline glRightOfButtons, @NonNull Guideline glRightOfDialog,
      @NonNull Guideline glTopOfButtons, @NonNull Guideline glTopOfDialog,
      @NonNull ScrollView scrollView, @NonNull AutofitTextView tvMessage,
      @NonNull AutofitTextView tvOptIn) {
    this.rootView = rootView;
    this.clDialogHolder = clDialogHolder;
    this.glBottomOfDialog = glBottomOfDialog;
    this.glLeftOfButtons = glLeftOfButtons;
    this.glLeftOfDialog = glLeftOfDialog;
    this.glRightOfButtons = glRightOfButtons;
    this.glRightOfDialog = glRightOfDialog;
    this.glTopOfButtons = glTopOfButtons;
    this.glTopOfDialog = glTopOfDialog;
    this.scrollView = scrollView;
    this.tvMessage = tvMessage;
    this.tvOptIn = tvOptIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecoveryPassTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecoveryPassTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, because passing true there would return the
    // parent instead of this layout's root and break the cast in bind.
    View root = inflater.inflate(R.layout.dialog_recovery_pass_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecoveryPassTermsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The first step casts the root without any lookup, so a wrong root type throws
      // ClassCastException before any ID is checked. id is always assigned before each break, so
      // the error path always has a value.
      ConstraintLayout clDialogHolder = (ConstraintLayout) rootView;

      id = R.id.glBottomOfDialog;
      Guideline glBottomOfDialog = ViewBindings.findChildViewById(rootView, id);
      if (glBottomOfDialog == null) {
        break missingId;
      }

      id = R.id.glLeftOfButtons;
      Guideline glLeftOfButtons = ViewBindings.findChildViewById(rootView, id);
      if (glLeftOfButtons == null) {
        break missingId;
      }

      id = R.id.glLeftOfDialog;
      Guideline glLeftOfDialog = ViewBindings.findChildViewById(rootView, id);
      if (glLeftOfDialog == null) {
        break missingId;
      }

      id = R.id.glRightOfButtons;
      Guideline glRightOfButtons = ViewBindings.findChildViewById(rootView, id);
      if (glRightOfButtons == null) {
        break missingId;
      }

      id = R.id.glRightOfDialog;
      Guideline glRightOfDialog = ViewBindings.findChildViewById(rootView, id);
      if (glRightOfDialog == null) {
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

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      AutofitTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvOptIn;
      AutofitTextView tvOptIn = ViewBindings.findChildViewById(rootView, id);
      if (tvOptIn == null) {
        break missingId;
      }

      return new DialogRecoveryPassTermsBinding((ConstraintLayout) rootView, clDialogHolder,
          glBottomOfDialog, glLeftOfButtons, glLeftOfDialog, glRightOfButtons, glRightOfDialog,
          glTopOfButtons, glTopOfDialog, scrollView, tvMessage, tvOptIn);
    }
    // For example, if tvOptIn is the only missing view, the nine earlier lookups succeed, id holds
    // R.id.tvOptIn, and the message ends in id/tvOptIn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
