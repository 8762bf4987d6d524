/*
 * Binds the children of the activity_lock_recovery layout to typed fields: an ad banner and its
 * holder, two mail fields, a security spinner and its answer field, header views, backgrounds and
 * text buttons. The inflate overloads inflate the layout and delegate to bind, which resolves all
 * twenty children by id in declaration order. The instance is created only when none is missing;
 * otherwise the first missing id is reported in a NullPointerException. The fields are final after
 * construction and getRoot returns the top ConstraintLayout.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.admanager.AdManagerBanner;
import com.alvilio.diary.R;

/**
 * The private constructor means every instance was produced by bind with every field resolved.
 */
public final class ActivityLockRecoveryBinding implements ViewBinding {
  /**
   * Set to the view given to bind and cast to ConstraintLayout there, after the lookups, so a root
   * of another type fails with ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the banner class from the ad manager library, so the view found at bannerContainer
   * must be of that class to be bound here.
   */
  @NonNull
  public final AdManagerBanner bannerContainer;

  @NonNull
  public final ConstraintLayout clBannerHolder;

  @NonNull
  public final EditText editTextMail;

  @NonNull
  public final EditText editTextReenterMail;

  @NonNull
  public final ImageView header;

  /**
   * Typed as a plain View, so bind accepts any view type at header_middle.
   */
  @NonNull
  public final View headerMiddle;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgBtnBack;

  @NonNull
  public final ImageView mailBg;

  @NonNull
  public final TextView removeBtn;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final ImageView securityBg;

  @NonNull
  public final EditText securityQuestionAnswer;

  @NonNull
  public final Spinner securitySpinner;

  @NonNull
  public final TextView txtViewEnterMail;

  @NonNull
  public final TextView txtViewMail;

  @NonNull
  public final TextView txtViewOptOut;

  @NonNull
  public final TextView txtViewReenterMail;

  @NonNull
  public final TextView txtViewSave;

  /**
   * Copies references without checks; bind guarantees they are all present.
   */
  private ActivityLockRecoveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdManagerBanner bannerContainer, @NonNull ConstraintLayout clBannerHolder,
      @NonNull EditText editTextMail, @NonNull EditText editTextReenterMail,
      @NonNull ImageView header, @NonNull View headerMiddle, @NonNull TextView headerText,
      @NonNull ImageView imgBackground, @NonNull ImageView imgBtnBack, @NonNull ImageView mailBg,
      @NonNull TextView removeBtn, @NonNull TextView saveBtn, @NonNull ImageView securityBg,
      @NonNull EditText securityQuestionAnswer, @NonNull Spinner securitySpinner,
      @NonNull TextView txtViewEnterMail, @NonNull TextView txtViewMail,
      @NonNull TextView txtViewOptOut, @NonNull TextView txtViewReenterMail,
      @NonNull TextView txtViewSave) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.clBannerHolder = clBannerHolder;
    this.editTextMail = editTextMail;
    this.editTextReenterMail = editTextReenterMail;
    this.header = header;
    this.headerMiddle = headerMiddle;
    this.headerText = headerText;
    this.imgBackground = imgBackground;
    this.imgBtnBack = imgBtnBack;
    this.mailBg = mailBg;
    this.removeBtn = removeBtn;
    this.saveBtn = saveBtn;
    this.securityBg = securityBg;
    this.securityQuestionAnswer = securityQuestionAnswer;
    this.securitySpinner = securitySpinner;
    this.txtViewEnterMail = txtViewEnterMail;
    this.txtViewMail = txtViewMail;
    this.txtViewOptOut = txtViewOptOut;
    this.txtViewReenterMail = txtViewReenterMail;
    this.txtViewSave = txtViewSave;
  }

  /**
   * Returns the root on every call; each bound field lies beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the layout root is inflated without parent layout parameters.
   */
  @NonNull
  public static ActivityLockRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself and returns the layout root; when attachToParent is true,
    // addView performs the attach instead, and that call throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.activity_lock_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind path runs for attached and unattached roots.
    return bind(root);
  }

  /**
   * Looks up each id among the descendants of rootView, which must be this layout's top
   * ConstraintLayout.
   */
  @NonNull
  public static ActivityLockRecoveryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // After a break, id holds the failed lookup's id. Because bannerContainer is looked up first,
    // a layout missing both it and save_btn reports only bannerContainer.
    missingId: {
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

      id = R.id.editTextMail;
      EditText editTextMail = ViewBindings.findChildViewById(rootView, id);
      if (editTextMail == null) {
        break missingId;
      }

      id = R.id.editTextReenterMail;
      EditText editTextReenterMail = ViewBindings.findChildViewById(rootView, id);
      if (editTextReenterMail == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_middle;
      View headerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (headerMiddle == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgBtnBack;
      ImageView imgBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.mail_bg;
      ImageView mailBg = ViewBindings.findChildViewById(rootView, id);
      if (mailBg == null) {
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

      id = R.id.security_bg;
      ImageView securityBg = ViewBindings.findChildViewById(rootView, id);
      if (securityBg == null) {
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

      id = R.id.txtViewEnterMail;
      TextView txtViewEnterMail = ViewBindings.findChildViewById(rootView, id);
      if (txtViewEnterMail == null) {
        break missingId;
      }

      id = R.id.txtViewMail;
      TextView txtViewMail = ViewBindings.findChildViewById(rootView, id);
      if (txtViewMail == null) {
        break missingId;
      }

      id = R.id.txtViewOptOut;
      TextView txtViewOptOut = ViewBindings.findChildViewById(rootView, id);
      if (txtViewOptOut == null) {
        break missingId;
      }

      id = R.id.txtViewReenterMail;
      TextView txtViewReenterMail = ViewBindings.findChildViewById(rootView, id);
      if (txtViewReenterMail == null) {
        break missingId;
      }

      id = R.id.txtViewSave;
      TextView txtViewSave = ViewBindings.findChildViewById(rootView, id);
      if (txtViewSave == null) {
        break missingId;
      }

      // Reached only after all twenty lookups found their view.
      return new ActivityLockRecoveryBinding((ConstraintLayout) rootView, bannerContainer,
          clBannerHolder, editTextMail, editTextReenterMail, header, headerMiddle, headerText,
          imgBackground, imgBtnBack, mailBg, removeBtn, saveBtn, securityBg, securityQuestionAnswer,
          securitySpinner, txtViewEnterMail, txtViewMail, txtViewOptOut, txtViewReenterMail,
          txtViewSave);
    }
    // Resolves the numeric id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown to the caller of bind or inflate instead of returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
