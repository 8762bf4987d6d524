/*
 * Gives code typed, non-null references to a fixed set of views in the activity_backup layout, so
 * they are read as fields instead of found by id each time. An instance comes from inflate, which
 * inflates the layout and hands its root to bind, or from bind on a view that is already inflated.
 * bind searches the root's descendants for each id in a fixed order. It either builds the instance
 * from all the views it found or throws, naming the first id it could not find. Every reference is
 * final and set once in the private constructor, so a binding never changes after creation.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ads.admanager.AdManagerBanner;
import com.alvilio.diary.R;

public final class ActivityBackupBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout. It is reached only through getRoot,
   * never as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline fields like this one are looked up exactly like visible views, so bind fails if the
   * layout drops any of them, even though they draw nothing.
   */
  @NonNull
  public final Guideline backUpAnimationBottom;

  @NonNull
  public final Guideline backUpAnimationTop;

  @NonNull
  public final Guideline backUpLoginButtonBottom;

  @NonNull
  public final Guideline backUpLoginButtonLeft;

  @NonNull
  public final Guideline backUpLoginButtonRight;

  @NonNull
  public final Guideline backUpLoginButtonTop;

  @NonNull
  public final Guideline backUpTextBottom;

  @NonNull
  public final Guideline backUpTextTop;

  /**
   * The field name is the camelCase form of the layout id, here background_layout. Renaming the id
   * in the layout breaks the matching R.id reference in bind at compile time.
   */
  @NonNull
  public final ImageView backgroundLayout;

  @NonNull
  public final ConstraintLayout backupLogin;

  @NonNull
  public final TextView backupTitle;

  /**
   * Typed as AdManagerBanner, so the lookup in bind assumes the view with this id is that class or
   * a subclass.
   */
  @NonNull
  public final AdManagerBanner bannerContainer;

  @NonNull
  public final ConstraintLayout btnBackup;

  @NonNull
  public final ConstraintLayout btnFirebaseDeleteAccount;

  @NonNull
  public final ConstraintLayout btnFirebaseLogout;

  @NonNull
  public final ConstraintLayout btnRestore;

  @NonNull
  public final ConstraintLayout clBannerHolder;

  @NonNull
  public final ConstraintLayout clHeaderHolder;

  @NonNull
  public final ConstraintLayout clSuccessLoggedContent;

  @NonNull
  public final ConstraintLayout clTextHintHolder;

  @NonNull
  public final ConstraintLayout entryHolder;

  @NonNull
  public final ImageView entryPaperOverlay;

  @NonNull
  public final ImageView entryPaperView;

  @NonNull
  public final TextView firebaseBackup;

  @NonNull
  public final TextView firebaseDeleteAccount;

  @NonNull
  public final TextView firebaseLogin;

  @NonNull
  public final TextView firebaseLogout;

  @NonNull
  public final TextView firebaseRestore;

  @NonNull
  public final Guideline glBottomOfText;

  @NonNull
  public final Guideline glBottomOfUsername;

  @NonNull
  public final Guideline glTopOfFooterButtons;

  @NonNull
  public final ImageView imgBtnBack;

  @NonNull
  public final ImageView ivBackupIcon;

  @NonNull
  public final ImageView ivRestoreIcon;

  @NonNull
  public final TextView tvBackupAndRestoreMessageHint;

  @NonNull
  public final TextView tvBackupHint;

  @NonNull
  public final TextView tvRestoreHint;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final TextView txtBackup;

  /**
   * Declared as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewEmptyButtonHeader;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument is null. Many
   * neighbouring parameters share a type, so swapping two of them here or in bind would still
   * compile and would silently bind the wrong view.
   */
  private ActivityBackupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline backUpAnimationBottom, @NonNull Guideline backUpAnimationTop,
      @NonNull Guideline backUpLoginButtonBottom, @NonNull Guideline backUpLoginButtonLeft,
      @NonNull Guideline backUpLoginButtonRight, @NonNull Guideline backUpLoginButtonTop,
      @NonNull Guideline backUpTextBottom, @NonNull Guideline backUpTextTop,
      @NonNull ImageView backgroundLayout, @NonNull ConstraintLayout backupLogin,
      @NonNull TextView backupTitle, @NonNull AdManagerBanner bannerContainer,
      @NonNull ConstraintLayout btnBackup, @NonNull ConstraintLayout btnFirebaseDeleteAccount,
      @NonNull ConstraintLayout btnFirebaseLogout, @NonNull ConstraintLayout btnRestore,
      @NonNull ConstraintLayout clBannerHolder, @NonNull ConstraintLayout clHeaderHolder,
      @NonNull ConstraintLayout clSuccessLoggedContent, @NonNull ConstraintLayout clTextHintHolder,
      @NonNull ConstraintLayout entryHolder, @NonNull ImageView entryPaperOverlay,
      @NonNull ImageView entryPaperView, @NonNull TextView firebaseBackup,
      @NonNull TextView firebaseDeleteAccount, @NonNull TextView firebaseLogin,
      @NonNull TextView firebaseLogout, @NonNull TextView firebaseRestore,
      @NonNull Guideline glBottomOfText, @NonNull Guideline glBottomOfUsername,
      @NonNull Guideline glTopOfFooterButtons, @NonNull ImageView imgBtnBack,
      @NonNull ImageView ivBackupIcon, @NonNull ImageView ivRestoreIcon,
      @NonNull TextView tvBackupAndRestoreMessageHint, @NonNull TextView tvBackupHint,
      @NonNull TextView tvRestoreHint, @NonNull TextView tvUsername, @NonNull TextView tvWelcome,
      @NonNull TextView txtBackup, @NonNull View viewEmptyButtonHeader) {
    // The constructor only assigns fields. It does not touch the view hierarchy, so creating a
    // binding has no side effects on the views.
    this.rootView = rootView;
    this.backUpAnimationBottom = backUpAnimationBottom;
    this.backUpAnimationTop = backUpAnimationTop;
    this.backUpLoginButtonBottom = backUpLoginButtonBottom;
    this.backUpLoginButtonLeft = backUpLoginButtonLeft;
    this.backUpLoginButtonRight = backUpLoginButtonRight;
    this.backUpLoginButtonTop = backUpLoginButtonTop;
    this.backUpTextBottom = backUpTextBottom;
    this.backUpTextTop = backUpTextTop;
    this.backgroundLayout = backgroundLayout;
    this.backupLogin = backupLogin;
    this.backupTitle = backupTitle;
    this.bannerContainer = bannerContainer;
    this.btnBackup = btnBackup;
    this.btnFirebaseDeleteAccount = btnFirebaseDeleteAccount;
    this.btnFirebaseLogout = btnFirebaseLogout;
    this.btnRestore = btnRestore;
    this.clBannerHolder = clBannerHolder;
    this.clHeaderHolder = clHeaderHolder;
    this.clSuccessLoggedContent = clSuccessLoggedContent;
    this.clTextHintHolder = clTextHintHolder;
    this.entryHolder = entryHolder;
    this.entryPaperOverlay = entryPaperOverlay;
    this.entryPaperView = entryPaperView;
    this.firebaseBackup = firebaseBackup;
    this.firebaseDeleteAccount = firebaseDeleteAccount;
    this.firebaseLogin = firebaseLogin;
    this.firebaseLogout = firebaseLogout;
    this.firebaseRestore = firebaseRestore;
    this.glBottomOfText = glBottomOfText;
    this.glBottomOfUsername = glBottomOfUsername;
    this.glTopOfFooterButtons = glTopOfFooterButtons;
    this.imgBtnBack = imgBtnBack;
    this.ivBackupIcon = ivBackupIcon;
    this.ivRestoreIcon = ivRestoreIcon;
    this.tvBackupAndRestoreMessageHint = tvBackupAndRestoreMessageHint;
    this.tvBackupHint = tvBackupHint;
    this.tvRestoreHint = tvRestoreHint;
    this.tvUsername = tvUsername;
    this.tvWelcome = tvWelcome;
    this.txtBackup = txtBackup;
    this.viewEmptyButtonHeader = viewEmptyButtonHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This returns the same object for the life of the binding. After inflate without attaching,
    // it is the caller's only handle on the new, unparented layout.
    return rootView;
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The returned root therefore has no parent,
    // and its own layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root instead of
    // the parent. The root is then added by hand, which keeps bind working on the layout root in
    // both cases. A non-null parent still lets the inflater build fitting layout parameters for
    // the root.
    View root = inflater.inflate(R.layout.activity_backup, parent, false);
    // A caller passing true must also pass a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view is reported only after the root has already
    // joined the parent.
    return bind(root);
  }

  /**
   * The binding is all or nothing: bind never returns a partial binding, and the cast of rootView
   * means it must receive the layout's root rather than an arbitrary ancestor.
   */
  @NonNull
  public static ActivityBackupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // The labeled block lets a failed lookup jump past the return. Because id is reassigned before
    // each lookup, it names the view that was missing after any break. For example, if
    // backup_title is absent, the lookups up to backupLogin succeed, id becomes R.id.backup_title,
    // its check breaks, and the message names that resource.
    missingId: {
      // Lookups run in this order, so when several views are missing only the earliest one in this
      // sequence is reported. The others surface one at a time as each is restored.
      id = R.id.backUpAnimationBottom;
      // findChildViewById searches only the descendants of rootView. A root view that itself
      // carries one of these ids would not satisfy its own lookup.
      Guideline backUpAnimationBottom = ViewBindings.findChildViewById(rootView, id);
      if (backUpAnimationBottom == null) {
        break missingId;
      }

      id = R.id.backUpAnimationTop;
      Guideline backUpAnimationTop = ViewBindings.findChildViewById(rootView, id);
      if (backUpAnimationTop == null) {
        break missingId;
      }

      id = R.id.backUpLoginButtonBottom;
      Guideline backUpLoginButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (backUpLoginButtonBottom == null) {
        break missingId;
      }

      id = R.id.backUpLoginButtonLeft;
      Guideline backUpLoginButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (backUpLoginButtonLeft == null) {
        break missingId;
      }

      id = R.id.backUpLoginButtonRight;
      Guideline backUpLoginButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (backUpLoginButtonRight == null) {
        break missingId;
      }

      id = R.id.backUpLoginButtonTop;
      Guideline backUpLoginButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (backUpLoginButtonTop == null) {
        break missingId;
      }

      id = R.id.backUpTextBottom;
      Guideline backUpTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (backUpTextBottom == null) {
        break missingId;
      }

      id = R.id.backUpTextTop;
      Guideline backUpTextTop = ViewBindings.findChildViewById(rootView, id);
      if (backUpTextTop == null) {
        break missingId;
      }

      id = R.id.background_layout;
      ImageView backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.backupLogin;
      ConstraintLayout backupLogin = ViewBindings.findChildViewById(rootView, id);
      if (backupLogin == null) {
        break missingId;
      }

      id = R.id.backup_title;
      TextView backupTitle = ViewBindings.findChildViewById(rootView, id);
      if (backupTitle == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      // findChildViewById is generic, so the cast to AdManagerBanner happens at this assignment. A
      // view of another class with this id throws ClassCastException here instead of reaching the
      // missing-view error.
      AdManagerBanner bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.btn_backup;
      ConstraintLayout btnBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackup == null) {
        break missingId;
      }

      id = R.id.btn_firebase_delete_account;
      ConstraintLayout btnFirebaseDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnFirebaseDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btn_firebase_logout;
      ConstraintLayout btnFirebaseLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnFirebaseLogout == null) {
        break missingId;
      }

      id = R.id.btn_restore;
      ConstraintLayout btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.clBannerHolder;
      ConstraintLayout clBannerHolder = ViewBindings.findChildViewById(rootView, id);
      if (clBannerHolder == null) {
        break missingId;
      }

      id = R.id.cl_header_holder;
      ConstraintLayout clHeaderHolder = ViewBindings.findChildViewById(rootView, id);
      if (clHeaderHolder == null) {
        break missingId;
      }

      id = R.id.cl_success_logged_content;
      ConstraintLayout clSuccessLoggedContent = ViewBindings.findChildViewById(rootView, id);
      if (clSuccessLoggedContent == null) {
        break missingId;
      }

      id = R.id.cl_text_hint_holder;
      ConstraintLayout clTextHintHolder = ViewBindings.findChildViewById(rootView, id);
      if (clTextHintHolder == null) {
        break missingId;
      }

      // Several ConstraintLayout fields sit in a row here. Each is matched only by id, so two
      // containers whose ids are exchanged in the layout would still bind without complaint.
      id = R.id.entry_holder;
      ConstraintLayout entryHolder = ViewBindings.findChildViewById(rootView, id);
      if (entryHolder == null) {
        break missingId;
      }

      id = R.id.entry_paper_overlay;
      ImageView entryPaperOverlay = ViewBindings.findChildViewById(rootView, id);
      if (entryPaperOverlay == null) {
        break missingId;
      }

      id = R.id.entry_paper_view;
      ImageView entryPaperView = ViewBindings.findChildViewById(rootView, id);
      if (entryPaperView == null) {
        break missingId;
      }

      id = R.id.firebase_backup;
      TextView firebaseBackup = ViewBindings.findChildViewById(rootView, id);
      if (firebaseBackup == null) {
        break missingId;
      }

      id = R.id.firebase_delete_account;
      TextView firebaseDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (firebaseDeleteAccount == null) {
        break missingId;
      }

      id = R.id.firebase_login;
      TextView firebaseLogin = ViewBindings.findChildViewById(rootView, id);
      if (firebaseLogin == null) {
        break missingId;
      }

      id = R.id.firebase_logout;
      TextView firebaseLogout = ViewBindings.findChildViewById(rootView, id);
      if (firebaseLogout == null) {
        break missingId;
      }

      id = R.id.firebase_restore;
      TextView firebaseRestore = ViewBindings.findChildViewById(rootView, id);
      if (firebaseRestore == null) {
        break missingId;
      }

      // Later guideline lookups follow the same rule as the earlier ones: a guideline left out of
      // the layout aborts the whole binding, not just its own field.
      id = R.id.gl_bottom_of_text;
      Guideline glBottomOfText = ViewBindings.findChildViewById(rootView, id);
      if (glBottomOfText == null) {
        break missingId;
      }

      id = R.id.gl_bottom_of_username;
      Guideline glBottomOfUsername = ViewBindings.findChildViewById(rootView, id);
      if (glBottomOfUsername == null) {
        break missingId;
      }

      id = R.id.gl_top_of_footer_buttons;
      Guideline glTopOfFooterButtons = ViewBindings.findChildViewById(rootView, id);
      if (glTopOfFooterButtons == null) {
        break missingId;
      }

      id = R.id.imgBtnBack;
      ImageView imgBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.iv_backup_icon;
      ImageView ivBackupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackupIcon == null) {
        break missingId;
      }

      id = R.id.iv_restore_icon;
      ImageView ivRestoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRestoreIcon == null) {
        break missingId;
      }

      id = R.id.tv_backup_and_restore_message_hint;
      TextView tvBackupAndRestoreMessageHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupAndRestoreMessageHint == null) {
        break missingId;
      }

      id = R.id.tv_backup_hint;
      TextView tvBackupHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupHint == null) {
        break missingId;
      }

      id = R.id.tv_restore_hint;
      TextView tvRestoreHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRestoreHint == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.txtBackup;
      TextView txtBackup = ViewBindings.findChildViewById(rootView, id);
      if (txtBackup == null) {
        break missingId;
      }

      id = R.id.view_empty_button_header;
      // This is the final lookup, so a missing view here is reported only after every earlier view
      // was found.
      View viewEmptyButtonHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyButtonHeader == null) {
        break missingId;
      }

      // This line is reached only when every lookup returned non-null. The cast throws
      // ClassCastException if the root given to bind is not a ConstraintLayout. The argument order
      // must mirror the constructor's parameter list exactly.
      return new ActivityBackupBinding((ConstraintLayout) rootView, backUpAnimationBottom,
          backUpAnimationTop, backUpLoginButtonBottom, backUpLoginButtonLeft,
          backUpLoginButtonRight, backUpLoginButtonTop, backUpTextBottom, backUpTextTop,
          backgroundLayout, backupLogin, backupTitle, bannerContainer, btnBackup,
          btnFirebaseDeleteAccount, btnFirebaseLogout, btnRestore, clBannerHolder, clHeaderHolder,
          clSuccessLoggedContent, clTextHintHolder, entryHolder, entryPaperOverlay, entryPaperView,
          firebaseBackup, firebaseDeleteAccount, firebaseLogin, firebaseLogout, firebaseRestore,
          glBottomOfText, glBottomOfUsername, glTopOfFooterButtons, imgBtnBack, ivBackupIcon,
          ivRestoreIcon, tvBackupAndRestoreMessageHint, tvBackupHint, tvRestoreHint, tvUsername,
          tvWelcome, txtBackup, viewEmptyButtonHeader);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // readable name in package:type/entry form, and it throws Resources.NotFoundException for an
    // id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind and both inflate overloads need no throws clause.
    // The error propagates straight out of inflate to whichever caller created the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
