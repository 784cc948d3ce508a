/* A plain stand-in for the ads SDK, which is not rebuilt. */
package adrequest;

public final class RequestConfig {
}
