/*
 * Wraps the all-entries-list layout in typed references. inflate builds
 * R.layout.fragment_all_entries_list and passes its root to bind, which finds six required child
 * views by ID and stores them, with the root, in final fields. Callers then read the public fields
 * or getRoot, and no view is looked up again. If any view is absent, bind stops at the first one
 * and throws rather than return a partly filled binding.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

/**
 * Holds one ConstraintLayout root plus the six views found under it; every field is final and set
 * once in the private constructor, so instances come only from bind.
 */
public final class FragmentAllEntriesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyListBg;

  @NonNull
  public final ImageView emptyListFront;

  @NonNull
  public final Group emptyListGroup;

  @NonNull
  public final TextView emptyListText;

  @NonNull
  public final RecyclerView entryListRecyclerView;

  @NonNull
  public final Guideline glHeaderBottom;

  private FragmentAllEntriesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyListBg, @NonNull ImageView emptyListFront,
      @NonNull Group emptyListGroup, @NonNull TextView emptyListText,
      @NonNull RecyclerView entryListRecyclerView, @NonNull Guideline glHeaderBottom) {
    this.rootView = rootView;
    this.emptyListBg = emptyListBg;
    this.emptyListFront = emptyListFront;
    this.emptyListGroup = emptyListGroup;
    this.emptyListText = emptyListText;
    this.entryListRecyclerView = entryListRecyclerView;
    this.glHeaderBottom = glHeaderBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllEntriesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllEntriesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // adding the view; attaching happens next, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_all_entries_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllEntriesListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break out of this labeled block skips the return and lands on the throw, with id still
    // holding the ID that was just looked up.
    missingId: {
      id = R.id.empty_list_bg;
      ImageView emptyListBg = ViewBindings.findChildViewById(rootView, id);
      if (emptyListBg == null) {
        break missingId;
      }

      id = R.id.empty_list_front;
      ImageView emptyListFront = ViewBindings.findChildViewById(rootView, id);
      if (emptyListFront == null) {
        break missingId;
      }

      id = R.id.empty_list_group;
      Group emptyListGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyListGroup == null) {
        break missingId;
      }

      id = R.id.empty_list_text;
      TextView emptyListText = ViewBindings.findChildViewById(rootView, id);
      if (emptyListText == null) {
        break missingId;
      }

      id = R.id.entry_list_recycler_view;
      RecyclerView entryListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (entryListRecyclerView == null) {
        break missingId;
      }

      id = R.id.glHeaderBottom;
      Guideline glHeaderBottom = ViewBindings.findChildViewById(rootView, id);
      if (glHeaderBottom == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other type fails
      // here with ClassCastException.
      return new FragmentAllEntriesListBinding((ConstraintLayout) rootView, emptyListBg,
          emptyListFront, emptyListGroup, emptyListText, entryListRecyclerView, glHeaderBottom);
    }
    // getResourceName gives the full package:type/entry form, so a missing empty_list_text, for
    // example, is reported as an id/empty_list_text name with its package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
