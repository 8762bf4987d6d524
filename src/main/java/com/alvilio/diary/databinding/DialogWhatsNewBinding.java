/*
 * Holds typed references to the what's-new dialog layout: its ConstraintLayout root, two
 * Guidelines, a header ImageView and a TextView. The inflate overloads inflate
 * R.layout.dialog_whats_new and pass the root to bind. bind resolves the four children by ID in a
 * fixed order and, when one is missing, throws with the name of the first missing one.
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

public final class DialogWhatsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline glLeftOfWhatsNewDialog;

  @NonNull
  public final Guideline glRightOfWhatsNewDialog;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final TextView tvWhatsNew;

  /**
   * Private, so instances come only from bind once all four children are found.
   */
  private DialogWhatsNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline glLeftOfWhatsNewDialog, @NonNull Guideline glRightOfWhatsNewDialog,
      @NonNull ImageView ivHeader, @NonNull TextView tvWhatsNew) {
    this.rootView = rootView;
    this.glLeftOfWhatsNewDialog = glLeftOfWhatsNewDialog;
    this.glRightOfWhatsNewDialog = glRightOfWhatsNewDialog;
    this.ivHeader = ivHeader;
    this.tvWhatsNew = tvWhatsNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params from it without attaching; attaching is a
    // separate step.
    View root = inflater.inflate(R.layout.dialog_whats_new, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWhatsNewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id set to the missing ID, skipping
    // construction.
    missingId: {
      id = R.id.gl_left_of_whats_new_dialog;
      Guideline glLeftOfWhatsNewDialog = ViewBindings.findChildViewById(rootView, id);
      if (glLeftOfWhatsNewDialog == null) {
        break missingId;
      }

      id = R.id.gl_right_of_whats_new_dialog;
      Guideline glRightOfWhatsNewDialog = ViewBindings.findChildViewById(rootView, id);
      if (glRightOfWhatsNewDialog == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.tv_whats_new;
      TextView tvWhatsNew = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsNew == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; rootView must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new DialogWhatsNewBinding((ConstraintLayout) rootView, glLeftOfWhatsNewDialog,
          glRightOfWhatsNewDialog, ivHeader, tvWhatsNew);
    }
    // For example, without iv_header the checks stop at the third lookup, and id equals
    // R.id.iv_header when it is resolved to a name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
