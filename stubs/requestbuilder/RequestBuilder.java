/* A plain stand-in for the ads SDK, which is not rebuilt. */
package requestbuilder;

public final class RequestBuilder {
    /** The stand-in's requests carry nothing: every load gets an ad. */
    public RequestBuilder(int format, int flags) {
    }
}
