/* Stand-in for the ad service, which is not served: no network; see stubs/README.md. */
package c.e.b.a.a.t;

/**
 * Told when the ad service has initialized.
 */
public interface c_2 {
    void a(b_2 status);
}
