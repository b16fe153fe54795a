/* Stand-in for the ad service, which is not served: no network; see stubs/README.md. */
package c.e.b.a.a;

/**
 * An ad's listener: a() the ad was closed, a(errorCode) it failed to load, d() it loaded.
 */
public abstract class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }
}
