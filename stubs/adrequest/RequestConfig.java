/* Stand-in for the ads SDK, which is not rebuilt here: just the members that the app calls. */
package adrequest;

public final class RequestConfig {
}
