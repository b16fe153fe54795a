/* Stand-in for the ad service, which is not served: no network; see stubs/README.md. */
package c.e.b.a.a.t;

/**
 * The ad service's initialization status.
 */
public class b_2 {
}
