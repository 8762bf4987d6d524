/*
 * Wraps one inflated mood chart layout and exposes each of its required child views as a typed,
 * non-null field, so callers reach them without their own id lookups. Both inflate overloads end
 * in bind, which looks up every child by id in a fixed order. bind stops at the first one that is
 * absent and throws, naming that id. The private constructor runs only after every lookup has
 * succeeded, so a MoodChartBinding never holds a null view. The root is the same object passed to
 * bind, narrowed to ConstraintLayout.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;
import com.alvilio.diary.customComponents.MoodChart;

import me.grantland.widget.AutofitTextView;

/**
 * An interface to access all the views in xml of {@link R.layout#mood_chart}.
 * <p>
 * Generated based the xml file, all the {@code android:id} tagged objects in that xml file have one
 * corresponding property/field with the same name in this generated class. For example:
 * <pre><code>
 * {@literal <}ImageView
 *         android:id="@+id/imgViewEmojiSad" ... /{@code >}
 * </code></pre>
 * would correspond to a property in this class: {@code public final ImageView imgViewEmojiSad;}
 *
 * @see com.alvilio.diary.databinding
 */
public final class MoodChartBinding implements ViewBinding {
  /**
   * The object handed to bind, cast to ConstraintLayout and returned by getRoot. It is kept
   * private because getRoot is the accessor the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * The fifteen Guideline fields from here to guidelineRangeTop are looked up and null-checked
   * like any other child view. Removing one of them from the layout therefore makes bind throw,
   * even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline glEmoji20;

  @NonNull
  public final Guideline glEmoji40;

  @NonNull
  public final Guideline glEmoji60;

  @NonNull
  public final Guideline glEmoji80;

  @NonNull
  public final Guideline glEmoticonsBottom;

  @NonNull
  public final Guideline glEmoticonsTextTop;

  @NonNull
  public final Guideline glEmoticonsTop;

  @NonNull
  public final Guideline glLowestScoreBottom;

  @NonNull
  public final Guideline glMediumScoreBottom;

  @NonNull
  public final Guideline glTopScoreBottom;

  @NonNull
  public final Guideline guidelineDaysLeft;

  @NonNull
  public final Guideline guidelineDaysRight;

  @NonNull
  public final Guideline guidelineRangeBottom;

  @NonNull
  public final Guideline guidelineRangeRight;

  @NonNull
  public final Guideline guidelineRangeTop;

  /**
   * The five ImageView fields carry the same five mood names (Awful, Great, Happy, Neutral, Sad)
   * as the five AutofitTextView fields further down. A rename on one side will not rename the
   * other.
   */
  @NonNull
  public final ImageView imgViewEmojiAwful;

  @NonNull
  public final ImageView imgViewEmojiGreat;

  @NonNull
  public final ImageView imgViewEmojiHappy;

  @NonNull
  public final ImageView imgViewEmojiNeutral;

  @NonNull
  public final ImageView imgViewEmojiSad;

  /**
   * Typed as the app's own MoodChart class. The layout must declare that exact view class under
   * this id, or the assignment from the lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final MoodChart myCustomMoodChart;

  @NonNull
  public final RecyclerView recyclerViewRange;

  /**
   * AutofitTextView comes from the me.grantland widget library rather than the platform, so the
   * layout must use that class for these five ids.
   */
  @NonNull
  public final AutofitTextView txtViewEmojiAwful;

  @NonNull
  public final AutofitTextView txtViewEmojiGreat;

  @NonNull
  public final AutofitTextView txtViewEmojiHappy;

  @NonNull
  public final AutofitTextView txtViewEmojiNeutral;

  @NonNull
  public final AutofitTextView txtViewEmojiSad;

  /**
   * The four remaining text fields are plain platform TextView instances, unlike the
   * AutofitTextView mood labels above.
   */
  @NonNull
  public final TextView txtViewMediumUsed;

  @NonNull
  public final TextView txtViewNoChartDataAvailable;

  @NonNull
  public final TextView txtViewRarelyUsed;

  @NonNull
  public final TextView txtViewTopUsed;

  /**
   * Private, so bind is the only way to build an instance. The argument order here must match the
   * call at the end of bind exactly, because all thirty-two views after rootView are positional.
   */
  private MoodChartBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull Guideline glEmoji20, @NonNull Guideline glEmoji40, @NonNull Guideline glEmoji60,
      @NonNull Guideline glEmoji80, @NonNull Guideline glEmoticonsBottom,
      @NonNull Guideline glEmoticonsTextTop, @NonNull Guideline glEmoticonsTop,
      @NonNull Guideline glLowestScoreBottom, @NonNull Guideline glMediumScoreBottom,
      @NonNull Guideline glTopScoreBottom, @NonNull Guideline guidelineDaysLeft,
      @NonNull Guideline guidelineDaysRight, @NonNull Guideline guidelineRangeBottom,
      @NonNull Guideline guidelineRangeRight, @NonNull Guideline guidelineRangeTop,
      @NonNull ImageView imgViewEmojiAwful, @NonNull ImageView imgViewEmojiGreat,
      @NonNull ImageView imgViewEmojiHappy, @NonNull ImageView imgViewEmojiNeutral,
      @NonNull ImageView imgViewEmojiSad, @NonNull MoodChart myCustomMoodChart,
      @NonNull RecyclerView recyclerViewRange, @NonNull AutofitTextView txtViewEmojiAwful,
      @NonNull AutofitTextView txtViewEmojiGreat, @NonNull AutofitTextView txtViewEmojiHappy,
      @NonNull AutofitTextView txtViewEmojiNeutral, @NonNull AutofitTextView txtViewEmojiSad,
      @NonNull TextView txtViewMediumUsed, @NonNull TextView txtViewNoChartDataAvailable,
      @NonNull TextView txtViewRarelyUsed, @NonNull TextView txtViewTopUsed) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.glEmoji20 = glEmoji20;
    this.glEmoji40 = glEmoji40;
    this.glEmoji60 = glEmoji60;
    this.glEmoji80 = glEmoji80;
    this.glEmoticonsBottom = glEmoticonsBottom;
    this.glEmoticonsTextTop = glEmoticonsTextTop;
    this.glEmoticonsTop = glEmoticonsTop;
    this.glLowestScoreBottom = glLowestScoreBottom;
    this.glMediumScoreBottom = glMediumScoreBottom;
    this.glTopScoreBottom = glTopScoreBottom;
    this.guidelineDaysLeft = guidelineDaysLeft;
    this.guidelineDaysRight = guidelineDaysRight;
    this.guidelineRangeBottom = guidelineRangeBottom;
    this.guidelineRangeRight = guidelineRangeRight;
    this.guidelineRangeTop = guidelineRangeTop;
    this.imgViewEmojiAwful = imgViewEmojiAwful;
    this.imgViewEmojiGreat = imgViewEmojiGreat;
    this.imgViewEmojiHappy = imgViewEmojiHappy;
    this.imgViewEmojiNeutral = imgViewEmojiNeutral;
    this.imgViewEmojiSad = imgViewEmojiSad;
    this.myCustomMoodChart = myCustomMoodChart;
    this.recyclerViewRange = recyclerViewRange;
    this.txtViewEmojiAwful = txtViewEmojiAwful;
    this.txtViewEmojiGreat = txtViewEmojiGreat;
    this.txtViewEmojiHappy = txtViewEmojiHappy;
    this.txtViewEmojiNeutral = txtViewEmojiNeutral;
    this.txtViewEmojiSad = txtViewEmojiSad;
    this.txtViewMediumUsed = txtViewMediumUsed;
    this.txtViewNoChartDataAvailable = txtViewNoChartDataAvailable;
    this.txtViewRarelyUsed = txtViewRarelyUsed;
    this.txtViewTopUsed = txtViewTopUsed;
  }

  /**
   * Narrows the return type from View to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to resolve the root's layout_* attributes
   * against, so the root comes back without parent-specific layout params.
   */
  @NonNull
  public static MoodChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoodChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching LayoutParams. Attaching is always
    // deferred to the explicit addView below, so the inflater returns the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.mood_chart, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child of rootView and returns a binding holding them all, or throws on
   * the first one that is absent. For example, if cardView is found but glEmoji20 is not, id still
   * holds R.id.glEmoji20 when the block is left. The message then ends with that id's resource
   * name, in the form package:id/glEmoji20.
   */
  @NonNull
  public static MoodChartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported below.
    int id;
    // The labeled block lets any failed lookup skip the constructor call and fall through to the
    // error path with one break, leaving id set to the failing resource.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      // A null result means no child with this id was found. Lookups later in the order are never
      // tried, so only the first missing view is reported.
      if (cardView == null) {
        break missingId;
      }

      id = R.id.glEmoji20;
      Guideline glEmoji20 = ViewBindings.findChildViewById(rootView, id);
      if (glEmoji20 == null) {
        break missingId;
      }

      id = R.id.glEmoji40;
      Guideline glEmoji40 = ViewBindings.findChildViewById(rootView, id);
      if (glEmoji40 == null) {
        break missingId;
      }

      id = R.id.glEmoji60;
      Guideline glEmoji60 = ViewBindings.findChildViewById(rootView, id);
      if (glEmoji60 == null) {
        break missingId;
      }

      id = R.id.glEmoji80;
      Guideline glEmoji80 = ViewBindings.findChildViewById(rootView, id);
      if (glEmoji80 == null) {
        break missingId;
      }

      id = R.id.glEmoticonsBottom;
      Guideline glEmoticonsBottom = ViewBindings.findChildViewById(rootView, id);
      if (glEmoticonsBottom == null) {
        break missingId;
      }

      id = R.id.glEmoticonsTextTop;
      Guideline glEmoticonsTextTop = ViewBindings.findChildViewById(rootView, id);
      if (glEmoticonsTextTop == null) {
        break missingId;
      }

      id = R.id.glEmoticonsTop;
      Guideline glEmoticonsTop = ViewBindings.findChildViewById(rootView, id);
      if (glEmoticonsTop == null) {
        break missingId;
      }

      id = R.id.glLowestScoreBottom;
      Guideline glLowestScoreBottom = ViewBindings.findChildViewById(rootView, id);
      if (glLowestScoreBottom == null) {
        break missingId;
      }

      id = R.id.glMediumScoreBottom;
      Guideline glMediumScoreBottom = ViewBindings.findChildViewById(rootView, id);
      if (glMediumScoreBottom == null) {
        break missingId;
      }

      id = R.id.glTopScoreBottom;
      Guideline glTopScoreBottom = ViewBindings.findChildViewById(rootView, id);
      if (glTopScoreBottom == null) {
        break missingId;
      }

      id = R.id.guidelineDaysLeft;
      Guideline guidelineDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDaysLeft == null) {
        break missingId;
      }

      id = R.id.guidelineDaysRight;
      Guideline guidelineDaysRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDaysRight == null) {
        break missingId;
      }

      id = R.id.guidelineRangeBottom;
      Guideline guidelineRangeBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRangeBottom == null) {
        break missingId;
      }

      id = R.id.guidelineRangeRight;
      Guideline guidelineRangeRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRangeRight == null) {
        break missingId;
      }

      id = R.id.guidelineRangeTop;
      Guideline guidelineRangeTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRangeTop == null) {
        break missingId;
      }

      id = R.id.imgViewEmojiAwful;
      ImageView imgViewEmojiAwful = ViewBindings.findChildViewById(rootView, id);
      if (imgViewEmojiAwful == null) {
        break missingId;
      }

      id = R.id.imgViewEmojiGreat;
      ImageView imgViewEmojiGreat = ViewBindings.findChildViewById(rootView, id);
      if (imgViewEmojiGreat == null) {
        break missingId;
      }

      id = R.id.imgViewEmojiHappy;
      ImageView imgViewEmojiHappy = ViewBindings.findChildViewById(rootView, id);
      if (imgViewEmojiHappy == null) {
        break missingId;
      }

      id = R.id.imgViewEmojiNeutral;
      ImageView imgViewEmojiNeutral = ViewBindings.findChildViewById(rootView, id);
      if (imgViewEmojiNeutral == null) {
        break missingId;
      }

      id = R.id.imgViewEmojiSad;
      ImageView imgViewEmojiSad = ViewBindings.findChildViewById(rootView, id);
      if (imgViewEmojiSad == null) {
        break missingId;
      }

      // The lookup returns whatever type the assignment asks for, so a view of another class under
      // this id fails here with a ClassCastException rather than a null.
      id = R.id.myCustomMoodChart;
      MoodChart myCustomMoodChart = ViewBindings.findChildViewById(rootView, id);
      if (myCustomMoodChart == null) {
        break missingId;
      }

      id = R.id.recyclerViewRange;
      RecyclerView recyclerViewRange = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRange == null) {
        break missingId;
      }

      id = R.id.txtViewEmojiAwful;
      AutofitTextView txtViewEmojiAwful = ViewBindings.findChildViewById(rootView, id);
      if (txtViewEmojiAwful == null) {
        break missingId;
      }

      id = R.id.txtViewEmojiGreat;
      AutofitTextView txtViewEmojiGreat = ViewBindings.findChildViewById(rootView, id);
      if (txtViewEmojiGreat == null) {
        break missingId;
      }

      id = R.id.txtViewEmojiHappy;
      AutofitTextView txtViewEmojiHappy = ViewBindings.findChildViewById(rootView, id);
      if (txtViewEmojiHappy == null) {
        break missingId;
      }

      id = R.id.txtViewEmojiNeutral;
      AutofitTextView txtViewEmojiNeutral = ViewBindings.findChildViewById(rootView, id);
      if (txtViewEmojiNeutral == null) {
        break missingId;
      }

      id = R.id.txtViewEmojiSad;
      AutofitTextView txtViewEmojiSad = ViewBindings.findChildViewById(rootView, id);
      if (txtViewEmojiSad == null) {
        break missingId;
      }

      id = R.id.txtViewMediumUsed;
      TextView txtViewMediumUsed = ViewBindings.findChildViewById(rootView, id);
      if (txtViewMediumUsed == null) {
        break missingId;
      }

      id = R.id.txtViewNoChartDataAvailable;
      TextView txtViewNoChartDataAvailable = ViewBindings.findChildViewById(rootView, id);
      if (txtViewNoChartDataAvailable == null) {
        break missingId;
      }

      id = R.id.txtViewRarelyUsed;
      TextView txtViewRarelyUsed = ViewBindings.findChildViewById(rootView, id);
      if (txtViewRarelyUsed == null) {
        break missingId;
      }

      id = R.id.txtViewTopUsed;
      TextView txtViewTopUsed = ViewBindings.findChildViewById(rootView, id);
      if (txtViewTopUsed == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all thirty-two child lookups have
      // succeeded. A root of another type therefore throws a ClassCastException here, not the
      // missing-view exception.
      return new MoodChartBinding((ConstraintLayout) rootView, cardView, glEmoji20, glEmoji40,
          glEmoji60, glEmoji80, glEmoticonsBottom, glEmoticonsTextTop, glEmoticonsTop,
          glLowestScoreBottom, glMediumScoreBottom, glTopScoreBottom, guidelineDaysLeft,
          guidelineDaysRight, guidelineRangeBottom, guidelineRangeRight, guidelineRangeTop,
          imgViewEmojiAwful, imgViewEmojiGreat, imgViewEmojiHappy, imgViewEmojiNeutral,
          imgViewEmojiSad, myCustomMoodChart, recyclerViewRange, txtViewEmojiAwful,
          txtViewEmojiGreat, txtViewEmojiHappy, txtViewEmojiNeutral, txtViewEmojiSad,
          txtViewMediumUsed, txtViewNoChartDataAvailable, txtViewRarelyUsed, txtViewTopUsed);
    }
    // The numeric id is turned back into its resource name so the message is readable. This runs
    // only when a lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null, so callers of inflate and
    // bind get either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
