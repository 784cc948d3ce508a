/* Stand-in for the ads SDK, which is not rebuilt here: just the members that the app calls. */
package requestbuilder;

public final class RequestBuilder {
    public final int format;
    public final int flags;

    public RequestBuilder(int format, int flags) {
        this.format = format;
        this.flags = flags;
    }
}
