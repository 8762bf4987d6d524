/*
 * Binds the views of the layout dialog_photo_show, whose RelativeLayout root holds ImageViews, two
 * nested RelativeLayouts and a CircleProgressView. Callers either inflate the layout or pass an
 * existing root to bind. Both paths resolve all ten child views by ID in a fixed order and keep
 * them in final fields. An absent view stops binding with a NullPointerException naming it, so
 * every field of a returned binding is set.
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

import at.grabner.circleprogress.CircleProgressView;

import com.alvilio.diary.R;

public final class DialogPhotoShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView entryItemPhotoNext;

  @NonNull
  public final ImageView entryItemPhotoPrevious;

  @NonNull
  public final ImageView entryItemPhotoShowClose;

  @NonNull
  public final ImageView entryItemPhotoShowDelete;

  @NonNull
  public final ImageView entryItemPhotoShowImage;

  @NonNull
  public final ImageView entryItemPhotoShowSave;

  @NonNull
  public final ImageView mediaZoomAudioButton;

  @NonNull
  public final RelativeLayout mediaZoomAudioHolder;

  /**
   * The lookup is generic and unchecked, so if the layout used another view type under this ID,
   * the assignment would fail with ClassCastException rather than returning null.
   */
  @NonNull
  public final CircleProgressView mediaZoomAudioIndicator;

  /**
   * Found by an ID lookup among the root's children rather than by casting the root, so it is a
   * separate view from rootView.
   */
  @NonNull
  public final RelativeLayout zoomDialogHolder;

  private DialogPhotoShowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView entryItemPhotoNext, @NonNull ImageView entryItemPhotoPrevious,
      @NonNull ImageView entryItemPhotoShowClose, @NonNull ImageView entryItemPhotoShowDelete,
      @NonNull ImageView entryItemPhotoShowImage, @NonNull ImageView entryItemPhotoShowSave,
      @NonNull ImageView mediaZoomAudioButton, @NonNull RelativeLayout mediaZoomAudioHolder,
      @NonNull CircleProgressView mediaZoomAudioIndicator,
      @NonNull RelativeLayout zoomDialogHolder) {
    this.rootView = rootView;
    this.entryItemPhotoNext = entryItemPhotoNext;
    this.entryItemPhotoPrevious = entryItemPhotoPrevious;
    this.entryItemPhotoShowClose = entryItemPhotoShowClose;
    this.entryItemPhotoShowDelete = entryItemPhotoShowDelete;
    this.entryItemPhotoShowImage = entryItemPhotoShowImage;
    this.entryItemPhotoShowSave = entryItemPhotoShowSave;
    this.mediaZoomAudioButton = mediaZoomAudioButton;
    this.mediaZoomAudioHolder = mediaZoomAudioHolder;
    this.mediaZoomAudioIndicator = mediaZoomAudioIndicator;
    this.zoomDialogHolder = zoomDialogHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. The manual addView below keeps the returned view as the
    // layout's own root, which bind needs for its final cast.
    View root = inflater.inflate(R.layout.dialog_photo_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoShowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // The lookups run in field order, so when several views are missing only the first in this
    // sequence is reported.
    missingId: {
      id = R.id.entry_item_photo_next;
      ImageView entryItemPhotoNext = ViewBindings.findChildViewById(rootView, id);
      if (entryItemPhotoNext == null) {
        break missingId;
      }

      id = R.id.entry_item_photo_previous;
      ImageView entryItemPhotoPrevious = ViewBindings.findChildViewById(rootView, id);
      if (entryItemPhotoPrevious == null) {
        break missingId;
      }

      id = R.id.entry_item_photo_show_close;
      ImageView entryItemPhotoShowClose = ViewBindings.findChildViewById(rootView, id);
      if (entryItemPhotoShowClose == null) {
        break missingId;
      }

      id = R.id.entry_item_photo_show_delete;
      ImageView entryItemPhotoShowDelete = ViewBindings.findChildViewById(rootView, id);
      if (entryItemPhotoShowDelete == null) {
        break missingId;
      }

      id = R.id.entry_item_photo_show_image;
      ImageView entryItemPhotoShowImage = ViewBindings.findChildViewById(rootView, id);
      if (entryItemPhotoShowImage == null) {
        break missingId;
      }

      id = R.id.entry_item_photo_show_save;
      ImageView entryItemPhotoShowSave = ViewBindings.findChildViewById(rootView, id);
      if (entryItemPhotoShowSave == null) {
        break missingId;
      }

      id = R.id.media_zoom_audio_button;
      ImageView mediaZoomAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaZoomAudioButton == null) {
        break missingId;
      }

      id = R.id.media_zoom_audio_holder;
      RelativeLayout mediaZoomAudioHolder = ViewBindings.findChildViewById(rootView, id);
      if (mediaZoomAudioHolder == null) {
        break missingId;
      }

      id = R.id.media_zoom_audio_indicator;
      CircleProgressView mediaZoomAudioIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mediaZoomAudioIndicator == null) {
        break missingId;
      }

      id = R.id.zoom_dialog_holder;
      RelativeLayout zoomDialogHolder = ViewBindings.findChildViewById(rootView, id);
      if (zoomDialogHolder == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes only here, so a root of another type passes every lookup
      // and then fails with ClassCastException.
      return new DialogPhotoShowBinding((RelativeLayout) rootView, entryItemPhotoNext,
          entryItemPhotoPrevious, entryItemPhotoShowClose, entryItemPhotoShowDelete,
          entryItemPhotoShowImage, entryItemPhotoShowSave, mediaZoomAudioButton,
          mediaZoomAudioHolder, mediaZoomAudioIndicator, zoomDialogHolder);
    }
    // id still holds the ID whose lookup returned null. For example, a layout lacking only
    // zoom_dialog_holder produces a message ending in id/zoom_dialog_holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
