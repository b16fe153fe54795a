/*
 * Shows each object passed to a in MainActivity's adLayout. It calls a() on any earlier nativeAd,
 * stores the new one, and inflates ad_native_large. adHelper fills that view, which then replaces
 * all of adLayout's children.
 */
package app.listeners;

import android.content.Context;
import android.view.LayoutInflater;

import com.pellania.documentmanger.MainActivity;
import com.pellania.documentmanger.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeAdLoadedListener implements c.e.b.a.a.q.j.a_2 {
    public final MainActivity activity;

    public NativeAdLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.e.b.a.a.q.j nativeAd) {
        // Release the previously shown ad before replacing it
        if (this.activity.nativeAd != null) {
            this.activity.nativeAd.a();
        }
        this.activity.nativeAd = nativeAd;
        // Inflated with no parent, so the root's XML layout params are ignored and addView
        // supplies default ones.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_native_large, null);
        this.activity.adHelper.populateNativeAdView(nativeAd, adView);
        this.activity.adLayout.removeAllViews();
        this.activity.adLayout.addView(adView);
    }
}
