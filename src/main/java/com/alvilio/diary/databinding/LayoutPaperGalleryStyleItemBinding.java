/*
 * Binds the paper gallery style item, a ConstraintLayout root, to typed references for a
 * thumbnail, a delete button, three reward images and a ConstraintLayout Group. The inflate
 * overloads build the view tree and pass its top view to bind. bind resolves the children one by
 * one in a fixed order, uses the root itself as the item holder, and either returns a binding with
 * every field set or throws naming the first view it could not find. Because a Group only changes
 * the visibility of the views it lists, lockGroup is looked up like any other child.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class LayoutPaperGalleryStyleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgViewRewardBg;

  @NonNull
  public final ImageView imgViewVideoReward;

  @NonNull
  public final ImageView imgViewVideoRewardCircle;

  @NonNull
  public final Group lockGroup;

  @NonNull
  public final ImageView paperDeleteButton;

  /**
   * The same object as rootView, since bind assigns the root here instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout paperStyleItemHolder;

  @NonNull
  public final ImageView paperStyleItemThumb;

  /**
   * Private, so instances exist only after bind has checked all six looked-up views against null.
   */
  private LayoutPaperGalleryStyleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgViewRewardBg, @NonNull ImageView imgViewVideoReward,
      @NonNull ImageView imgViewVideoRewardCircle, @NonNull Group lockGroup,
      @NonNull ImageView paperDeleteButton, @NonNull ConstraintLayout paperStyleItemHolder,
      @NonNull ImageView paperStyleItemThumb) {
    this.rootView = rootView;
    this.imgViewRewardBg = imgViewRewardBg;
    this.imgViewVideoReward = imgViewVideoReward;
    this.imgViewVideoRewardCircle = imgViewVideoRewardCircle;
    this.lockGroup = lockGroup;
    this.paperDeleteButton = paperDeleteButton;
    this.paperStyleItemHolder = paperStyleItemHolder;
    this.paperStyleItemThumb = paperStyleItemThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaperGalleryStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaperGalleryStyleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so the parent can still supply layout parameters, then added
    // by hand only when attachToParent is true; a null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.layout_paper_gallery_style_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaperGalleryStyleItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run as imgViewRewardBg, imgViewVideoReward, imgViewVideoRewardCircle, lock_group,
    // paper_delete_button, then paper_style_item_thumb; if both lock_group and the thumb are
    // absent, only lock_group is reported, because id keeps the ID of the first failure.
    missingId: {
      id = R.id.imgViewRewardBg;
      ImageView imgViewRewardBg = ViewBindings.findChildViewById(rootView, id);
      if (imgViewRewardBg == null) {
        break missingId;
      }

      id = R.id.imgViewVideoReward;
      ImageView imgViewVideoReward = ViewBindings.findChildViewById(rootView, id);
      if (imgViewVideoReward == null) {
        break missingId;
      }

      id = R.id.imgViewVideoRewardCircle;
      ImageView imgViewVideoRewardCircle = ViewBindings.findChildViewById(rootView, id);
      if (imgViewVideoRewardCircle == null) {
        break missingId;
      }

      id = R.id.lock_group;
      Group lockGroup = ViewBindings.findChildViewById(rootView, id);
      if (lockGroup == null) {
        break missingId;
      }

      id = R.id.paper_delete_button;
      ImageView paperDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (paperDeleteButton == null) {
        break missingId;
      }

      // Taking the root as the holder cannot fail, so placing it between lookups leaves id at
      // paper_delete_button until the thumb lookup reassigns it.
      ConstraintLayout paperStyleItemHolder = (ConstraintLayout) rootView;
      id = R.id.paper_style_item_thumb;
      ImageView paperStyleItemThumb = ViewBindings.findChildViewById(rootView, id);
      if (paperStyleItemThumb == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // rather than the NullPointerException below.
      return new LayoutPaperGalleryStyleItemBinding((ConstraintLayout) rootView, imgViewRewardBg,
          imgViewVideoReward, imgViewVideoRewardCircle, lockGroup, paperDeleteButton,
          paperStyleItemHolder, paperStyleItemThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
