/* Stand-in for the ad service, which is not served: no network; see stubs/README.md. */
package c.e.b.a.e.a;

import android.content.Context;
import android.os.RemoteException;

import c.e.b.a.a.t.b_2;
import c.e.b.a.a.t.c_2;

/**
 * The ad service's settings: a(...) initializes them and tells the listener; a.e(muted) sets the
 * app's muted state.
 */
public class ee2 {
    public static final ee2 INSTANCE = new ee2();
    public Settings a;

    public static ee2 b() {
        return INSTANCE;
    }

    public void a(Context context, String appId, c_2 listener) {
        if (a == null) {
            a = new Settings();
        }
        if (listener != null) {
            listener.a(new b_2());
        }
    }

    public static class Settings {
        /**
         * Muting does nothing here, unlike the library, which mutes its ads' sound.
         */
        public void e(boolean muted) throws RemoteException {
        }
    }
}
