/* Stand-in for the ad service, which is not served: no network; see stubs/README.md. */
package c.e.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial ad. Its load answers on the main thread; once loaded, showing it reports it
 * closed to its listener at once.
 */
public class i {
    public final Loader a;

    public i(Context context) {
        a = new Loader(context);
    }

    public void a(String adUnitId) {
        a.adUnitId = adUnitId;
    }

    public void a(b_2 listener) {
        a.listener = listener;
    }

    public static class Loader {
        public final Context context;
        public String adUnitId;
        public b_2 listener;
        public boolean loaded;

        public Loader(Context context) {
            this.context = context;
        }

        public void a(d request) {
            new Handler(Looper.getMainLooper()).post(() -> {
                loaded = d.online(context);
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.d();
                } else {
                    listener.a(d.NETWORK_ERROR);
                }
            });
        }

        public boolean b() {
            return loaded;
        }

        /**
         * Shows nothing and reports a loaded ad closed at once, where the library opens a
         * full-screen ad and reports the close when the user dismisses it.
         */
        public void c() {
            if (loaded) {
                loaded = false;
                if (listener != null) {
                    listener.a();
                }
            }
        }
    }
}
