/*
 * Binds a small dialog layout, a RelativeLayout root with a message text and a confirm text, to
 * typed references. The inflate overloads build the view tree and hand its top view to bind. bind
 * looks up the two text views by ID, uses the root itself as the popup holder, and throws naming
 * the first text view it cannot find.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class LayoutOkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView okDialogOk;

  /**
   * The same object as rootView, since bind assigns the root here and performs no lookup for it.
   */
  @NonNull
  public final RelativeLayout okDialogPopupHolder;

  @NonNull
  public final TextView okDialogPopupText;

  private LayoutOkBinding(@NonNull RelativeLayout rootView, @NonNull TextView okDialogOk,
      @NonNull RelativeLayout okDialogPopupHolder, @NonNull TextView okDialogPopupText) {
    this.rootView = rootView;
    this.okDialogOk = okDialogOk;
    this.okDialogPopupHolder = okDialogPopupHolder;
    this.okDialogPopupText = okDialogPopupText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent can supply layout parameters, then added by hand only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_ok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ok_dialog_ok;
      TextView okDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (okDialogOk == null) {
        break missingId;
      }

      // Taking the root as the holder between the two lookups cannot fail, so id still holds
      // ok_dialog_ok here and is set to ok_dialog_popup_text before the next possible break.
      RelativeLayout okDialogPopupHolder = (RelativeLayout) rootView;
      id = R.id.ok_dialog_popup_text;
      TextView okDialogPopupText = ViewBindings.findChildViewById(rootView, id);
      if (okDialogPopupText == null) {
        break missingId;
      }

      return new LayoutOkBinding((RelativeLayout) rootView, okDialogOk, okDialogPopupHolder,
          okDialogPopupText);
    }
    // id names ok_dialog_ok if both text views are absent, since that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
