/*
 * Binds the pattern_lock layout to typed fields: a RelativeLayout root holding four TextViews, a
 * nested RelativeLayout and a PatternLayout. Both inflate methods end in bind. bind looks up all
 * six descendants by id and either returns one immutable holder or throws naming the first missing
 * view.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;
import com.alvilio.diary.pattern.PatternLayout;

public final class PatternLockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelPatternText;

  @NonNull
  public final PatternLayout myPatternLock;

  @NonNull
  public final TextView okPatternText;

  @NonNull
  public final RelativeLayout patternRelativeHolder;

  @NonNull
  public final TextView resetPatternText;

  @NonNull
  public final TextView txtNotify;

  private PatternLockBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelPatternText, @NonNull PatternLayout myPatternLock,
      @NonNull TextView okPatternText, @NonNull RelativeLayout patternRelativeHolder,
      @NonNull TextView resetPatternText, @NonNull TextView txtNotify) {
    this.rootView = rootView;
    this.cancelPatternText = cancelPatternText;
    this.myPatternLock = myPatternLock;
    this.okPatternText = okPatternText;
    this.patternRelativeHolder = patternRelativeHolder;
    this.resetPatternText = resetPatternText;
    this.txtNotify = txtNotify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatternLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatternLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params; attaching happens below, so
    // attachToParent true with a null parent is not a valid call.
    View root = inflater.inflate(R.layout.pattern_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatternLockBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the id that failed; the
    // six checks run in field order.
    missingId: {
      id = R.id.cancel_pattern_text;
      TextView cancelPatternText = ViewBindings.findChildViewById(rootView, id);
      if (cancelPatternText == null) {
        break missingId;
      }

      id = R.id.my_pattern_lock;
      PatternLayout myPatternLock = ViewBindings.findChildViewById(rootView, id);
      if (myPatternLock == null) {
        break missingId;
      }

      id = R.id.ok_pattern_text;
      TextView okPatternText = ViewBindings.findChildViewById(rootView, id);
      if (okPatternText == null) {
        break missingId;
      }

      id = R.id.pattern_relative_holder;
      RelativeLayout patternRelativeHolder = ViewBindings.findChildViewById(rootView, id);
      if (patternRelativeHolder == null) {
        break missingId;
      }

      id = R.id.reset_pattern_text;
      TextView resetPatternText = ViewBindings.findChildViewById(rootView, id);
      if (resetPatternText == null) {
        break missingId;
      }

      id = R.id.txtNotify;
      TextView txtNotify = ViewBindings.findChildViewById(rootView, id);
      if (txtNotify == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind also needs the passed view to be a
      // RelativeLayout, or the cast throws ClassCastException.
      return new PatternLockBinding((RelativeLayout) rootView, cancelPatternText, myPatternLock,
          okPatternText, patternRelativeHolder, resetPatternText, txtNotify);
    }
    // A missing view surfaces as a NullPointerException carrying the resource name, for example
    // com.alvilio.diary:id/txtNotify when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
