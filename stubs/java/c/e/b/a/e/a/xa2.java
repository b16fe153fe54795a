/* Stand-in for the ad service, which is not served: no network; see stubs/README.md. */
package c.e.b.a.e.a;

import c.e.b.a.a.b_2;

/**
 * Carries the ad listener to the builder.
 */
public class xa2 {
    public final b_2 listener;

    public xa2(b_2 listener) {
        this.listener = listener;
    }
}
