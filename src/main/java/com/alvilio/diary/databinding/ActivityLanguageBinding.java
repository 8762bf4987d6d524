/*
 * Binds the language-selection layout to typed view references. inflate builds the tree, bind
 * finds each of the twelve required children by id, and the private constructor stores them in
 * final fields. Ids written in snake_case in the layout, such as language_list_recycler, appear
 * here as camelCase fields, such as languageListRecycler.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.admanager.AdManagerBanner;
import com.alvilio.diary.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundLayout;

  @NonNull
  public final AdManagerBanner bannerContainer;

  @NonNull
  public final ConstraintLayout clBannerHolder;

  /**
   * drawHeader and the four entry fields are five RelativeLayouts. Any of them nested inside
   * another are still found, because the lookup searches the whole subtree below the root.
   */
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
  public final ImageView imgBtnCheck;

  @NonNull
  public final RecyclerView languageListRecycler;

  @NonNull
  public final TextView languageTitle;

  /**
   * Only bind calls this, after every argument has been checked for null, so the constructor
   * itself does no checks.
   */
  private ActivityLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundLayout, @NonNull AdManagerBanner bannerContainer,
      @NonNull ConstraintLayout clBannerHolder, @NonNull RelativeLayout drawHeader,
      @NonNull RelativeLayout entryContentHolder, @NonNull RelativeLayout entryHolder,
      @NonNull RelativeLayout entryPaperOverlay, @NonNull RelativeLayout entryPaperView,
      @NonNull ImageView imgBtnBack, @NonNull ImageView imgBtnCheck,
      @NonNull RecyclerView languageListRecycler, @NonNull TextView languageTitle) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.bannerContainer = bannerContainer;
    this.clBannerHolder = clBannerHolder;
    this.drawHeader = drawHeader;
    this.entryContentHolder = entryContentHolder;
    this.entryHolder = entryHolder;
    this.entryPaperOverlay = entryPaperOverlay;
    this.entryPaperView = entryPaperView;
    this.imgBtnBack = imgBtnBack;
    this.imgBtnCheck = imgBtnCheck;
    this.languageListRecycler = languageListRecycler;
    this.languageTitle = languageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params are generated from it; false keeps the return value
    // the inflated root, which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // background_layout is looked up first, so a layout missing every view reports that id.
      id = R.id.background_layout;
      ImageView backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      AdManagerBanner bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.clBannerHolder;
      ConstraintLayout clBannerHolder = ViewBindings.findChildViewById(rootView, id);
      if (clBannerHolder == null) {
        break missingId;
      }

      // Each step overwrites id before its lookup, so the error path always reads the id of the
      // view that failed.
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

      id = R.id.imgBtnCheck;
      ImageView imgBtnCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnCheck == null) {
        break missingId;
      }

      // A view with the right id but another class, say a ListView under language_list_recycler,
      // throws ClassCastException here instead of reaching the missing-id message.
      id = R.id.language_list_recycler;
      RecyclerView languageListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (languageListRecycler == null) {
        break missingId;
      }

      id = R.id.language_title;
      TextView languageTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      // rootView is cast only after all lookups pass, so a wrong root class surfaces as
      // ClassCastException, not as a missing id.
      return new ActivityLanguageBinding((ConstraintLayout) rootView, backgroundLayout,
          bannerContainer, clBannerHolder, drawHeader, entryContentHolder, entryHolder,
          entryPaperOverlay, entryPaperView, imgBtnBack, imgBtnCheck, languageListRecycler,
          languageTitle);
    }
    // The message carries the full resource name, such as "com.alvilio.diary:id/language_title".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception also escapes inflate, which calls bind last, after any attach to parent has
    // already happened.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
