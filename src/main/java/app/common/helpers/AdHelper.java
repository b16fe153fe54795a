/*
 * Copies the ad's headline into the layout's ad_headline text view, then hands the ad to the view.
 */
package app.common.helpers;

import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pellania.documentmanger.R;

import c.e.b.a.a.q.j;

/**
 * Fills the native ad layout with a loaded ad.
 */
public class AdHelper {
    public void populateNativeAdView(j nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.findViewById(R.id.ad_headline)).setText(nativeAd.getHeadline());
        // Runs after the headline is filled, so the view is bound with its text already in place.
        adView.setNativeAd(nativeAd);
    }
}
