/*
 * Holds typed references to the views of the activity_mood_statistic layout, including a nested
 * MoodChartBinding for the included chart. The inflate overloads create the tree and pass it to
 * bind, which casts the root, looks up nineteen ids in a fixed order, binds the chart from the
 * view it finds, and throws naming the first id that is absent. rootView and backgroundLayout end
 * up as the same RelativeLayout, so either can be used for the root.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

import me.grantland.widget.AutofitTextView;

public final class ActivityMoodStatisticBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout backgroundLayout;

  @NonNull
  public final RelativeLayout contentHolder;

  @NonNull
  public final MoodChartBinding customViewMoodChart;

  @NonNull
  public final RelativeLayout entryHolder;

  @NonNull
  public final Guideline glAverageMoodBottom;

  @NonNull
  public final Guideline glAverageMoodLeft;

  @NonNull
  public final Guideline glAverageMoodRight;

  @NonNull
  public final Guideline glAverageMoodTextBottom;

  @NonNull
  public final Guideline glAverageMoodTop;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView imgViewAverageEmoji;

  @NonNull
  public final ConstraintLayout moodChartContainer;

  @NonNull
  public final TextView moodStatsTextTime;

  @NonNull
  public final RecyclerView moodStatsTimesRecycler;

  @NonNull
  public final RelativeLayout paperOverlay;

  @NonNull
  public final RelativeLayout paperView;

  @NonNull
  public final TextView saveChartBtn;

  @NonNull
  public final AutofitTextView txtViewAverageMood;

  private ActivityMoodStatisticBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull RelativeLayout backgroundLayout,
      @NonNull RelativeLayout contentHolder, @NonNull MoodChartBinding customViewMoodChart,
      @NonNull RelativeLayout entryHolder, @NonNull Guideline glAverageMoodBottom,
      @NonNull Guideline glAverageMoodLeft, @NonNull Guideline glAverageMoodRight,
      @NonNull Guideline glAverageMoodTextBottom, @NonNull Guideline glAverageMoodTop,
      @NonNull RelativeLayout header, @NonNull TextView headerTitle,
      @NonNull ImageView imgViewAverageEmoji, @NonNull ConstraintLayout moodChartContainer,
      @NonNull TextView moodStatsTextTime, @NonNull RecyclerView moodStatsTimesRecycler,
      @NonNull RelativeLayout paperOverlay, @NonNull RelativeLayout paperView,
      @NonNull TextView saveChartBtn, @NonNull AutofitTextView txtViewAverageMood) {
    // Stores 21 references with no checks; the private constructor leaves bind as the only caller,
    // so its lookups provide the non-null guarantees.
    this.rootView = rootView;
    this.backButton = backButton;
    this.backgroundLayout = backgroundLayout;
    this.contentHolder = contentHolder;
    this.customViewMoodChart = customViewMoodChart;
    this.entryHolder = entryHolder;
    this.glAverageMoodBottom = glAverageMoodBottom;
    this.glAverageMoodLeft = glAverageMoodLeft;
    this.glAverageMoodRight = glAverageMoodRight;
    this.glAverageMoodTextBottom = glAverageMoodTextBottom;
    this.glAverageMoodTop = glAverageMoodTop;
    this.header = header;
    this.headerTitle = headerTitle;
    this.imgViewAverageEmoji = imgViewAverageEmoji;
    this.moodChartContainer = moodChartContainer;
    this.moodStatsTextTime = moodStatsTextTime;
    this.moodStatsTimesRecycler = moodStatsTimesRecycler;
    this.paperOverlay = paperOverlay;
    this.paperView = paperView;
    this.saveChartBtn = saveChartBtn;
    this.txtViewAverageMood = txtViewAverageMood;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoodStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoodStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can create layout params for the root;
    // attachToParent true requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_mood_statistic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind runs after addView, a missing view throws with the root already attached to the
    // parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the RelativeLayout root of this layout; unlike the other
   * bindings, the root cast happens second, right after the back_button lookup.
   */
  @NonNull
  public static ActivityMoodStatisticBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one breaks out and is reported by id.
    int id;
    missingId: {
      // findChildViewById searches the descendants of rootView and returns null for an absent id,
      // which leads to the error report below.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root view plays the background_layout role, so it is cast here instead of searched; a
      // root that is not a RelativeLayout throws ClassCastException before the remaining ids are
      // checked.
      RelativeLayout backgroundLayout = (RelativeLayout) rootView;

      id = R.id.content_holder;
      RelativeLayout contentHolder = ViewBindings.findChildViewById(rootView, id);
      if (contentHolder == null) {
        break missingId;
      }

      id = R.id.customViewMoodChart;
      // Found as a plain View because only its subtree matters; the typed views inside it are
      // bound by MoodChartBinding.
      View customViewMoodChart = ViewBindings.findChildViewById(rootView, id);
      if (customViewMoodChart == null) {
        break missingId;
      }
      // Runs before the remaining lookups, and any exception it throws passes through uncaught,
      // skipping the missing-id report for this layout.
      MoodChartBinding binding_customViewMoodChart = MoodChartBinding.bind(customViewMoodChart);

      id = R.id.entry_holder;
      RelativeLayout entryHolder = ViewBindings.findChildViewById(rootView, id);
      if (entryHolder == null) {
        break missingId;
      }

      // The five guidelines are required like any other view, so a layout without one of them
      // fails here even though guidelines draw nothing.
      id = R.id.glAverageMoodBottom;
      Guideline glAverageMoodBottom = ViewBindings.findChildViewById(rootView, id);
      if (glAverageMoodBottom == null) {
        break missingId;
      }

      id = R.id.glAverageMoodLeft;
      Guideline glAverageMoodLeft = ViewBindings.findChildViewById(rootView, id);
      if (glAverageMoodLeft == null) {
        break missingId;
      }

      id = R.id.glAverageMoodRight;
      Guideline glAverageMoodRight = ViewBindings.findChildViewById(rootView, id);
      if (glAverageMoodRight == null) {
        break missingId;
      }

      id = R.id.glAverageMoodTextBottom;
      Guideline glAverageMoodTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (glAverageMoodTextBottom == null) {
        break missingId;
      }

      id = R.id.glAverageMoodTop;
      Guideline glAverageMoodTop = ViewBindings.findChildViewById(rootView, id);
      if (glAverageMoodTop == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.imgViewAverageEmoji;
      ImageView imgViewAverageEmoji = ViewBindings.findChildViewById(rootView, id);
      if (imgViewAverageEmoji == null) {
        break missingId;
      }

      id = R.id.moodChartContainer;
      ConstraintLayout moodChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (moodChartContainer == null) {
        break missingId;
      }

      id = R.id.mood_stats_text_time;
      TextView moodStatsTextTime = ViewBindings.findChildViewById(rootView, id);
      if (moodStatsTextTime == null) {
        break missingId;
      }

      id = R.id.mood_stats_times_recycler;
      RecyclerView moodStatsTimesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (moodStatsTimesRecycler == null) {
        break missingId;
      }

      id = R.id.paper_overlay;
      RelativeLayout paperOverlay = ViewBindings.findChildViewById(rootView, id);
      if (paperOverlay == null) {
        break missingId;
      }

      id = R.id.paper_view;
      RelativeLayout paperView = ViewBindings.findChildViewById(rootView, id);
      if (paperView == null) {
        break missingId;
      }

      id = R.id.save_chart_btn;
      TextView saveChartBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveChartBtn == null) {
        break missingId;
      }

      id = R.id.txtViewAverageMood;
      AutofitTextView txtViewAverageMood = ViewBindings.findChildViewById(rootView, id);
      if (txtViewAverageMood == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; rootView is cast a second time here with
      // the same result as the earlier cast.
      return new ActivityMoodStatisticBinding((RelativeLayout) rootView, backButton,
          backgroundLayout, contentHolder, binding_customViewMoodChart, entryHolder,
          glAverageMoodBottom, glAverageMoodLeft, glAverageMoodRight, glAverageMoodTextBottom,
          glAverageMoodTop, header, headerTitle, imgViewAverageEmoji, moodChartContainer,
          moodStatsTextTime, moodStatsTimesRecycler, paperOverlay, paperView, saveChartBtn,
          txtViewAverageMood);
    }
    // id holds the value from the step that broke out; for example, a missing save_chart_btn
    // leaves id as R.id.save_chart_btn, and the message ends with id/save_chart_btn.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of inflate and bind are not forced
    // to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
