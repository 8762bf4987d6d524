// Stand-in for com.google.android.gms.ads.nativead.NativeAdView (play-services-ads): an ad service that is
// not rebuilt; a plain FrameLayout, as no ad ever loads into it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
