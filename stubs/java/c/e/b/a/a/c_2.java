/* Stand-in for the ad service, which is not served: no network; see stubs/README.md. */
package c.e.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.e.b.a.a.q.j;
import c.e.b.a.e.a.dc2;

/**
 * A native ad loader built from its builder. Its load answers on the main thread: online, a native
 * ad whose headline is the ad unit id; offline, NETWORK_ERROR to the ad listener.
 */
public class c_2 {
    public final Context context;
    public final dc2 builder;

    public c_2(Context context, dc2 builder) {
        this.context = context;
        this.builder = builder;
    }

    /**
     * The request is never read, unlike the ads library, whose loader sends the request's contents
     * with the ad request.
     */
    public void a(d request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (d.online(context)) {
                if (builder.nativeAdListener != null) {
                    builder.nativeAdListener.listener.a(new j(builder.adUnitId));
                }
            } else if (builder.adListener != null) {
                builder.adListener.listener.a(d.NETWORK_ERROR);
            }
        });
    }
}
