/* Stand-in for the ad service, which is not served: no network; see stubs/README.md. */
package c.e.b.a.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * An ad request. Loading answers from the device's connection alone: connected, an ad loads;
 * offline, the load fails with NETWORK_ERROR.
 */
public class d {
    public static final int NETWORK_ERROR = 2;
    /** The request in the form the loaders take it. */
    public final d a = this;

    public static class a_2 {
        public d a() {
            return new d();
        }
    }

    static boolean online(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
