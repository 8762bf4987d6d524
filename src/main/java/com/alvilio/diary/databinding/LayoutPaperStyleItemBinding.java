/*
 * Binds the paper style item, a ConstraintLayout root, to typed references for a thumbnail, two
 * reward images and a ConstraintLayout Group. It has the same shape as the gallery variant without
 * the delete button or the reward circle. The inflate overloads build the view tree and hand its
 * top view to bind, which resolves children in a fixed order, uses the root as the item holder,
 * and throws naming the first view it cannot find.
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

public final class LayoutPaperStyleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgViewRewardBg;

  @NonNull
  public final ImageView imgViewVideoReward;

  @NonNull
  public final Group lockGroup;

  /**
   * The same object as rootView, since bind assigns the root to it and performs no lookup.
   */
  @NonNull
  public final ConstraintLayout paperStyleItemHolder;

  @NonNull
  public final ImageView paperStyleItemThumb;

  /**
   * Private, so every instance comes from bind after its four looked-up views have been found
   * non-null.
   */
  private LayoutPaperStyleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgViewRewardBg, @NonNull ImageView imgViewVideoReward,
      @NonNull Group lockGroup, @NonNull ConstraintLayout paperStyleItemHolder,
      @NonNull ImageView paperStyleItemThumb) {
    this.rootView = rootView;
    this.imgViewRewardBg = imgViewRewardBg;
    this.imgViewVideoReward = imgViewVideoReward;
    this.lockGroup = lockGroup;
    this.paperStyleItemHolder = paperStyleItemHolder;
    this.paperStyleItemThumb = paperStyleItemThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaperStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaperStyleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent can supply layout parameters, then added by hand only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_paper_style_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaperStyleItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is imgViewRewardBg, imgViewVideoReward, lock_group, then paper_style_item_thumb;
    // if the first two are both absent, the message names imgViewRewardBg only.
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

      id = R.id.lock_group;
      Group lockGroup = ViewBindings.findChildViewById(rootView, id);
      if (lockGroup == null) {
        break missingId;
      }

      // Taking the root as the holder cannot fail, so id still holds lock_group here until the
      // thumb lookup reassigns it.
      ConstraintLayout paperStyleItemHolder = (ConstraintLayout) rootView;
      id = R.id.paper_style_item_thumb;
      ImageView paperStyleItemThumb = ViewBindings.findChildViewById(rootView, id);
      if (paperStyleItemThumb == null) {
        break missingId;
      }

      return new LayoutPaperStyleItemBinding((ConstraintLayout) rootView, imgViewRewardBg,
          imgViewVideoReward, lockGroup, paperStyleItemHolder, paperStyleItemThumb);
    }
    // getResourceName expands the failed ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
