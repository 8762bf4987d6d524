/*
 * Holds references to the views of the safe_lock layout, whose RelativeLayout root contains seven
 * image views, two text views and two nested RelativeLayouts. inflate reads the layout, optionally
 * attaches it to a parent, and passes the root to bind. bind finds each of the 11 children by id
 * and stops at the first one that is absent with a NullPointerException naming it; otherwise it
 * builds the binding through the private constructor. The fields are final and set once, so a
 * binding always refers to the view tree it was built from.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class SafeLockBinding implements ViewBinding {
  /**
   * bind casts the received view to RelativeLayout only after every child has been found, so a
   * wrong root type fails last.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Ids spelled with underscores (background_layout, cancel_safe_text, pattern_relative_holder,
   * set_safe_text) appear here in camel case; the remaining ids match their field names exactly.
   */
  @NonNull
  public final ImageView backgroundLayout;

  @NonNull
  public final TextView cancelSafeText;

  @NonNull
  public final ImageView imgBigWheel;

  @NonNull
  public final ImageView imgButton;

  @NonNull
  public final ImageView imgMask;

  @NonNull
  public final ImageView imgMediumWheel;

  @NonNull
  public final ImageView imgOverlay;

  @NonNull
  public final ImageView imgSmallWheel;

  /**
   * patternRelativeHolder and relativeWheelsHolder are looked up by id like the leaf views; bind
   * checks only that each id exists under the root, not which view contains which.
   */
  @NonNull
  public final RelativeLayout patternRelativeHolder;

  @NonNull
  public final RelativeLayout relativeWheelsHolder;

  @NonNull
  public final TextView setSafeText;

  private SafeLockBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backgroundLayout,
      @NonNull TextView cancelSafeText, @NonNull ImageView imgBigWheel,
      @NonNull ImageView imgButton, @NonNull ImageView imgMask, @NonNull ImageView imgMediumWheel,
      @NonNull ImageView imgOverlay, @NonNull ImageView imgSmallWheel,
      @NonNull RelativeLayout patternRelativeHolder, @NonNull RelativeLayout relativeWheelsHolder,
      @NonNull TextView setSafeText) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.cancelSafeText = cancelSafeText;
    this.imgBigWheel = imgBigWheel;
    this.imgButton = imgButton;
    this.imgMask = imgMask;
    this.imgMediumWheel = imgMediumWheel;
    this.imgOverlay = imgOverlay;
    this.imgSmallWheel = imgSmallWheel;
    this.patternRelativeHolder = patternRelativeHolder;
    this.relativeWheelsHolder = relativeWheelsHolder;
    this.setSafeText = setSafeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafeLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies LayoutParams for the root even when it is not attached; with the
    // single-argument overload it is null and none are built.
    View root = inflater.inflate(R.layout.safe_lock, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeLockBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be named in the exception.
    int id;
    // The lookups run in the order the fields are declared, and a break skips straight to the
    // throw below, so later ids are never checked once one is missing.
    missingId: {
      id = R.id.background_layout;
      ImageView backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.cancel_safe_text;
      TextView cancelSafeText = ViewBindings.findChildViewById(rootView, id);
      if (cancelSafeText == null) {
        break missingId;
      }

      id = R.id.imgBigWheel;
      ImageView imgBigWheel = ViewBindings.findChildViewById(rootView, id);
      if (imgBigWheel == null) {
        break missingId;
      }

      id = R.id.imgButton;
      ImageView imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      id = R.id.imgMask;
      ImageView imgMask = ViewBindings.findChildViewById(rootView, id);
      if (imgMask == null) {
        break missingId;
      }

      id = R.id.imgMediumWheel;
      ImageView imgMediumWheel = ViewBindings.findChildViewById(rootView, id);
      if (imgMediumWheel == null) {
        break missingId;
      }

      id = R.id.imgOverlay;
      ImageView imgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imgOverlay == null) {
        break missingId;
      }

      id = R.id.imgSmallWheel;
      ImageView imgSmallWheel = ViewBindings.findChildViewById(rootView, id);
      if (imgSmallWheel == null) {
        break missingId;
      }

      id = R.id.pattern_relative_holder;
      RelativeLayout patternRelativeHolder = ViewBindings.findChildViewById(rootView, id);
      if (patternRelativeHolder == null) {
        break missingId;
      }

      id = R.id.relativeWheelsHolder;
      RelativeLayout relativeWheelsHolder = ViewBindings.findChildViewById(rootView, id);
      if (relativeWheelsHolder == null) {
        break missingId;
      }

      id = R.id.set_safe_text;
      TextView setSafeText = ViewBindings.findChildViewById(rootView, id);
      if (setSafeText == null) {
        break missingId;
      }

      // The root is cast only here, after all eleven children are known to be non-null.
      return new SafeLockBinding((RelativeLayout) rootView, backgroundLayout, cancelSafeText,
          imgBigWheel, imgButton, imgMask, imgMediumWheel, imgOverlay, imgSmallWheel,
          patternRelativeHolder, relativeWheelsHolder, setSafeText);
    }
    // Turns the failed id back into its resource name, so the message ends in id/imgMask when
    // imgMask is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
