/* Stand-in for the ad service, which is not served: no network; see stubs/README.md. */
package c.e.b.a.e.a;

import android.os.RemoteException;

/**
 * A native ad loader's builder: a(w3) the loaded-ad listener, a(d1) the options, b(xa2) the ad
 * listener; K0() builds it.
 */
public class dc2 {
    public final String adUnitId;
    public w3 nativeAdListener;
    public xa2 adListener;

    public dc2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(w3 nativeAdListener) throws RemoteException {
        this.nativeAdListener = nativeAdListener;
    }

    /**
     * The options are dropped here, unlike the library's builder, which applies them.
     */
    public void a(d1 options) throws RemoteException {
    }

    public void b(xa2 adListener) throws RemoteException {
        this.adListener = adListener;
    }

    public dc2 K0() throws RemoteException {
        return this;
    }
}
