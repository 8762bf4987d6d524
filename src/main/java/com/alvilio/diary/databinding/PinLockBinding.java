/*
 * Binds the pin_lock layout to 20 typed view fields under a RelativeLayout root. They are a
 * background image, the images pin_1 to pin_4, ten images pin_btn_0 to pin_btn_9, backspace and
 * cancel images, the pins_holder and traka_holder layouts, and one TextView. Both inflate methods
 * funnel into bind, which resolves each field by id in a fixed order. bind either returns a holder
 * whose fields are all non-null or throws naming the first id it could not find. Callers keep the
 * holder and read its public fields directly; nothing is looked up again later.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class PinLockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundLayout;

  @NonNull
  public final ImageView pin1;

  @NonNull
  public final ImageView pin2;

  @NonNull
  public final ImageView pin3;

  @NonNull
  public final ImageView pin4;

  /**
   * Each digit image has its own field rather than an array entry, so code that handles all ten
   * must reference pinBtn0 through pinBtn9 one by one.
   */
  @NonNull
  public final ImageView pinBtn0;

  @NonNull
  public final ImageView pinBtn1;

  @NonNull
  public final ImageView pinBtn2;

  @NonNull
  public final ImageView pinBtn3;

  @NonNull
  public final ImageView pinBtn4;

  @NonNull
  public final ImageView pinBtn5;

  @NonNull
  public final ImageView pinBtn6;

  @NonNull
  public final ImageView pinBtn7;

  @NonNull
  public final ImageView pinBtn8;

  @NonNull
  public final ImageView pinBtn9;

  @NonNull
  public final ImageView pinBtnBackspace;

  @NonNull
  public final ImageView pinBtnCancel;

  @NonNull
  public final LinearLayout pinsHolder;

  @NonNull
  public final TextView textViewEnterPassword;

  @NonNull
  public final RelativeLayout trakaHolder;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found. The argument order matches the call at the end of bind and must change together
   * with it.
   */
  private PinLockBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backgroundLayout,
      @NonNull ImageView pin1, @NonNull ImageView pin2, @NonNull ImageView pin3,
      @NonNull ImageView pin4, @NonNull ImageView pinBtn0, @NonNull ImageView pinBtn1,
      @NonNull ImageView pinBtn2, @NonNull ImageView pinBtn3, @NonNull ImageView pinBtn4,
      @NonNull ImageView pinBtn5, @NonNull ImageView pinBtn6, @NonNull ImageView pinBtn7,
      @NonNull ImageView pinBtn8, @NonNull ImageView pinBtn9,
      @NonNull ImageView pinBtnBackspace, @NonNull ImageView pinBtnCancel,
      @NonNull LinearLayout pinsHolder, @NonNull TextView textViewEnterPassword,
      @NonNull RelativeLayout trakaHolder) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.pin1 = pin1;
    this.pin2 = pin2;
    this.pin3 = pin3;
    this.pin4 = pin4;
    this.pinBtn0 = pinBtn0;
    this.pinBtn1 = pinBtn1;
    this.pinBtn2 = pinBtn2;
    this.pinBtn3 = pinBtn3;
    this.pinBtn4 = pinBtn4;
    this.pinBtn5 = pinBtn5;
    this.pinBtn6 = pinBtn6;
    this.pinBtn7 = pinBtn7;
    this.pinBtn8 = pinBtn8;
    this.pinBtn9 = pinBtn9;
    this.pinBtnBackspace = pinBtnBackspace;
    this.pinBtnCancel = pinBtnCancel;
    this.pinsHolder = pinsHolder;
    this.textViewEnterPassword = textViewEnterPassword;
    this.trakaHolder = trakaHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, so the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only to build layout params for the inflated root. Attaching is done
    // separately because inflating with attachToRoot true would return the parent, while bind must
    // receive the new root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pin_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinLockBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    // Each lookup first stores its id, so after any break id is the id that failed. Example: if
    // pin_btn_5 is absent, the checks for background_layout through pin_btn_4 pass. id is then set
    // to pin_btn_5, the lookup returns null, and control jumps past the return to the throw.
    missingId: {
      id = R.id.background_layout;
      // findChildViewById searches the root's descendants, so a view carrying this id on the root
      // itself would not be found.
      ImageView backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.pin_1;
      ImageView pin1 = ViewBindings.findChildViewById(rootView, id);
      if (pin1 == null) {
        break missingId;
      }

      id = R.id.pin_2;
      ImageView pin2 = ViewBindings.findChildViewById(rootView, id);
      if (pin2 == null) {
        break missingId;
      }

      id = R.id.pin_3;
      ImageView pin3 = ViewBindings.findChildViewById(rootView, id);
      if (pin3 == null) {
        break missingId;
      }

      id = R.id.pin_4;
      ImageView pin4 = ViewBindings.findChildViewById(rootView, id);
      if (pin4 == null) {
        break missingId;
      }

      id = R.id.pin_btn_0;
      ImageView pinBtn0 = ViewBindings.findChildViewById(rootView, id);
      if (pinBtn0 == null) {
        break missingId;
      }

      id = R.id.pin_btn_1;
      ImageView pinBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (pinBtn1 == null) {
        break missingId;
      }

      id = R.id.pin_btn_2;
      ImageView pinBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (pinBtn2 == null) {
        break missingId;
      }

      id = R.id.pin_btn_3;
      ImageView pinBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (pinBtn3 == null) {
        break missingId;
      }

      id = R.id.pin_btn_4;
      ImageView pinBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (pinBtn4 == null) {
        break missingId;
      }

      id = R.id.pin_btn_5;
      ImageView pinBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (pinBtn5 == null) {
        break missingId;
      }

      id = R.id.pin_btn_6;
      ImageView pinBtn6 = ViewBindings.findChildViewById(rootView, id);
      if (pinBtn6 == null) {
        break missingId;
      }

      id = R.id.pin_btn_7;
      ImageView pinBtn7 = ViewBindings.findChildViewById(rootView, id);
      if (pinBtn7 == null) {
        break missingId;
      }

      id = R.id.pin_btn_8;
      ImageView pinBtn8 = ViewBindings.findChildViewById(rootView, id);
      if (pinBtn8 == null) {
        break missingId;
      }

      id = R.id.pin_btn_9;
      ImageView pinBtn9 = ViewBindings.findChildViewById(rootView, id);
      if (pinBtn9 == null) {
        break missingId;
      }

      id = R.id.pin_btn_backspace;
      ImageView pinBtnBackspace = ViewBindings.findChildViewById(rootView, id);
      if (pinBtnBackspace == null) {
        break missingId;
      }

      id = R.id.pin_btn_cancel;
      ImageView pinBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (pinBtnCancel == null) {
        break missingId;
      }

      id = R.id.pins_holder;
      LinearLayout pinsHolder = ViewBindings.findChildViewById(rootView, id);
      if (pinsHolder == null) {
        break missingId;
      }

      id = R.id.text_view_enter_password;
      TextView textViewEnterPassword = ViewBindings.findChildViewById(rootView, id);
      if (textViewEnterPassword == null) {
        break missingId;
      }

      // traka_holder is the last check, so reaching the constructor call below means all 20
      // lookups succeeded.
      id = R.id.traka_holder;
      RelativeLayout trakaHolder = ViewBindings.findChildViewById(rootView, id);
      if (trakaHolder == null) {
        break missingId;
      }

      // rootView is cast rather than looked up, so a root that is not a RelativeLayout throws
      // ClassCastException here, after all children were found.
      return new PinLockBinding((RelativeLayout) rootView, backgroundLayout, pin1, pin2, pin3, pin4,
          pinBtn0, pinBtn1, pinBtn2, pinBtn3, pinBtn4, pinBtn5, pinBtn6, pinBtn7, pinBtn8, pinBtn9,
          pinBtnBackspace, pinBtnCancel, pinsHolder, textViewEnterPassword, trakaHolder);
    }
    // getResourceName gives the readable name for the NullPointerException message, such as
    // com.alvilio.diary:id/pin_btn_5 in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
