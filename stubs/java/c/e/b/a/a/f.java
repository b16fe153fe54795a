/* Stand-in for the ad service, which is not served: no network; see stubs/README.md. */
package c.e.b.a.a;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner view: once loaded online it shows its ad unit id; it follows pause, resume and destroy.
 */
public class f extends FrameLayout {
    public String adUnitId;
    public boolean paused;
    public boolean destroyed;

    public f(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The size is dropped here, where the ads library's banner keeps it and sizes itself by it.
     */
    public void setAdSize(e adSize) {
    }

    public void a(d request) {
        if (d.online(getContext())) {
            TextView ad = new TextView(getContext());
            ad.setText(adUnitId);
            addView(ad);
        }
    }

    public void a() {
        destroyed = true;
        removeAllViews();
    }

    public void b() {
        paused = true;
    }

    public void c() {
        paused = false;
    }
}
