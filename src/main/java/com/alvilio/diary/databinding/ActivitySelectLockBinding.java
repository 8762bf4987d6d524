/*
 * Binds the views of the activity_select_lock layout, among them six LockItem entries, to typed
 * fields. Both inflate methods finish in bind, which looks up every required view under the root
 * in a fixed order. It throws on the first one missing and otherwise builds the instance through
 * the private constructor. The object then only holds final references for as long as that view
 * hierarchy is used.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.admanager.AdManagerBanner;
import com.alvilio.diary.R;
import com.alvilio.diary.customComponents.LockItem;

public final class ActivitySelectLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundLayout;

  @NonNull
  public final AdManagerBanner bannerContainer;

  /**
   * bind checks only that a view with this ID exists; a view of another class under the ID makes
   * the assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final LockItem btnBiometrics;

  @NonNull
  public final LockItem btnNoLock;

  @NonNull
  public final LockItem btnPassword;

  @NonNull
  public final LockItem btnPattern;

  @NonNull
  public final LockItem btnPin;

  @NonNull
  public final LockItem btnSafe;

  @NonNull
  public final TextView btnSetRecovery;

  @NonNull
  public final ConstraintLayout clBannerHolder;

  @NonNull
  public final ImageView header;

  /**
   * Typed as a plain View, so the lookup accepts any view with this ID and callers get no
   * widget-specific methods.
   */
  @NonNull
  public final View headerMiddle;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView imgBtnBack;

  private ActivitySelectLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundLayout, @NonNull AdManagerBanner bannerContainer,
      @NonNull LockItem btnBiometrics, @NonNull LockItem btnNoLock, @NonNull LockItem btnPassword,
      @NonNull LockItem btnPattern, @NonNull LockItem btnPin, @NonNull LockItem btnSafe,
      @NonNull TextView btnSetRecovery, @NonNull ConstraintLayout clBannerHolder,
      @NonNull ImageView header, @NonNull View headerMiddle, @NonNull TextView headerText,
      @NonNull ImageView imgBtnBack) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.bannerContainer = bannerContainer;
    this.btnBiometrics = btnBiometrics;
    this.btnNoLock = btnNoLock;
    this.btnPassword = btnPassword;
    this.btnPattern = btnPattern;
    this.btnPin = btnPin;
    this.btnSafe = btnSafe;
    this.btnSetRecovery = btnSetRecovery;
    this.clBannerHolder = clBannerHolder;
    this.header = header;
    this.headerMiddle = headerMiddle;
    this.headerText = headerText;
    this.imgBtnBack = imgBtnBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectLockBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root has no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; it is done by addView below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLockBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, when the labeled block is left by a break, it names the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.background_layout;
      ImageView backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      AdManagerBanner bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.btn_biometrics;
      // The six lock options are checked one after another; a missing one stops the lookups there
      // and skips the rest.
      LockItem btnBiometrics = ViewBindings.findChildViewById(rootView, id);
      if (btnBiometrics == null) {
        break missingId;
      }

      id = R.id.btn_no_lock;
      LockItem btnNoLock = ViewBindings.findChildViewById(rootView, id);
      if (btnNoLock == null) {
        break missingId;
      }

      id = R.id.btn_password;
      LockItem btnPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnPassword == null) {
        break missingId;
      }

      id = R.id.btn_pattern;
      LockItem btnPattern = ViewBindings.findChildViewById(rootView, id);
      if (btnPattern == null) {
        break missingId;
      }

      id = R.id.btn_pin;
      LockItem btnPin = ViewBindings.findChildViewById(rootView, id);
      if (btnPin == null) {
        break missingId;
      }

      id = R.id.btn_safe;
      LockItem btnSafe = ViewBindings.findChildViewById(rootView, id);
      if (btnSafe == null) {
        break missingId;
      }

      id = R.id.btn_set_recovery;
      TextView btnSetRecovery = ViewBindings.findChildViewById(rootView, id);
      if (btnSetRecovery == null) {
        break missingId;
      }

      id = R.id.clBannerHolder;
      ConstraintLayout clBannerHolder = ViewBindings.findChildViewById(rootView, id);
      if (clBannerHolder == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_middle;
      View headerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (headerMiddle == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.imgBtnBack;
      ImageView imgBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose root has another type throws
      // ClassCastException here.
      return new ActivitySelectLockBinding((ConstraintLayout) rootView, backgroundLayout,
          bannerContainer, btnBiometrics, btnNoLock, btnPassword, btnPattern, btnPin, btnSafe,
          btnSetRecovery, clBannerHolder, header, headerMiddle, headerText, imgBtnBack);
    }
    // Example: if every view through btn_set_recovery is found but clBannerHolder is missing, id
    // is R.id.clBannerHolder when the block exits, and the message carries that ID's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
