/* Stand-in for the ad service, which is not served: no network; see stubs/README.md. */
package c.e.b.a.e.a;

/**
 * The mediation adapter a loader is built with; nothing is mediated here.
 */
public class s9 {
}
