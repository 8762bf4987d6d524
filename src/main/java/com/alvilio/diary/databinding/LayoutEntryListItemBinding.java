/*
 * Binds one diary entry list row: a title, body text and time text, a mood image, four photo
 * ImageViews plus a dots image, a photo mask, and the layouts that hold them. inflate builds the
 * row from resources and passes it to bind, which looks up thirteen children by id and treats the
 * RelativeLayout root as the fourteenth view, entryListItemMain. A missing child stops bind with
 * an exception that names it, so a returned instance has every field set. Callers can keep the
 * returned object and reuse its fields instead of searching the view tree again.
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

public final class LayoutEntryListItemBinding implements ViewBinding {
  /**
   * Holds the same object as entryListItemMain, since bind passes the root for both; getRoot
   * returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout entryListItemContentHolder;

  /**
   * All four photo image slots are required views, and bind throws if any of them is absent from
   * the layout, whatever it displays at run time.
   */
  @NonNull
  public final ImageView entryListItemImage1;

  @NonNull
  public final ImageView entryListItemImage2;

  @NonNull
  public final ImageView entryListItemImage3;

  @NonNull
  public final ImageView entryListItemImage4;

  @NonNull
  public final ImageView entryListItemImageDots;

  @NonNull
  public final RelativeLayout entryListItemMain;

  @NonNull
  public final ImageView entryListItemMoodImage;

  @NonNull
  public final LinearLayout entryListItemPhotos;

  @NonNull
  public final TextView entryListItemText;

  @NonNull
  public final LinearLayout entryListItemTextHolder;

  @NonNull
  public final TextView entryListItemTimeText;

  @NonNull
  public final TextView entryListItemTitle;

  @NonNull
  public final ImageView entryPhotoMask;

  /**
   * Private, so only bind creates instances, and only after all thirteen looked-up views are known
   * to be non-null.
   */
  private LayoutEntryListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout entryListItemContentHolder, @NonNull ImageView entryListItemImage1,
      @NonNull ImageView entryListItemImage2, @NonNull ImageView entryListItemImage3,
      @NonNull ImageView entryListItemImage4, @NonNull ImageView entryListItemImageDots,
      @NonNull RelativeLayout entryListItemMain, @NonNull ImageView entryListItemMoodImage,
      @NonNull LinearLayout entryListItemPhotos, @NonNull TextView entryListItemText,
      @NonNull LinearLayout entryListItemTextHolder, @NonNull TextView entryListItemTimeText,
      @NonNull TextView entryListItemTitle, @NonNull ImageView entryPhotoMask) {
    this.rootView = rootView;
    this.entryListItemContentHolder = entryListItemContentHolder;
    this.entryListItemImage1 = entryListItemImage1;
    this.entryListItemImage2 = entryListItemImage2;
    this.entryListItemImage3 = entryListItemImage3;
    this.entryListItemImage4 = entryListItemImage4;
    this.entryListItemImageDots = entryListItemImageDots;
    this.entryListItemMain = entryListItemMain;
    this.entryListItemMoodImage = entryListItemMoodImage;
    this.entryListItemPhotos = entryListItemPhotos;
    this.entryListItemText = entryListItemText;
    this.entryListItemTextHolder = entryListItemTextHolder;
    this.entryListItemTimeText = entryListItemTimeText;
    this.entryListItemTitle = entryListItemTitle;
    this.entryPhotoMask = entryPhotoMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEntryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved, and the returned row is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEntryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done separately so that inflate returns
    // the row root itself.
    View root = inflater.inflate(R.layout.layout_entry_list_item, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEntryListItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // id is set before each search, so when a break leaves the block, id names the first view
      // that was not found.
      id = R.id.entry_list_item_content_holder;
      RelativeLayout entryListItemContentHolder = ViewBindings.findChildViewById(rootView, id);
      if (entryListItemContentHolder == null) {
        break missingId;
      }

      id = R.id.entry_list_item_image_1;
      ImageView entryListItemImage1 = ViewBindings.findChildViewById(rootView, id);
      if (entryListItemImage1 == null) {
        break missingId;
      }

      id = R.id.entry_list_item_image_2;
      ImageView entryListItemImage2 = ViewBindings.findChildViewById(rootView, id);
      if (entryListItemImage2 == null) {
        break missingId;
      }

      id = R.id.entry_list_item_image_3;
      ImageView entryListItemImage3 = ViewBindings.findChildViewById(rootView, id);
      if (entryListItemImage3 == null) {
        break missingId;
      }

      id = R.id.entry_list_item_image_4;
      ImageView entryListItemImage4 = ViewBindings.findChildViewById(rootView, id);
      if (entryListItemImage4 == null) {
        break missingId;
      }

      id = R.id.entry_list_item_image_dots;
      ImageView entryListItemImageDots = ViewBindings.findChildViewById(rootView, id);
      if (entryListItemImageDots == null) {
        break missingId;
      }

      // The main view is the root itself, so it takes no lookup and leaves id unchanged. A root
      // that is not a RelativeLayout fails at this cast with a ClassCastException, but only after
      // the six lookups above have succeeded.
      RelativeLayout entryListItemMain = (RelativeLayout) rootView;

      id = R.id.entry_list_item_mood_image;
      ImageView entryListItemMoodImage = ViewBindings.findChildViewById(rootView, id);
      if (entryListItemMoodImage == null) {
        break missingId;
      }

      id = R.id.entry_list_item_photos;
      LinearLayout entryListItemPhotos = ViewBindings.findChildViewById(rootView, id);
      if (entryListItemPhotos == null) {
        break missingId;
      }

      id = R.id.entry_list_item_text;
      TextView entryListItemText = ViewBindings.findChildViewById(rootView, id);
      if (entryListItemText == null) {
        break missingId;
      }

      id = R.id.entry_list_item_text_holder;
      LinearLayout entryListItemTextHolder = ViewBindings.findChildViewById(rootView, id);
      if (entryListItemTextHolder == null) {
        break missingId;
      }

      id = R.id.entry_list_item_time_text;
      TextView entryListItemTimeText = ViewBindings.findChildViewById(rootView, id);
      if (entryListItemTimeText == null) {
        break missingId;
      }

      id = R.id.entry_list_item_title;
      TextView entryListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (entryListItemTitle == null) {
        break missingId;
      }

      id = R.id.entry_photo_mask;
      ImageView entryPhotoMask = ViewBindings.findChildViewById(rootView, id);
      if (entryPhotoMask == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The second cast of the root repeats one
      // that has already passed.
      return new LayoutEntryListItemBinding((RelativeLayout) rootView, entryListItemContentHolder,
          entryListItemImage1, entryListItemImage2, entryListItemImage3, entryListItemImage4,
          entryListItemImageDots, entryListItemMain, entryListItemMoodImage, entryListItemPhotos,
          entryListItemText, entryListItemTextHolder, entryListItemTimeText, entryListItemTitle,
          entryPhotoMask);
    }
    // Converts the id left by the last search into its resource name, so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never get a row binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
