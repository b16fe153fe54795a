/* Stand-in for the ad service, which is not served: no network; see stubs/README.md. */
package c.e.b.a.e.a;

import c.e.b.a.a.q.c_2;

/**
 * Carries the native ad options to the builder.
 */
public class d1 {
    public final c_2 options;

    public d1(c_2 options) {
        this.options = options;
    }
}
