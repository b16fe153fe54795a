/* Stand-in for the ad service, which is not served: no network; see stubs/README.md. */
package c.e.b.a.a;

/**
 * Video options of a native ad; the stand-in plays no video.
 */
public class o {
    public o(a_2 builder, Object unused) {
    }

    public static class a_2 {
        public boolean a;
    }
}
