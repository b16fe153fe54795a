/* Stand-in for the ad service, which is not served: no network; see stubs/README.md. */
package c.e.b.a.e.a;

import c.e.b.a.a.q.j;

/**
 * Carries the loaded-ad listener to the builder.
 */
public class w3 {
    public final j.a_2 listener;

    public w3(j.a_2 listener) {
        this.listener = listener;
    }
}
