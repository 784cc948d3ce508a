/* Stand-in for the ads SDK, which is not rebuilt here: just the members that the app calls. */
package adrequest;

import requestbuilder.RequestBuilder;

public final class AdRequestData {
    public final RequestBuilder builder;

    public AdRequestData(RequestBuilder builder) {
        this.builder = builder;
    }
}
