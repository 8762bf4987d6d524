/*
 * Holds direct references to the views of the activity_password_set layout, so callers can reach
 * them without looking them up again. An instance comes from inflate, which builds the view tree
 * and passes it to bind, or from bind on a tree that is already inflated. The private constructor
 * is reached only from bind. bind looks up fourteen child views by id in a fixed order and throws
 * a named error at the first one that is absent, so every field of a returned instance is
 * non-null. getRoot hands back the root view, which bind requires to be a ConstraintLayout.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.admanager.AdManagerBanner;
import com.alvilio.diary.R;

import me.grantland.widget.AutofitTextView;

/**
 * Immutable once built: every field is final and assigned exactly once in the constructor, so the
 * references stay tied to the view tree they were read from.
 */
public final class ActivityPasswordSetBinding implements ViewBinding {
  /**
   * The view given to bind, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below holds the layout element whose id matches its name and is
   * guaranteed non-null once bind returns.
   */
  @NonNull
  public final ImageView backgroundLayout;

  @NonNull
  public final AdManagerBanner bannerContainer;

  @NonNull
  public final ConstraintLayout clBannerHolder;

  @NonNull
  public final AutofitTextView dialogEnterPasswordText;

  @NonNull
  public final AutofitTextView dialogPasswordOkText;

  @NonNull
  public final AutofitTextView dialogReenterPasswordText;

  @NonNull
  public final ImageView header;

  @NonNull
  public final View headerMiddle;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView imgBtnBack;

  @NonNull
  public final ImageView passwordBg;

  @NonNull
  public final EditText passwordEdit1;

  @NonNull
  public final EditText passwordEdit2;

  @NonNull
  public final ImageView passwordVisibilityBtn;

  /**
   * Stores views that are already resolved, without checking them; bind has verified each one
   * before calling, and no other path creates an instance.
   */
  private ActivityPasswordSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundLayout, @NonNull AdManagerBanner bannerContainer,
      @NonNull ConstraintLayout clBannerHolder, @NonNull AutofitTextView dialogEnterPasswordText,
      @NonNull AutofitTextView dialogPasswordOkText,
      @NonNull AutofitTextView dialogReenterPasswordText, @NonNull ImageView header,
      @NonNull View headerMiddle, @NonNull TextView headerText, @NonNull ImageView imgBtnBack,
      @NonNull ImageView passwordBg, @NonNull EditText passwordEdit1, @NonNull EditText passwordEdit2,
      @NonNull ImageView passwordVisibilityBtn) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.bannerContainer = bannerContainer;
    this.clBannerHolder = clBannerHolder;
    this.dialogEnterPasswordText = dialogEnterPasswordText;
    this.dialogPasswordOkText = dialogPasswordOkText;
    this.dialogReenterPasswordText = dialogReenterPasswordText;
    this.header = header;
    this.headerMiddle = headerMiddle;
    this.headerText = headerText;
    this.imgBtnBack = imgBtnBack;
    this.passwordBg = passwordBg;
    this.passwordEdit1 = passwordEdit1;
    this.passwordEdit2 = passwordEdit2;
    this.passwordVisibilityBtn = passwordVisibilityBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. The parent is still passed so the root receives layout params
    // generated by that parent, and it is attached by hand below.
    View root = inflater.inflate(R.layout.activity_password_set, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    // Runs after any attach, so if bind throws, the root is already inside parent when
    // attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // Labeled block. Any lookup that returns null breaks out with id still holding that lookup's
    // id, and reaching the return means all fourteen views were found. Lookups run in field order,
    // so when several views are missing only the first is reported: if both header and password_bg
    // are absent, the message names header.
    missingId: {
      id = R.id.background_layout;
      // findChildViewById searches the views inside rootView and returns null when none has the
      // id. If the view found is of another class, this assignment throws ClassCastException
      // instead of breaking out.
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

      id = R.id.dialog_enter_password_text;
      AutofitTextView dialogEnterPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (dialogEnterPasswordText == null) {
        break missingId;
      }

      id = R.id.dialog_password_ok_text;
      AutofitTextView dialogPasswordOkText = ViewBindings.findChildViewById(rootView, id);
      if (dialogPasswordOkText == null) {
        break missingId;
      }

      id = R.id.dialog_reenter_password_text;
      AutofitTextView dialogReenterPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (dialogReenterPasswordText == null) {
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

      id = R.id.imgBtnBack;
      ImageView imgBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.password_bg;
      ImageView passwordBg = ViewBindings.findChildViewById(rootView, id);
      if (passwordBg == null) {
        break missingId;
      }

      id = R.id.password_edit_1;
      EditText passwordEdit1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit1 == null) {
        break missingId;
      }

      id = R.id.password_edit_2;
      EditText passwordEdit2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit2 == null) {
        break missingId;
      }

      id = R.id.password_visibility_btn;
      ImageView passwordVisibilityBtn = ViewBindings.findChildViewById(rootView, id);
      if (passwordVisibilityBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityPasswordSetBinding((ConstraintLayout) rootView, backgroundLayout,
          bannerContainer, clBannerHolder, dialogEnterPasswordText, dialogPasswordOkText,
          dialogReenterPasswordText, header, headerMiddle, headerText, imgBtnBack, passwordBg,
          passwordEdit1, passwordEdit2, passwordVisibilityBtn);
    }
    // Reached only through a break. id is the first missing view's id, and getResourceName turns
    // it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view as a NullPointerException carrying that name rather than returning a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
