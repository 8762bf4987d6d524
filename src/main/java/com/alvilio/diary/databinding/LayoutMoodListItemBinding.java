/*
 * Binds the mood list item layout, a LinearLayout root that holds a label and a nested
 * RecyclerView, to typed references. The inflate overloads build the view tree and pass its top
 * view to bind. bind treats the root itself as the holder and looks up only the recycler and the
 * text view, throwing on the first one it cannot find.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class LayoutMoodListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, since bind assigns the root here rather than looking up a child.
   */
  @NonNull
  public final LinearLayout moodItemHolder;

  @NonNull
  public final RecyclerView moodItemRecycler;

  @NonNull
  public final TextView moodItemText;

  private LayoutMoodListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout moodItemHolder, @NonNull RecyclerView moodItemRecycler,
      @NonNull TextView moodItemText) {
    this.rootView = rootView;
    this.moodItemHolder = moodItemHolder;
    this.moodItemRecycler = moodItemRecycler;
    this.moodItemText = moodItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoodListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoodListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent can supply layout parameters, then added by hand only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_mood_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoodListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The holder is the root, so it needs no lookup and can never be the missing view; id is
      // still unset at this point, but every break below comes after an assignment to it.
      LinearLayout moodItemHolder = (LinearLayout) rootView;
      id = R.id.mood_item_recycler;
      RecyclerView moodItemRecycler = ViewBindings.findChildViewById(rootView, id);
      if (moodItemRecycler == null) {
        break missingId;
      }

      id = R.id.mood_item_text;
      TextView moodItemText = ViewBindings.findChildViewById(rootView, id);
      if (moodItemText == null) {
        break missingId;
      }

      return new LayoutMoodListItemBinding((LinearLayout) rootView, moodItemHolder,
          moodItemRecycler, moodItemText);
    }
    // id holds whichever of mood_item_recycler or mood_item_text failed first; getResourceName
    // gives its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
