/*
 * Wraps one inflated calendar layout and holds typed references to its month grid, the seven
 * weekday labels, the current-date label and the previous and next month images. Callers either go
 * through one of the two inflate methods, which both end in bind, or pass an already inflated root
 * straight to bind. bind looks up each required child by id and stops at the first one that is
 * absent, throwing rather than returning a partial object, so every public field of a returned
 * instance is non-null. The root must be a LinearLayout, and it doubles as activityCustomCalendar.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class LayoutCustomCalendarViewBinding implements ViewBinding {
  /**
   * Holds the same object as activityCustomCalendar, because bind passes the root for both;
   * getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityCustomCalendar;

  @NonNull
  public final GridView calendarGrid;

  @NonNull
  public final ConstraintLayout clDaysInWeekHolder;

  /**
   * dayInWeek1 through dayInWeek7 are seven separate fields, each found by its own id. Nothing
   * here groups them into an array, so code that loops over the weekdays has to list them itself.
   */
  @NonNull
  public final TextView dayInWeek1;

  @NonNull
  public final TextView dayInWeek2;

  @NonNull
  public final TextView dayInWeek3;

  @NonNull
  public final TextView dayInWeek4;

  @NonNull
  public final TextView dayInWeek5;

  @NonNull
  public final TextView dayInWeek6;

  @NonNull
  public final TextView dayInWeek7;

  @NonNull
  public final TextView displayCurrentDate;

  @NonNull
  public final ImageView nextMonth;

  @NonNull
  public final ImageView previousMonth;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores the references.
   */
  private LayoutCustomCalendarViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityCustomCalendar, @NonNull GridView calendarGrid,
      @NonNull ConstraintLayout clDaysInWeekHolder, @NonNull TextView dayInWeek1,
      @NonNull TextView dayInWeek2, @NonNull TextView dayInWeek3, @NonNull TextView dayInWeek4,
      @NonNull TextView dayInWeek5, @NonNull TextView dayInWeek6, @NonNull TextView dayInWeek7,
      @NonNull TextView displayCurrentDate, @NonNull ImageView nextMonth,
      @NonNull ImageView previousMonth) {
    this.rootView = rootView;
    this.activityCustomCalendar = activityCustomCalendar;
    this.calendarGrid = calendarGrid;
    this.clDaysInWeekHolder = clDaysInWeekHolder;
    this.dayInWeek1 = dayInWeek1;
    this.dayInWeek2 = dayInWeek2;
    this.dayInWeek3 = dayInWeek3;
    this.dayInWeek4 = dayInWeek4;
    this.dayInWeek5 = dayInWeek5;
    this.dayInWeek6 = dayInWeek6;
    this.dayInWeek7 = dayInWeek7;
    this.displayCurrentDate = displayCurrentDate;
    this.nextMonth = nextMonth;
    this.previousMonth = previousMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to resolve against
    // and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params for the root, but never attaches
    // here. This keeps the return value of inflate the new root instead of the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.layout_custom_calendar_view, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException; with false the root is returned detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomCalendarViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The root itself is the activityCustomCalendar view, so it needs no lookup. A root that is
      // not a LinearLayout fails here with a ClassCastException before any child is searched.
      LinearLayout activityCustomCalendar = (LinearLayout) rootView;

      // id is assigned before each search, so after a break it still holds the id of the view that
      // was missing. The checks run in this fixed order, and only the first absent view is
      // reported.
      id = R.id.calendar_grid;
      GridView calendarGrid = ViewBindings.findChildViewById(rootView, id);
      if (calendarGrid == null) {
        break missingId;
      }

      id = R.id.cl_days_in_week_holder;
      ConstraintLayout clDaysInWeekHolder = ViewBindings.findChildViewById(rootView, id);
      if (clDaysInWeekHolder == null) {
        break missingId;
      }

      id = R.id.day_in_week_1;
      TextView dayInWeek1 = ViewBindings.findChildViewById(rootView, id);
      if (dayInWeek1 == null) {
        break missingId;
      }

      id = R.id.day_in_week_2;
      TextView dayInWeek2 = ViewBindings.findChildViewById(rootView, id);
      if (dayInWeek2 == null) {
        break missingId;
      }

      id = R.id.day_in_week_3;
      TextView dayInWeek3 = ViewBindings.findChildViewById(rootView, id);
      if (dayInWeek3 == null) {
        break missingId;
      }

      id = R.id.day_in_week_4;
      TextView dayInWeek4 = ViewBindings.findChildViewById(rootView, id);
      if (dayInWeek4 == null) {
        break missingId;
      }

      id = R.id.day_in_week_5;
      TextView dayInWeek5 = ViewBindings.findChildViewById(rootView, id);
      if (dayInWeek5 == null) {
        break missingId;
      }

      id = R.id.day_in_week_6;
      TextView dayInWeek6 = ViewBindings.findChildViewById(rootView, id);
      if (dayInWeek6 == null) {
        break missingId;
      }

      id = R.id.day_in_week_7;
      TextView dayInWeek7 = ViewBindings.findChildViewById(rootView, id);
      if (dayInWeek7 == null) {
        break missingId;
      }

      id = R.id.display_current_date;
      TextView displayCurrentDate = ViewBindings.findChildViewById(rootView, id);
      if (displayCurrentDate == null) {
        break missingId;
      }

      id = R.id.next_month;
      ImageView nextMonth = ViewBindings.findChildViewById(rootView, id);
      if (nextMonth == null) {
        break missingId;
      }

      id = R.id.previous_month;
      ImageView previousMonth = ViewBindings.findChildViewById(rootView, id);
      if (previousMonth == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found their views; the second cast of the root cannot
      // fail because the same cast already succeeded at the top.
      return new LayoutCustomCalendarViewBinding((LinearLayout) rootView, activityCustomCalendar,
          calendarGrid, clDaysInWeekHolder, dayInWeek1, dayInWeek2, dayInWeek3, dayInWeek4,
          dayInWeek5, dayInWeek6, dayInWeek7, displayCurrentDate, nextMonth, previousMonth);
    }
    // Turns the numeric id into its full resource name, for example
    // "com.alvilio.diary:id/calendar_grid", so the message names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The block label missingId and the local string missingId live in separate Java namespaces,
    // so the shared name does not clash. Throwing here means callers never receive a half-bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
