/*
 * Binds a single photo item layout whose only required child is one ImageView inside a
 * RelativeLayout root. inflate creates the layout and passes it to bind, which either throws when
 * that image is absent or returns an object holding both the root and the image.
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

public final class LayoutEntryPhotoListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView entryItemPhotoListItem;

  private LayoutEntryPhotoListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView entryItemPhotoListItem) {
    this.rootView = rootView;
    this.entryItemPhotoListItem = entryItemPhotoListItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEntryPhotoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEntryPhotoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. When attachToParent is true it must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_entry_photo_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEntryPhotoListItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.entry_item_photo_list_item;
      ImageView entryItemPhotoListItem = ViewBindings.findChildViewById(rootView, id);
      if (entryItemPhotoListItem == null) {
        break missingId;
      }

      // The root is cast only after the lookup, so a root that holds the image but is not a
      // RelativeLayout fails here with a ClassCastException.
      return new LayoutEntryPhotoListItemBinding((RelativeLayout) rootView,
          entryItemPhotoListItem);
    }
    // id can only be entry_item_photo_list_item at this point, because it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
