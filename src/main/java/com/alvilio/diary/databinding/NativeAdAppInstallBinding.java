/*
 * Wraps one inflated native ad layout whose root is a NativeAdView, exposing its title, body,
 * call-to-action, media and label views as non-null fields. inflate leads to bind, which looks up
 * each child id in order and throws on the first one absent. The root is stored twice, as rootView
 * and as adContainer. The XML ids are snake_case (ad_body), while the fields are camelCase
 * (adBody).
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

/**
 * Instances come only from bind, so every field is non-null once construction returns.
 */
public final class NativeAdAppInstallBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCallToAction;

  /**
   * Refers to the same object as rootView, since bind fills both from the root view.
   */
  @NonNull
  public final NativeAdView adContainer;

  @NonNull
  public final ImageView adInfo;

  @NonNull
  public final ImageView adLabel;

  /**
   * MediaView comes from the Google Mobile Ads native ad package, so the layout must use that
   * class under ad_media.
   */
  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final RelativeLayout nativeBg;

  private NativeAdAppInstallBinding(@NonNull NativeAdView rootView, @NonNull TextView adBody,
      @NonNull Button adCallToAction, @NonNull NativeAdView adContainer, @NonNull ImageView adInfo,
      @NonNull ImageView adLabel, @NonNull MediaView adMedia, @NonNull TextView adTitle,
      @NonNull RelativeLayout nativeBg) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adContainer = adContainer;
    this.adInfo = adInfo;
    this.adLabel = adLabel;
    this.adMedia = adMedia;
    this.adTitle = adTitle;
    this.nativeBg = nativeBg;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdAppInstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdAppInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only for LayoutParams. Attaching is done by the explicit addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.native_ad_app_install, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ad_body, ad_call_to_action, ad_info, ad_label, ad_media, ad_title and native_bg in
   * that order, and throws on the first one absent.
   */
  @NonNull
  public static NativeAdAppInstallBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      Button adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      // The container is the root itself, so it is taken by a cast rather than a lookup and leaves
      // id unchanged. If the root is not a NativeAdView, this throws a ClassCastException once the
      // first two lookups have passed, before ad_info is tried.
      NativeAdView adContainer = (NativeAdView) rootView;

      id = R.id.ad_info;
      ImageView adInfo = ViewBindings.findChildViewById(rootView, id);
      if (adInfo == null) {
        break missingId;
      }

      id = R.id.ad_label;
      ImageView adLabel = ViewBindings.findChildViewById(rootView, id);
      if (adLabel == null) {
        break missingId;
      }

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

      id = R.id.native_bg;
      RelativeLayout nativeBg = ViewBindings.findChildViewById(rootView, id);
      if (nativeBg == null) {
        break missingId;
      }

      // The root is passed twice, once as the private rootView and once as the public adContainer,
      // so both fields hold the same object.
      return new NativeAdAppInstallBinding((NativeAdView) rootView, adBody, adCallToAction,
          adContainer, adInfo, adLabel, adMedia, adTitle, nativeBg);
    }
    // Turns the failing id back into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
