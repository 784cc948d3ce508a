/* A plain stand-in for the ads SDK, which is not rebuilt. */
package adrequest;

import requestbuilder.RequestBuilder;

public final class AdRequestData {
    public AdRequestData(RequestBuilder builder) {
    }
}
