/*
 * Binds the views of the activity_search layout to typed fields so callers can use them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * both of which end in bind, or passes an already inflated root straight to bind. bind finds each
 * required view by ID under the root, wraps the included keyword section in its own
 * SearchKeywordLayoutBinding, and hands everything to the private constructor. If any view is
 * absent it throws instead of returning a partly filled object, and the instance keeps only these
 * final references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.admanager.AdManagerBanner;
import com.alvilio.diary.R;

import me.grantland.widget.AutofitTextView;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and reached through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundLayout;

  @NonNull
  public final AdManagerBanner bannerContainer;

  @NonNull
  public final ConstraintLayout clBannerHolder;

  @NonNull
  public final TextView emptyListText;

  @NonNull
  public final RelativeLayout entryContentHolder;

  @NonNull
  public final RelativeLayout entryHolder;

  @NonNull
  public final RelativeLayout entryPaperOverlay;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView imgBtnBack;

  @NonNull
  public final TextView searchDateTab;

  @NonNull
  public final RecyclerView searchEntryList;

  @NonNull
  public final RelativeLayout searchHolder;

  /**
   * A nested binding for the included keyword section rather than a view; callers reach that
   * section's views through it.
   */
  @NonNull
  public final SearchKeywordLayoutBinding searchKeywordLayout;

  @NonNull
  public final AutofitTextView searchKeywordTab;

  @NonNull
  public final TextView searchTitle;

  @NonNull
  public final LinearLayout tabTitleHolder;

  @NonNull
  public final ImageView tabsDivider;

  @NonNull
  public final ImageView tabsHolder;

  @NonNull
  public final ImageView tabsHolderHeader;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundLayout, @NonNull AdManagerBanner bannerContainer,
      @NonNull ConstraintLayout clBannerHolder, @NonNull TextView emptyListText,
      @NonNull RelativeLayout entryContentHolder, @NonNull RelativeLayout entryHolder,
      @NonNull RelativeLayout entryPaperOverlay, @NonNull RelativeLayout header,
      @NonNull ImageView imgBtnBack, @NonNull TextView searchDateTab,
      @NonNull RecyclerView searchEntryList, @NonNull RelativeLayout searchHolder,
      @NonNull SearchKeywordLayoutBinding searchKeywordLayout,
      @NonNull AutofitTextView searchKeywordTab, @NonNull TextView searchTitle,
      @NonNull LinearLayout tabTitleHolder, @NonNull ImageView tabsDivider,
      @NonNull ImageView tabsHolder, @NonNull ImageView tabsHolderHeader) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.bannerContainer = bannerContainer;
    this.clBannerHolder = clBannerHolder;
    this.emptyListText = emptyListText;
    this.entryContentHolder = entryContentHolder;
    this.entryHolder = entryHolder;
    this.entryPaperOverlay = entryPaperOverlay;
    this.header = header;
    this.imgBtnBack = imgBtnBack;
    this.searchDateTab = searchDateTab;
    this.searchEntryList = searchEntryList;
    this.searchHolder = searchHolder;
    this.searchKeywordLayout = searchKeywordLayout;
    this.searchKeywordTab = searchKeywordTab;
    this.searchTitle = searchTitle;
    this.tabTitleHolder = tabTitleHolder;
    this.tabsDivider = tabsDivider;
    this.tabsHolder = tabsHolder;
    this.tabsHolderHeader = tabsHolderHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without a container's layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false, so the parent only supplies layout
    // parameters and attaching happens through the explicit addView below. Passing attachToParent
    // as true therefore needs a non-null parent, or addView is called on null.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root may already sit inside
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block and is set before each lookup, so after any break it
    // still holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.background_layout;
      // The view must sit below the root; a lookup that returns null sends control straight past
      // the return to the error code.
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

      id = R.id.empty_list_text;
      TextView emptyListText = ViewBindings.findChildViewById(rootView, id);
      if (emptyListText == null) {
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

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imgBtnBack;
      ImageView imgBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.search_date_tab;
      TextView searchDateTab = ViewBindings.findChildViewById(rootView, id);
      if (searchDateTab == null) {
        break missingId;
      }

      id = R.id.search_entry_list;
      RecyclerView searchEntryList = ViewBindings.findChildViewById(rootView, id);
      if (searchEntryList == null) {
        break missingId;
      }

      id = R.id.search_holder;
      RelativeLayout searchHolder = ViewBindings.findChildViewById(rootView, id);
      if (searchHolder == null) {
        break missingId;
      }

      id = R.id.search_keyword_layout;
      // The included layout is fetched as a plain View and bound separately; an exception from
      // SearchKeywordLayoutBinding.bind propagates from here before the later lookups run.
      View searchKeywordLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchKeywordLayout == null) {
        break missingId;
      }
      SearchKeywordLayoutBinding binding_searchKeywordLayout = SearchKeywordLayoutBinding.bind(searchKeywordLayout);

      id = R.id.search_keyword_tab;
      AutofitTextView searchKeywordTab = ViewBindings.findChildViewById(rootView, id);
      if (searchKeywordTab == null) {
        break missingId;
      }

      id = R.id.search_title;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      id = R.id.tab_title_holder;
      LinearLayout tabTitleHolder = ViewBindings.findChildViewById(rootView, id);
      if (tabTitleHolder == null) {
        break missingId;
      }

      id = R.id.tabs_divider;
      ImageView tabsDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabsDivider == null) {
        break missingId;
      }

      id = R.id.tabs_holder;
      ImageView tabsHolder = ViewBindings.findChildViewById(rootView, id);
      if (tabsHolder == null) {
        break missingId;
      }

      id = R.id.tabs_holder_header;
      ImageView tabsHolderHeader = ViewBindings.findChildViewById(rootView, id);
      if (tabsHolderHeader == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ActivitySearchBinding((ConstraintLayout) rootView, backgroundLayout, bannerContainer,
          clBannerHolder, emptyListText, entryContentHolder, entryHolder, entryPaperOverlay, header,
          imgBtnBack, searchDateTab, searchEntryList, searchHolder, binding_searchKeywordLayout,
          searchKeywordTab, searchTitle, tabTitleHolder, tabsDivider, tabsHolder, tabsHolderHeader);
    }
    // Example: if background_layout, bannerContainer and clBannerHolder are found but
    // empty_list_text is not, id still equals R.id.empty_list_text and its full resource name goes
    // into the message. Only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
