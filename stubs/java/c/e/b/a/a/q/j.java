/* Stand-in for the ad service, which is not served: no network; see stubs/README.md. */
package c.e.b.a.a.q;

/**
 * A loaded native ad; a() destroys it. a_2 is told when one has loaded.
 */
public class j {
    private final String headline;

    public j(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    /**
     * Empty here, while the library's destroy releases the ad.
     */
    public void a() {
    }

    public interface a_2 {
        void a(j nativeAd);
    }
}
