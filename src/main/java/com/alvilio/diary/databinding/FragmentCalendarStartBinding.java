/*
 * Binds the calendar start layout to typed fields. inflate builds R.layout.fragment_calendar_start
 * and passes its root to bind, which collects eleven required descendant views: seven guidelines,
 * a paper overlay, a recycler holder and a settings RecyclerView. The root itself is used twice,
 * as rootView and as backgroundLayout. All references are final and set once through the private
 * constructor, so callers read them straight off the returned object. Lookups run in a fixed
 * order, and the first absent ID ends bind with an exception that names it, so no partly filled
 * binding is returned.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

/**
 * Twelve public view references plus the private root; backgroundLayout and rootView point to the
 * same ConstraintLayout object.
 */
public final class FragmentCalendarStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same instance as rootView; bind assigns it from the root instead of searching for
   * it.
   */
  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final RelativeLayout calendarPaperOverlay;

  @NonNull
  public final ConstraintLayout clRecyclerHolder;

  @NonNull
  public final Guideline glCalendarSettingsBottom;

  @NonNull
  public final Guideline glHeaderBottom;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glLeftCalendarSettings;

  @NonNull
  public final Guideline glRecyclerLeft;

  @NonNull
  public final Guideline glRecyclerRight;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final Guideline glRightCalendarSettings;

  @NonNull
  public final RecyclerView recyclerCalendarSettings;

  private FragmentCalendarStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundLayout, @NonNull RelativeLayout calendarPaperOverlay,
      @NonNull ConstraintLayout clRecyclerHolder, @NonNull Guideline glCalendarSettingsBottom,
      @NonNull Guideline glHeaderBottom, @NonNull Guideline glLeft,
      @NonNull Guideline glLeftCalendarSettings, @NonNull Guideline glRecyclerLeft,
      @NonNull Guideline glRecyclerRight, @NonNull Guideline glRight,
      @NonNull Guideline glRightCalendarSettings,
      @NonNull RecyclerView recyclerCalendarSettings) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.calendarPaperOverlay = calendarPaperOverlay;
    this.clRecyclerHolder = clRecyclerHolder;
    this.glCalendarSettingsBottom = glCalendarSettingsBottom;
    this.glHeaderBottom = glHeaderBottom;
    this.glLeft = glLeft;
    this.glLeftCalendarSettings = glLeftCalendarSettings;
    this.glRecyclerLeft = glRecyclerLeft;
    this.glRecyclerRight = glRecyclerRight;
    this.glRight = glRight;
    this.glRightCalendarSettings = glRightCalendarSettings;
    this.recyclerCalendarSettings = recyclerCalendarSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root gets no parent layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attachment happens on the next lines, and
    // only when attachToParent is true, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_calendar_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarStartBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block to the throw below, leaving id set to the ID
    // that was not found.
    missingId: {
      // Taken from the root itself rather than looked up, since ViewBindings.findChildViewById
      // searches only the root's descendants; the cast throws ClassCastException unless the
      // layout's top view is a ConstraintLayout.
      ConstraintLayout backgroundLayout = (ConstraintLayout) rootView;

      id = R.id.calendar_paper_overlay;
      RelativeLayout calendarPaperOverlay = ViewBindings.findChildViewById(rootView, id);
      if (calendarPaperOverlay == null) {
        break missingId;
      }

      id = R.id.clRecyclerHolder;
      ConstraintLayout clRecyclerHolder = ViewBindings.findChildViewById(rootView, id);
      if (clRecyclerHolder == null) {
        break missingId;
      }

      id = R.id.glCalendarSettingsBottom;
      Guideline glCalendarSettingsBottom = ViewBindings.findChildViewById(rootView, id);
      if (glCalendarSettingsBottom == null) {
        break missingId;
      }

      id = R.id.glHeaderBottom;
      Guideline glHeaderBottom = ViewBindings.findChildViewById(rootView, id);
      if (glHeaderBottom == null) {
        break missingId;
      }

      id = R.id.glLeft;
      Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
      if (glLeft == null) {
        break missingId;
      }

      id = R.id.glLeftCalendarSettings;
      Guideline glLeftCalendarSettings = ViewBindings.findChildViewById(rootView, id);
      if (glLeftCalendarSettings == null) {
        break missingId;
      }

      id = R.id.glRecyclerLeft;
      Guideline glRecyclerLeft = ViewBindings.findChildViewById(rootView, id);
      if (glRecyclerLeft == null) {
        break missingId;
      }

      id = R.id.glRecyclerRight;
      Guideline glRecyclerRight = ViewBindings.findChildViewById(rootView, id);
      if (glRecyclerRight == null) {
        break missingId;
      }

      id = R.id.glRight;
      Guideline glRight = ViewBindings.findChildViewById(rootView, id);
      if (glRight == null) {
        break missingId;
      }

      id = R.id.glRightCalendarSettings;
      Guideline glRightCalendarSettings = ViewBindings.findChildViewById(rootView, id);
      if (glRightCalendarSettings == null) {
        break missingId;
      }

      // Last check in the chain; reaching the return below means all eleven lookups succeeded.
      id = R.id.recyclerCalendarSettings;
      RecyclerView recyclerCalendarSettings = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCalendarSettings == null) {
        break missingId;
      }

      // rootView is cast again and passed twice, once as the private root and once as
      // backgroundLayout, so getRoot() and backgroundLayout return the same view.
      return new FragmentCalendarStartBinding((ConstraintLayout) rootView, backgroundLayout,
          calendarPaperOverlay, clRecyclerHolder, glCalendarSettingsBottom, glHeaderBottom, glLeft,
          glLeftCalendarSettings, glRecyclerLeft, glRecyclerRight, glRight, glRightCalendarSettings,
          recyclerCalendarSettings);
    }
    // If glRight is absent, for example, the earlier lookups succeeded, id equals R.id.glRight,
    // and the message ends with that ID's full name in package:id/glRight form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
