/*
 * Binds the dialog_pattern_lock layout, whose root is a RelativeLayout. It exposes a background
 * image, five RelativeLayout containers, a forgot-password text, a title and two nested sections,
 * one for the pattern lock and one for password recovery. inflate inflates the layout and hands
 * its root to bind. bind resolves ten ids in turn, wraps the two nested sections in their own
 * binding objects, and builds the instance only when every lookup succeeds. Otherwise it throws a
 * NullPointerException that names the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvilio.diary.R;

public final class DialogPatternLockBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts its argument to RelativeLayout to set it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundLayout;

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
  public final TextView forgotPassword;

  /**
   * A nested binding built from the view at R.id.lock_content; the pattern views inside it are
   * reached through this object.
   */
  @NonNull
  public final PatternLockBinding lockContent;

  /**
   * The same nested type as the recovery section of the password dialog, here built from the view
   * at R.id.recovery_content.
   */
  @NonNull
  public final LayoutPasswordRecoveryBinding recoveryContent;

  @NonNull
  public final TextView setPinTitle;

  /**
   * Private, so every instance comes from bind after all ten lookups have succeeded; it only
   * stores the references.
   */
  private DialogPatternLockBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundLayout, @NonNull RelativeLayout drawHeader,
      @NonNull RelativeLayout entryContentHolder, @NonNull RelativeLayout entryHolder,
      @NonNull RelativeLayout entryPaperOverlay, @NonNull RelativeLayout entryPaperView,
      @NonNull TextView forgotPassword, @NonNull PatternLockBinding lockContent,
      @NonNull LayoutPasswordRecoveryBinding recoveryContent, @NonNull TextView setPinTitle) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.drawHeader = drawHeader;
    this.entryContentHolder = entryContentHolder;
    this.entryHolder = entryHolder;
    this.entryPaperOverlay = entryPaperOverlay;
    this.entryPaperView = entryPaperView;
    this.forgotPassword = forgotPassword;
    this.lockContent = lockContent;
    this.recoveryContent = recoveryContent;
    this.setPinTitle = setPinTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPatternLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPatternLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand if asked, so bind receives the layout
    // root; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_pattern_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPatternLockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out with id set to that view; for example, a missing
    // entry_paper_overlay leaves id as R.id.entry_paper_overlay, and neither nested bind runs.
    missingId: {
      id = R.id.background_layout;
      ImageView backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.draw_header;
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

      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.lock_content;
      View lockContent = ViewBindings.findChildViewById(rootView, id);
      if (lockContent == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found, before recovery_content and
      // set_pin_title are checked, so anything it throws escapes ahead of those lookups.
      PatternLockBinding lockContentBinding = PatternLockBinding.bind(lockContent);

      id = R.id.recovery_content;
      View recoveryContent = ViewBindings.findChildViewById(rootView, id);
      if (recoveryContent == null) {
        break missingId;
      }
      // The second nested bind, which also runs before set_pin_title is looked up.
      LayoutPasswordRecoveryBinding recoveryContentBinding = LayoutPasswordRecoveryBinding.bind(recoveryContent);

      id = R.id.set_pin_title;
      TextView setPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (setPinTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new DialogPatternLockBinding((RelativeLayout) rootView, backgroundLayout, drawHeader,
          entryContentHolder, entryHolder, entryPaperOverlay, entryPaperView, forgotPassword,
          lockContentBinding, recoveryContentBinding, setPinTitle);
    }
    // Turns the id left by the break into its resource name, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
