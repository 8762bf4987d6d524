/*
 * Binds the views of the activity_font layout, whose root is a RelativeLayout that also serves as
 * the backgroundLayout field. inflate builds the tree from R.layout.activity_font and passes its
 * root to bind. bind casts that root, then resolves eight children by ID in a fixed order. Only
 * when all eight are found does it create the binding through the private constructor; otherwise
 * it throws a NullPointerException naming the first ID not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class ActivityFontBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets it to the same object as backgroundLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by ID: bind assigns the root here, so this field and getRoot always refer to one
   * view.
   */
  @NonNull
  public final RelativeLayout backgroundLayout;

  @NonNull
  public final RelativeLayout drawHeader;

  @NonNull
  public final RelativeLayout entryContentHolder;

  @NonNull
  public final RelativeLayout entryHolder;

  @NonNull
  public final RelativeLayout entryPaperOverlay;

  @NonNull
  public final RelativeLayout entryPaperView;

  @NonNull
  public final RecyclerView fontListRecycler;

  @NonNull
  public final ImageView imgBtnBack;

  @NonNull
  public final TextView themeTitle;

  /**
   * Private so that only bind creates instances; rootView and backgroundLayout arrive as the same
   * reference.
   */
  private ActivityFontBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundLayout, @NonNull RelativeLayout drawHeader,
      @NonNull RelativeLayout entryContentHolder, @NonNull RelativeLayout entryHolder,
      @NonNull RelativeLayout entryPaperOverlay, @NonNull RelativeLayout entryPaperView,
      @NonNull RecyclerView fontListRecycler, @NonNull ImageView imgBtnBack,
      @NonNull TextView themeTitle) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.drawHeader = drawHeader;
    this.entryContentHolder = entryContentHolder;
    this.entryHolder = entryHolder;
    this.entryPaperOverlay = entryPaperOverlay;
    this.entryPaperView = entryPaperView;
    this.fontListRecycler = fontListRecycler;
    this.imgBtnBack = imgBtnBack;
    this.themeTitle = themeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static ActivityFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout parameters for the root, and attaching happens
    // separately. This ensures bind receives the layout root instead of the parent.
    View root = inflater.inflate(R.layout.activity_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast of the root happens before any lookup, so a root that is not a RelativeLayout throws
   * ClassCastException even if every child exists.
   */
  @NonNull
  public static ActivityFontBinding bind(@NonNull View rootView) {
    // The root view itself serves as the background layout.
    RelativeLayout backgroundLayout = (RelativeLayout) rootView;

    // Look up every required child; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup and left unchanged on a break, so it names the missing child.
    // If theme_title alone is absent, for example, seven lookups succeed and theme_title is
    // reported.
    missingId: {
      id = R.id.draw_header;
      RelativeLayout drawHeader = ViewBindings.findChildViewById(rootView, id);
      if (drawHeader == null) {
        break missingId;
      }

      id = R.id.entry_content_holder;
      RelativeLayout entryContentHolder = ViewBindings.findChildViewById(rootView, id);
      if (entryContentHolder == null) {
        break missingId;
      }

      id = R.id.entry_holder;
      RelativeLayout entryHolder = ViewBindings.findChildViewById(rootView, id);
      if (entryHolder == null) {
        break missingId;
      }

      id = R.id.entry_paper_overlay;
      RelativeLayout entryPaperOverlay = ViewBindings.findChildViewById(rootView, id);
      if (entryPaperOverlay == null) {
        break missingId;
      }

      id = R.id.entry_paper_view;
      RelativeLayout entryPaperView = ViewBindings.findChildViewById(rootView, id);
      if (entryPaperView == null) {
        break missingId;
      }

      id = R.id.font_list_recycler;
      RecyclerView fontListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fontListRecycler == null) {
        break missingId;
      }

      id = R.id.imgBtnBack;
      ImageView imgBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.theme_title;
      TextView themeTitle = ViewBindings.findChildViewById(rootView, id);
      if (themeTitle == null) {
        break missingId;
      }

      return new ActivityFontBinding(backgroundLayout, backgroundLayout, drawHeader,
          entryContentHolder, entryHolder, entryPaperOverlay, entryPaperView, fontListRecycler,
          imgBtnBack, themeTitle);
    }
    // Only reached through a break; the resource name makes the missing child identifiable in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
