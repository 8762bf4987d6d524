// Stand-in for com.google.android.gms.ads.nativead.MediaView (play-services-ads): an ad service that is
// not rebuilt; a plain FrameLayout, as no ad ever loads into it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
