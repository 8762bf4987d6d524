/*
 * Binds the footer_pick layout by finding its 27 child views once and keeping each as a final
 * typed field. They include a category holder with two AutofitTextViews, a RecyclerView, a seek
 * bar flanked by two icons, guidelines and header images. As with the add-media footer, inflate
 * inflates the layout and calls bind, bind checks every child in order and throws on the first one
 * missing, and only then is the private constructor called. Several ids, such as
 * holderFooterPicker, imgViewExit and txtViewFooterName, also appear in that other binding.
 * Android resource ids are app-wide, so both use the same constants, but each bind searches only
 * the root it is given.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

import me.grantland.widget.AutofitTextView;

public final class FooterPickBinding implements ViewBinding {
  /**
   * The root handed to bind, kept private and returned by getRoot. It has passed the
   * ConstraintLayout cast at the end of bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPaperCategoryHolder;

  @NonNull
  public final Guideline glBottomOfPaperCategory;

  @NonNull
  public final Guideline glFooter05;

  @NonNull
  public final Guideline glFooter15;

  @NonNull
  public final Guideline glFooter85;

  @NonNull
  public final Guideline glFooter95;

  @NonNull
  public final Guideline glFooterMiddle;

  @NonNull
  public final Guideline glFooterSliderBottom;

  @NonNull
  public final Guideline glFooterTop;

  @NonNull
  public final Guideline glSliderLeft;

  @NonNull
  public final Guideline glSliderRight;

  @NonNull
  public final ConstraintLayout holderFooterPicker;

  @NonNull
  public final ConstraintLayout holderRecyclerView;

  @NonNull
  public final ConstraintLayout holderSlider;

  @NonNull
  public final ImageView imgFooterBackground;

  @NonNull
  public final ImageView imgFooterBackgroundWhite;

  @NonNull
  public final ImageView imgViewAcceptChanges;

  @NonNull
  public final ImageView imgViewExit;

  @NonNull
  public final ImageView imgViewFooterBackground;

  /**
   * No setup is done on this view here; no adapter or layout manager is attached, so callers must
   * configure it after binding.
   */
  @NonNull
  public final RecyclerView recyclerViewFooter;

  /**
   * Only a reference is stored; no listener or progress range is set by the binding.
   */
  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final ImageView sliderIconLeft;

  @NonNull
  public final ImageView sliderIconRight;

  @NonNull
  public final AutofitTextView tvDefaultPapers;

  @NonNull
  public final AutofitTextView tvMyPapers;

  @NonNull
  public final AutofitTextView txtViewFooterName;

  /**
   * Typed only as View, so any widget carrying the id view_divider satisfies the lookup, while
   * every other field requires its declared class.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Reached only from bind once all 27 references are non-null; it copies them into the final
   * fields and checks nothing itself.
   */
  private FooterPickBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPaperCategoryHolder,
      @NonNull Guideline glBottomOfPaperCategory, @NonNull Guideline glFooter05,
      @NonNull Guideline glFooter15, @NonNull Guideline glFooter85, @NonNull Guideline glFooter95,
      @NonNull Guideline glFooterMiddle, @NonNull Guideline glFooterSliderBottom,
      @NonNull Guideline glFooterTop, @NonNull Guideline glSliderLeft,
      @NonNull Guideline glSliderRight, @NonNull ConstraintLayout holderFooterPicker,
      @NonNull ConstraintLayout holderRecyclerView, @NonNull ConstraintLayout holderSlider,
      @NonNull ImageView imgFooterBackground, @NonNull ImageView imgFooterBackgroundWhite,
      @NonNull ImageView imgViewAcceptChanges, @NonNull ImageView imgViewExit,
      @NonNull ImageView imgViewFooterBackground, @NonNull RecyclerView recyclerViewFooter,
      @NonNull AppCompatSeekBar seekBar, @NonNull ImageView sliderIconLeft,
      @NonNull ImageView sliderIconRight, @NonNull AutofitTextView tvDefaultPapers,
      @NonNull AutofitTextView tvMyPapers, @NonNull AutofitTextView txtViewFooterName,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.clPaperCategoryHolder = clPaperCategoryHolder;
    this.glBottomOfPaperCategory = glBottomOfPaperCategory;
    this.glFooter05 = glFooter05;
    this.glFooter15 = glFooter15;
    this.glFooter85 = glFooter85;
    this.glFooter95 = glFooter95;
    this.glFooterMiddle = glFooterMiddle;
    this.glFooterSliderBottom = glFooterSliderBottom;
    this.glFooterTop = glFooterTop;
    this.glSliderLeft = glSliderLeft;
    this.glSliderRight = glSliderRight;
    this.holderFooterPicker = holderFooterPicker;
    this.holderRecyclerView = holderRecyclerView;
    this.holderSlider = holderSlider;
    this.imgFooterBackground = imgFooterBackground;
    this.imgFooterBackgroundWhite = imgFooterBackgroundWhite;
    this.imgViewAcceptChanges = imgViewAcceptChanges;
    this.imgViewExit = imgViewExit;
    this.imgViewFooterBackground = imgViewFooterBackground;
    this.recyclerViewFooter = recyclerViewFooter;
    this.seekBar = seekBar;
    this.sliderIconLeft = sliderIconLeft;
    this.sliderIconRight = sliderIconRight;
    this.tvDefaultPapers = tvDefaultPapers;
    this.tvMyPapers = tvMyPapers;
    this.txtViewFooterName = txtViewFooterName;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same view passed to bind, which is the one to add to the screen and the parent of every
    // bound child.
    return rootView;
  }

  @NonNull
  public static FooterPickBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself and not the parent;
    // attaching is done separately below, and parent here only provides layout params.
    View root = inflater.inflate(R.layout.footer_pick, parent, false);
    // attachToParent true with a null parent fails at addView, so callers that attach must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterPickBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out of this block with id left on the failing view, so the
    // constructor never runs with a missing child.
    missingId: {
      id = R.id.cl_paper_category_holder;
      // findChildViewById returns a generic result. Assigning it to ConstraintLayout casts it, so
      // a differently typed view under this id throws ClassCastException rather than reaching the
      // null check.
      ConstraintLayout clPaperCategoryHolder = ViewBindings.findChildViewById(rootView, id);
      if (clPaperCategoryHolder == null) {
        break missingId;
      }

      id = R.id.gl_bottom_of_paper_category;
      Guideline glBottomOfPaperCategory = ViewBindings.findChildViewById(rootView, id);
      if (glBottomOfPaperCategory == null) {
        break missingId;
      }

      id = R.id.glFooter05;
      Guideline glFooter05 = ViewBindings.findChildViewById(rootView, id);
      if (glFooter05 == null) {
        break missingId;
      }

      id = R.id.glFooter15;
      Guideline glFooter15 = ViewBindings.findChildViewById(rootView, id);
      if (glFooter15 == null) {
        break missingId;
      }

      id = R.id.glFooter85;
      Guideline glFooter85 = ViewBindings.findChildViewById(rootView, id);
      if (glFooter85 == null) {
        break missingId;
      }

      id = R.id.glFooter95;
      Guideline glFooter95 = ViewBindings.findChildViewById(rootView, id);
      if (glFooter95 == null) {
        break missingId;
      }

      id = R.id.glFooterMiddle;
      Guideline glFooterMiddle = ViewBindings.findChildViewById(rootView, id);
      if (glFooterMiddle == null) {
        break missingId;
      }

      id = R.id.glFooterSliderBottom;
      Guideline glFooterSliderBottom = ViewBindings.findChildViewById(rootView, id);
      if (glFooterSliderBottom == null) {
        break missingId;
      }

      id = R.id.glFooterTop;
      Guideline glFooterTop = ViewBindings.findChildViewById(rootView, id);
      if (glFooterTop == null) {
        break missingId;
      }

      id = R.id.glSliderLeft;
      Guideline glSliderLeft = ViewBindings.findChildViewById(rootView, id);
      if (glSliderLeft == null) {
        break missingId;
      }

      id = R.id.glSliderRight;
      Guideline glSliderRight = ViewBindings.findChildViewById(rootView, id);
      if (glSliderRight == null) {
        break missingId;
      }

      id = R.id.holderFooterPicker;
      ConstraintLayout holderFooterPicker = ViewBindings.findChildViewById(rootView, id);
      if (holderFooterPicker == null) {
        break missingId;
      }

      id = R.id.holderRecyclerView;
      ConstraintLayout holderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (holderRecyclerView == null) {
        break missingId;
      }

      id = R.id.holderSlider;
      ConstraintLayout holderSlider = ViewBindings.findChildViewById(rootView, id);
      if (holderSlider == null) {
        break missingId;
      }

      id = R.id.imgFooterBackground;
      ImageView imgFooterBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgFooterBackground == null) {
        break missingId;
      }

      id = R.id.imgFooterBackgroundWhite;
      ImageView imgFooterBackgroundWhite = ViewBindings.findChildViewById(rootView, id);
      if (imgFooterBackgroundWhite == null) {
        break missingId;
      }

      id = R.id.imgViewAcceptChanges;
      ImageView imgViewAcceptChanges = ViewBindings.findChildViewById(rootView, id);
      if (imgViewAcceptChanges == null) {
        break missingId;
      }

      id = R.id.imgViewExit;
      ImageView imgViewExit = ViewBindings.findChildViewById(rootView, id);
      if (imgViewExit == null) {
        break missingId;
      }

      id = R.id.imgViewFooterBackground;
      ImageView imgViewFooterBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgViewFooterBackground == null) {
        break missingId;
      }

      id = R.id.recyclerViewFooter;
      RecyclerView recyclerViewFooter = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFooter == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // The view under this id must be an AppCompatSeekBar or a subclass, or the cast on
      // assignment fails before the null check.
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.sliderIconLeft;
      ImageView sliderIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (sliderIconLeft == null) {
        break missingId;
      }

      id = R.id.sliderIconRight;
      ImageView sliderIconRight = ViewBindings.findChildViewById(rootView, id);
      if (sliderIconRight == null) {
        break missingId;
      }

      id = R.id.tv_default_papers;
      // Both category labels are required, like every other child: a layout without
      // tv_default_papers stops binding here even though everything before it was found.
      AutofitTextView tvDefaultPapers = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultPapers == null) {
        break missingId;
      }

      id = R.id.tv_my_papers;
      AutofitTextView tvMyPapers = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPapers == null) {
        break missingId;
      }

      id = R.id.txtViewFooterName;
      AutofitTextView txtViewFooterName = ViewBindings.findChildViewById(rootView, id);
      if (txtViewFooterName == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // Last of the 27 checks. If only view_divider is missing, every earlier view is found and
      // then dropped, and the message names id/view_divider.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; the root cast is the final check, so a
      // non-ConstraintLayout root fails here with ClassCastException.
      return new FooterPickBinding((ConstraintLayout) rootView, clPaperCategoryHolder,
          glBottomOfPaperCategory, glFooter05, glFooter15, glFooter85, glFooter95, glFooterMiddle,
          glFooterSliderBottom, glFooterTop, glSliderLeft, glSliderRight, holderFooterPicker,
          holderRecyclerView, holderSlider, imgFooterBackground, imgFooterBackgroundWhite,
          imgViewAcceptChanges, imgViewExit, imgViewFooterBackground, recyclerViewFooter, seekBar,
          sliderIconLeft, sliderIconRight, tvDefaultPapers, tvMyPapers, txtViewFooterName,
          viewDivider);
    }
    // Resolves the numeric id to its package:type/entry name so the message shows the layout id
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child always ends binding in this NullPointerException, and no partly filled
    // binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
