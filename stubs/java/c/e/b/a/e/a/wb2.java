/* Stand-in for the ad service, which is not served: no network; see stubs/README.md. */
package c.e.b.a.e.a;

import android.content.Context;

/**
 * Where native ad loader builders come from: j.b.a(context, adUnitId, adapter).
 */
public class wb2 {
    public static final wb2 j = new wb2();
    public final Factory b = new Factory();

    public static class Factory {
        public dc2 a(Context context, String adUnitId, s9 adapter) {
            return new dc2(adUnitId);
        }
    }
}
