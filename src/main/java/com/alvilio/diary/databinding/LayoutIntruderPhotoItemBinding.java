/*
 * Binds the photo item layout, whose top view is a RelativeLayout, to typed references for its
 * image and the card that holds it. Either inflate overload builds the view tree and hands its top
 * view to bind, or bind can be called directly on a tree that already exists; bind looks up each
 * child by ID and throws as soon as one is absent.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class LayoutIntruderPhotoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView intruderPhoto;

  @NonNull
  public final CardView intruderPhotoHolder;

  /**
   * Private, so each instance comes from bind after both children have been found non-null.
   */
  private LayoutIntruderPhotoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView intruderPhoto, @NonNull CardView intruderPhotoHolder) {
    this.rootView = rootView;
    this.intruderPhoto = intruderPhoto;
    this.intruderPhotoHolder = intruderPhotoHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntruderPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntruderPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching the view, and
    // attaching is then done explicitly; attachToParent set to true needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_intruder_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntruderPhotoItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup jumps past the return to the throw below, and id still holds the ID that
    // failed, so a missing intruder_photo_holder is reported by that name and not as
    // intruder_photo.
    missingId: {
      id = R.id.intruder_photo;
      ImageView intruderPhoto = ViewBindings.findChildViewById(rootView, id);
      if (intruderPhoto == null) {
        break missingId;
      }

      id = R.id.intruder_photo_holder;
      CardView intruderPhotoHolder = ViewBindings.findChildViewById(rootView, id);
      if (intruderPhotoHolder == null) {
        break missingId;
      }

      return new LayoutIntruderPhotoItemBinding((RelativeLayout) rootView, intruderPhoto,
          intruderPhotoHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
