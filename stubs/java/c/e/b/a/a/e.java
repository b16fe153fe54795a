/* Stand-in for the ad service, which is not served: no network; see stubs/README.md. */
package c.e.b.a.a;

import android.content.Context;

/**
 * A banner size for a screen width in dp; the stand-in banner does not use it.
 */
public class e {
    public static e a(Context context, int width) {
        return new e();
    }
}
