/*
 * Binds the views of search_keyword_layout: a guideline, two image views and an EditText, all
 * under a ConstraintLayout root. inflate reads the layout, attaches it to the parent only on
 * request, and passes the root to bind. bind looks up the four ids in order and fails on the first
 * one missing.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class SearchKeywordLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline is bound like the visible views, so it must stay in the layout under this id or
   * bind fails.
   */
  @NonNull
  public final Guideline guidelineSearch;

  @NonNull
  public final ImageView searchButtonKeyword;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageView searchFieldBg;

  private SearchKeywordLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineSearch, @NonNull ImageView searchButtonKeyword,
      @NonNull EditText searchEditText, @NonNull ImageView searchFieldBg) {
    this.rootView = rootView;
    this.guidelineSearch = guidelineSearch;
    this.searchButtonKeyword = searchButtonKeyword;
    this.searchEditText = searchEditText;
    this.searchFieldBg = searchFieldBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchKeywordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchKeywordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while not attaching gives the root LayoutParams built for that parent.
    View root = inflater.inflate(R.layout.search_keyword_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchKeywordLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be named in the exception.
    int id;
    // Each break leaves id set to the lookup that returned null, so the throw below reports, for
    // example, search_edit_text if that EditText is absent.
    missingId: {
      id = R.id.guidelineSearch;
      Guideline guidelineSearch = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSearch == null) {
        break missingId;
      }

      id = R.id.search_button_keyword;
      ImageView searchButtonKeyword = ViewBindings.findChildViewById(rootView, id);
      if (searchButtonKeyword == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_field_bg;
      ImageView searchFieldBg = ViewBindings.findChildViewById(rootView, id);
      if (searchFieldBg == null) {
        break missingId;
      }

      // Only reached with all four views found; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new SearchKeywordLayoutBinding((ConstraintLayout) rootView, guidelineSearch,
          searchButtonKeyword, searchEditText, searchFieldBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
