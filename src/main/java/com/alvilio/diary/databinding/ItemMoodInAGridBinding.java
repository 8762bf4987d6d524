/*
 * Binds the item_mood_in_a_grid layout, which holds an inner clEmojiHolder container, three
 * guidelines, an emoji ImageView and an auto-fitting name text. inflate runs the layout inflater
 * and then bind, while bind alone works on a view inflated elsewhere. bind resolves all six
 * children by id, in declaration order, before it constructs the binding. Any absent child stops
 * construction with a NullPointerException that names it.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

import me.grantland.widget.AutofitTextView;

public final class ItemMoodInAGridBinding implements ViewBinding {
  /**
   * The root is distinct from clEmojiHolder. bind looks clEmojiHolder up as a descendant, while
   * the root is simply the view it was handed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmojiHolder;

  @NonNull
  public final Guideline guidelineEmojiHolderBottom;

  @NonNull
  public final Guideline guidelineEmojiHolderTop;

  @NonNull
  public final Guideline guidelineIconTop;

  @NonNull
  public final ImageView imgEmojiIcon;

  /**
   * This is typed as AutofitTextView rather than TextView. If the layout declares another view
   * class under txtEmojiName, the assignment in bind throws ClassCastException instead of
   * reporting a missing view.
   */
  @NonNull
  public final AutofitTextView txtEmojiName;

  private ItemMoodInAGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmojiHolder, @NonNull Guideline guidelineEmojiHolderBottom,
      @NonNull Guideline guidelineEmojiHolderTop, @NonNull Guideline guidelineIconTop,
      @NonNull ImageView imgEmojiIcon, @NonNull AutofitTextView txtEmojiName) {
    this.rootView = rootView;
    this.clEmojiHolder = clEmojiHolder;
    this.guidelineEmojiHolderBottom = guidelineEmojiHolderBottom;
    this.guidelineEmojiHolderTop = guidelineEmojiHolderTop;
    this.guidelineIconTop = guidelineIconTop;
    this.imgEmojiIcon = imgEmojiIcon;
    this.txtEmojiName = txtEmojiName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoodInAGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoodInAGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only shapes layout params. Attachment happens in the next step, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mood_in_a_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoodInAGridBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Recording the id before each search lets the code after the block report whichever child
      // was not found first.
      id = R.id.clEmojiHolder;
      ConstraintLayout clEmojiHolder = ViewBindings.findChildViewById(rootView, id);
      if (clEmojiHolder == null) {
        break missingId;
      }

      id = R.id.guidelineEmojiHolderBottom;
      Guideline guidelineEmojiHolderBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEmojiHolderBottom == null) {
        break missingId;
      }

      id = R.id.guidelineEmojiHolderTop;
      Guideline guidelineEmojiHolderTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEmojiHolderTop == null) {
        break missingId;
      }

      id = R.id.guidelineIconTop;
      Guideline guidelineIconTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineIconTop == null) {
        break missingId;
      }

      id = R.id.imgEmojiIcon;
      ImageView imgEmojiIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgEmojiIcon == null) {
        break missingId;
      }

      id = R.id.txtEmojiName;
      AutofitTextView txtEmojiName = ViewBindings.findChildViewById(rootView, id);
      if (txtEmojiName == null) {
        break missingId;
      }

      // The root is cast only after all six children are found. A non-ConstraintLayout root fails
      // here with ClassCastException.
      return new ItemMoodInAGridBinding((ConstraintLayout) rootView, clEmojiHolder,
          guidelineEmojiHolderBottom, guidelineEmojiHolderTop, guidelineIconTop, imgEmojiIcon,
          txtEmojiName);
    }
    // For example, if guidelineIconTop is absent, id still holds that constant when the block is
    // left, so the message ends in id/guidelineIconTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
