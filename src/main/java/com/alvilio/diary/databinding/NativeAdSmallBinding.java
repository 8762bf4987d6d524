/*
 * Binds the native_ad_small layout to typed fields so callers get each required view without
 * repeated lookups. A caller either inflates the layout through one of the inflate methods, which
 * both end in bind, or passes an already inflated root straight to bind. bind checks that every
 * expected descendant exists. It throws with the resource name of the first missing one, or else
 * builds one immutable holder whose root is also exposed as adContainer.
 */
package com.alvilio.diary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.alvilio.diary.R;

public final class NativeAdSmallBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final Button adCallToAction;

  /**
   * Same object as the root returned by getRoot().
   */
  @NonNull
  public final NativeAdView adContainer;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final ImageView nativeAdLabelContainer;

  @NonNull
  public final RelativeLayout nativeMustIncludeContainer;

  @NonNull
  public final RelativeLayout nativeTitleContainer;

  private NativeAdSmallBinding(@NonNull NativeAdView rootView, @NonNull Button adCallToAction,
      @NonNull NativeAdView adContainer, @NonNull MediaView adMedia, @NonNull TextView adTitle,
      @NonNull ImageView nativeAdLabelContainer,
      @NonNull RelativeLayout nativeMustIncludeContainer,
      @NonNull RelativeLayout nativeTitleContainer) {
    this.rootView = rootView;
    this.adCallToAction = adCallToAction;
    this.adContainer = adContainer;
    this.adMedia = adMedia;
    this.adTitle = adTitle;
    this.nativeAdLabelContainer = nativeAdLabelContainer;
    this.nativeMustIncludeContainer = nativeMustIncludeContainer;
    this.nativeTitleContainer = nativeTitleContainer;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached but still passes parent so the inflater can build matching layout
    // params. Attaching is done by hand below, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.native_ad_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdSmallBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    // Each step stores the id before its lookup, so when a break leaves the block, id names
    // exactly the view that was not found; only the first gap in this order is reported.
    missingId: {
      id = R.id.ad_call_to_action;
      Button adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      // The root itself serves as adContainer, so it is not looked up; this cast runs only after
      // ad_call_to_action was found and throws ClassCastException if the root is not a
      // NativeAdView.
      NativeAdView adContainer = (NativeAdView) rootView;

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.nativeAdLabelContainer;
      ImageView nativeAdLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLabelContainer == null) {
        break missingId;
      }

      id = R.id.nativeMustIncludeContainer;
      RelativeLayout nativeMustIncludeContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeMustIncludeContainer == null) {
        break missingId;
      }

      id = R.id.nativeTitleContainer;
      RelativeLayout nativeTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeTitleContainer == null) {
        break missingId;
      }

      return new NativeAdSmallBinding((NativeAdView) rootView, adCallToAction, adContainer, adMedia,
          adTitle, nativeAdLabelContainer, nativeMustIncludeContainer, nativeTitleContainer);
    }
    // Turns the numeric id into its resource name, such as com.alvilio.diary:id/ad_title, so the
    // error names the missing view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
