/*
 * Holds typed references to the views of layout_yes_no: a RelativeLayout root, also exposed as
 * yesNoDialogPopupHolder, a nested RelativeLayout nativeHolderExit, a LinearLayout button holder,
 * and three TextViews. The inflate overloads inflate the layout and pass the root to bind. bind
 * finds the five children by ID and throws an exception naming the first missing one.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class LayoutYesNoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout nativeHolderExit;

  @NonNull
  public final TextView yesNoDialogBtnNo;

  @NonNull
  public final TextView yesNoDialogBtnYes;

  @NonNull
  public final LinearLayout yesNoDialogButtonHolder;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final RelativeLayout yesNoDialogPopupHolder;

  @NonNull
  public final TextView yesNoDialogPopupText;

  private LayoutYesNoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout nativeHolderExit, @NonNull TextView yesNoDialogBtnNo,
      @NonNull TextView yesNoDialogBtnYes, @NonNull LinearLayout yesNoDialogButtonHolder,
      @NonNull RelativeLayout yesNoDialogPopupHolder, @NonNull TextView yesNoDialogPopupText) {
    this.rootView = rootView;
    this.nativeHolderExit = nativeHolderExit;
    this.yesNoDialogBtnNo = yesNoDialogBtnNo;
    this.yesNoDialogBtnYes = yesNoDialogBtnYes;
    this.yesNoDialogButtonHolder = yesNoDialogButtonHolder;
    this.yesNoDialogPopupHolder = yesNoDialogPopupHolder;
    this.yesNoDialogPopupText = yesNoDialogPopupText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutYesNoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so root is the layout's own root.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_yes_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutYesNoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookup order decides which ID a failure names. If both yes_no_dialog_btn_yes and
    // yes_no_dialog_popup_text are absent, id holds R.id.yes_no_dialog_btn_yes at the break.
    missingId: {
      id = R.id.native_holder_exit;
      RelativeLayout nativeHolderExit = ViewBindings.findChildViewById(rootView, id);
      if (nativeHolderExit == null) {
        break missingId;
      }

      id = R.id.yes_no_dialog_btn_no;
      TextView yesNoDialogBtnNo = ViewBindings.findChildViewById(rootView, id);
      if (yesNoDialogBtnNo == null) {
        break missingId;
      }

      id = R.id.yes_no_dialog_btn_yes;
      TextView yesNoDialogBtnYes = ViewBindings.findChildViewById(rootView, id);
      if (yesNoDialogBtnYes == null) {
        break missingId;
      }

      id = R.id.yes_no_dialog_button_holder;
      LinearLayout yesNoDialogButtonHolder = ViewBindings.findChildViewById(rootView, id);
      if (yesNoDialogButtonHolder == null) {
        break missingId;
      }

      // The popup holder is the root, so it needs no lookup and leaves id unchanged. Its cast runs
      // before the last lookup, so a root that is not a RelativeLayout throws ClassCastException
      // even if yes_no_dialog_popup_text is missing.
      RelativeLayout yesNoDialogPopupHolder = (RelativeLayout) rootView;

      id = R.id.yes_no_dialog_popup_text;
      TextView yesNoDialogPopupText = ViewBindings.findChildViewById(rootView, id);
      if (yesNoDialogPopupText == null) {
        break missingId;
      }

      return new LayoutYesNoBinding((RelativeLayout) rootView, nativeHolderExit, yesNoDialogBtnNo,
          yesNoDialogBtnYes, yesNoDialogButtonHolder, yesNoDialogPopupHolder, yesNoDialogPopupText);
    }
    // Reachable only through a break, with id set to the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
