/*
 * Binds the security-question layout to non-null typed references; its views include an answer
 * field, a spinner, and save and remove text views. The two inflate methods produce the root view
 * and delegate to bind. Bind checks the fourteen child ids in order and either returns a fully
 * populated binding or throws, naming the first absent id. Nothing is shared between instances;
 * each wraps the single tree it was bound to.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.admanager.AdManagerBanner;
import com.alvilio.diary.R;

public final class ActivitySecurityQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names are the camel-case form of the layout ids, here background_layout. Renaming an id
   * in the layout renames the R.id constant that bind refers to.
   */
  @NonNull
  public final ImageView backgroundLayout;

  @NonNull
  public final AdManagerBanner bannerContainer;

  @NonNull
  public final ConstraintLayout clBannerHolder;

  @NonNull
  public final RelativeLayout drawHeader;

  @NonNull
  public final RelativeLayout entryContentHolder;

  @NonNull
  public final RelativeLayout entryHolder;

  @NonNull
  public final RelativeLayout entryPaperOverlay;

  @NonNull
  public final RelativeLayout entryPaperView;

  @NonNull
  public final ImageView imgBtnBack;

  @NonNull
  public final TextView removeBtn;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final EditText securityQuestionAnswer;

  @NonNull
  public final Spinner securitySpinner;

  @NonNull
  public final TextView styleTitle;

  /**
   * Only bind calls this constructor, and only after checking every argument for null. Each
   * reference is stored unchanged.
   */
  private ActivitySecurityQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundLayout, @NonNull AdManagerBanner bannerContainer,
      @NonNull ConstraintLayout clBannerHolder, @NonNull RelativeLayout drawHeader,
      @NonNull RelativeLayout entryContentHolder, @NonNull RelativeLayout entryHolder,
      @NonNull RelativeLayout entryPaperOverlay, @NonNull RelativeLayout entryPaperView,
      @NonNull ImageView imgBtnBack, @NonNull TextView removeBtn, @NonNull TextView saveBtn,
      @NonNull EditText securityQuestionAnswer, @NonNull Spinner securitySpinner,
      @NonNull TextView styleTitle) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.bannerContainer = bannerContainer;
    this.clBannerHolder = clBannerHolder;
    this.drawHeader = drawHeader;
    this.entryContentHolder = entryContentHolder;
    this.entryHolder = entryHolder;
    this.entryPaperOverlay = entryPaperOverlay;
    this.entryPaperView = entryPaperView;
    this.imgBtnBack = imgBtnBack;
    this.removeBtn = removeBtn;
    this.saveBtn = saveBtn;
    this.securityQuestionAnswer = securityQuestionAnswer;
    this.securitySpinner = securitySpinner;
    this.styleTitle = styleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating without a parent leaves the layout parameters on the root element unresolved until
   * the caller attaches the root somewhere.
   */
  @NonNull
  public static ActivitySecurityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so the returned root is the layout's own root. Attaching happens
   * afterwards through addView, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivitySecurityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_security_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup must succeed before any binding exists, so a caller never receives a partly
   * filled instance.
   */
  @NonNull
  public static ActivitySecurityQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if background_layout and bannerContainer are present but clBannerHolder is absent,
    // the third check breaks out holding R.id.clBannerHolder, and none of the RelativeLayout
    // lookups run.
    missingId: {
      id = R.id.background_layout;
      ImageView backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      AdManagerBanner bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.clBannerHolder;
      ConstraintLayout clBannerHolder = ViewBindings.findChildViewById(rootView, id);
      if (clBannerHolder == null) {
        break missingId;
      }

      id = R.id.draw_header;
      // findChildViewById returns whatever type the assignment asks for. If the layout gives
      // draw_header a class that is not a RelativeLayout, this assignment throws a
      // ClassCastException inside bind.
      RelativeLayout drawHeader = ViewBindings.findChildViewById(rootView, id);
      if (drawHeader == null) {
        break missingId;
      }

      id = R.id.entry_content_holder;
      RelativeLayout entryContentHolder = ViewBindings.findChildViewById(rootView, id);
      if (entryContentHolder == null) {
        break missingId;
      }

      id = R.id.entry_holder;
      RelativeLayout entryHolder = ViewBindings.findChildViewById(rootView, id);
      if (entryHolder == null) {
        break missingId;
      }

      id = R.id.entry_paper_overlay;
      RelativeLayout entryPaperOverlay = ViewBindings.findChildViewById(rootView, id);
      if (entryPaperOverlay == null) {
        break missingId;
      }

      id = R.id.entry_paper_view;
      RelativeLayout entryPaperView = ViewBindings.findChildViewById(rootView, id);
      if (entryPaperView == null) {
        break missingId;
      }

      id = R.id.imgBtnBack;
      ImageView imgBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.remove_btn;
      TextView removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.security_question_answer;
      EditText securityQuestionAnswer = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestionAnswer == null) {
        break missingId;
      }

      id = R.id.security_spinner;
      Spinner securitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (securitySpinner == null) {
        break missingId;
      }

      id = R.id.style_title;
      TextView styleTitle = ViewBindings.findChildViewById(rootView, id);
      if (styleTitle == null) {
        break missingId;
      }

      // All fourteen children were found. Only now is the root cast, so a wrongly typed root
      // surfaces after the children have been checked.
      return new ActivitySecurityQuestionBinding((ConstraintLayout) rootView, backgroundLayout,
          bannerContainer, clBannerHolder, drawHeader, entryContentHolder, entryHolder,
          entryPaperOverlay, entryPaperView, imgBtnBack, removeBtn, saveBtn,
          securityQuestionAnswer, securitySpinner, styleTitle);
    }
    // The id still holds the value of the failed step, and it is turned into a readable resource
    // name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message ends with the resource name of the first missing view, for example one
    // ending in id/clBannerHolder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
