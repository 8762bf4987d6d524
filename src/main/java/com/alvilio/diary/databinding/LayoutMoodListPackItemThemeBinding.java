/*
 * Binds a mood pack theme item, a RelativeLayout root with two image views, to typed references.
 * The inflate overloads create the view tree and hand its top view to bind. bind finds the image
 * and the selector by ID, in that order, and either returns a binding with both set or throws
 * naming the first one it could not find.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class LayoutMoodListPackItemThemeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView moodItemImage;

  @NonNull
  public final ImageView moodItemSelector;

  /**
   * Private, so every instance comes from bind with both images already checked against null.
   */
  private LayoutMoodListPackItemThemeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView moodItemImage, @NonNull ImageView moodItemSelector) {
    this.rootView = rootView;
    this.moodItemImage = moodItemImage;
    this.moodItemSelector = moodItemSelector;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoodListPackItemThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoodListPackItemThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent can supply layout parameters, then added by hand only when
    // attachToParent is true; a null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.layout_mood_list_pack_item_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoodListPackItemThemeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If both images are absent, only mood_item_image is reported, because the search stops at the
    // first miss and id keeps that value.
    missingId: {
      id = R.id.mood_item_image;
      ImageView moodItemImage = ViewBindings.findChildViewById(rootView, id);
      if (moodItemImage == null) {
        break missingId;
      }

      id = R.id.mood_item_selector;
      ImageView moodItemSelector = ViewBindings.findChildViewById(rootView, id);
      if (moodItemSelector == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // rather than the NullPointerException below.
      return new LayoutMoodListPackItemThemeBinding((RelativeLayout) rootView, moodItemImage,
          moodItemSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
