/* Stand-in for the ad service, which is not served: no network; see stubs/README.md. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import c.e.b.a.a.q.j;

/**
 * The layout a native ad is shown in; it holds the ad it was given.
 */
public class UnifiedNativeAdView extends FrameLayout {
    public j nativeAd;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stored; the library's view also tracks the ad's impressions and clicks.
     */
    public void setNativeAd(j nativeAd) {
        this.nativeAd = nativeAd;
    }
}
