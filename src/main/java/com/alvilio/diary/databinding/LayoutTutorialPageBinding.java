/*
 * Holds a typed reference to the single ImageView of layout_tutorial_page, along with its
 * RelativeLayout root. Both inflate overloads end in bind, which finds the image by ID or throws
 * an exception naming that ID.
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

public final class LayoutTutorialPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tutorialPageImage;

  private LayoutTutorialPageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView tutorialPageImage) {
    this.rootView = rootView;
    this.tutorialPageImage = tutorialPageImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTutorialPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTutorialPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added to it after
    // inflation.
    View root = inflater.inflate(R.layout.layout_tutorial_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTutorialPageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // With a single lookup, the only ID a failure can report is tutorial_page_image.
    missingId: {
      id = R.id.tutorial_page_image;
      ImageView tutorialPageImage = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPageImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutTutorialPageBinding((RelativeLayout) rootView, tutorialPageImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
