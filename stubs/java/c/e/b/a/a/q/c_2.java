/* Stand-in for the ad service, which is not served: no network; see stubs/README.md. */
package c.e.b.a.a.q;

import c.e.b.a.a.o;

/**
 * Native ad options; the builder's e holds the video options.
 */
public class c_2 {
    public static class a_2 {
        public o e;

        public c_2 a() {
            return new c_2();
        }
    }
}
