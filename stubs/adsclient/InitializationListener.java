/* A plain stand-in for the ads SDK, which is not rebuilt. */
package adsclient;

/** What a listener queued on MobileAdsInitializer is told when initialization completes. */
public interface InitializationListener {
    void onInitializationComplete(boolean initialized);
}
