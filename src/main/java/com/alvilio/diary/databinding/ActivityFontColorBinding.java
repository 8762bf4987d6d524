/*
 * Holds typed references to the views of the activity_font_color layout, so callers need no
 * repeated findViewById calls. Both inflate overloads build the view tree and hand it to bind.
 * bind looks up each required child by ID, stops at the first one that is absent and throws an
 * error naming it, and otherwise passes every view to the private constructor. The RelativeLayout
 * root is returned by getRoot and is also the object exposed as backgroundLayout.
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

public final class ActivityFontColorBinding implements ViewBinding {
  /**
   * Always the same object as backgroundLayout, because bind passes the root for both; it is
   * private and reached through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final ImageView imgBtnBack;

  @NonNull
  public final RecyclerView themeListRecycler;

  @NonNull
  public final TextView themeTitle;

  /**
   * Private, so bind is the only way to create an instance, and every field has been found before
   * construction.
   */
  private ActivityFontColorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundLayout, @NonNull RelativeLayout drawHeader,
      @NonNull RelativeLayout entryContentHolder, @NonNull RelativeLayout entryHolder,
      @NonNull RelativeLayout entryPaperOverlay, @NonNull RelativeLayout entryPaperView,
      @NonNull ImageView imgBtnBack, @NonNull RecyclerView themeListRecycler,
      @NonNull TextView themeTitle) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.drawHeader = drawHeader;
    this.entryContentHolder = entryContentHolder;
    this.entryHolder = entryHolder;
    this.entryPaperOverlay = entryPaperOverlay;
    this.entryPaperView = entryPaperView;
    this.imgBtnBack = imgBtnBack;
    this.themeListRecycler = themeListRecycler;
    this.themeTitle = themeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontColorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater drops the root element's layout_ attributes, so the
    // caller must supply layout params when it adds the returned root to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes attachToRoot false even when attaching, so the parent here only supplies layout
    // params and the explicit addView below does the attach. parent must be non-null whenever
    // attachToParent is true, or that addView throws.
    View root = inflater.inflate(R.layout.activity_font_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontColorBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error code after it, with id still
    // holding the ID that failed.
    missingId: {
      // The root itself is cast rather than looked up. A root that is not a RelativeLayout throws
      // ClassCastException here, before any child lookup runs.
      RelativeLayout backgroundLayout = (RelativeLayout) rootView;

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

      id = R.id.imgBtnBack;
      ImageView imgBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.theme_list_recycler;
      RecyclerView themeListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (themeListRecycler == null) {
        break missingId;
      }

      id = R.id.theme_title;
      TextView themeTitle = ViewBindings.findChildViewById(rootView, id);
      if (themeTitle == null) {
        break missingId;
      }

      return new ActivityFontColorBinding((RelativeLayout) rootView, backgroundLayout, drawHeader,
          entryContentHolder, entryHolder, entryPaperOverlay, entryPaperView, imgBtnBack,
          themeListRecycler, themeTitle);
    }
    // getResourceName turns the numeric ID into its full resource name, ending in id/theme_title
    // if that was the last lookup tried, so the message names the missing view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
