/*
 * Binds the mood chart time item, a ConstraintLayout root with one text view, to a typed
 * reference. The inflate overloads create the view tree and pass its top view to bind, which finds
 * the text view by ID and throws if it is absent.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class LayoutMoodChartTimesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView moodChartTimeItemText;

  private LayoutMoodChartTimesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView moodChartTimeItemText) {
    this.rootView = rootView;
    this.moodChartTimeItemText = moodChartTimeItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoodChartTimesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoodChartTimesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent can supply layout parameters, then added by hand only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.layout_mood_chart_times_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoodChartTimesItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, the only way to reach the throw is a missing
    // mood_chart_time_item_text, and id then holds that ID.
    missingId: {
      id = R.id.mood_chart_time_item_text;
      TextView moodChartTimeItemText = ViewBindings.findChildViewById(rootView, id);
      if (moodChartTimeItemText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException
      // instead.
      return new LayoutMoodChartTimesItemBinding((ConstraintLayout) rootView,
          moodChartTimeItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
