/* Stand-in for the ads SDK, which is not rebuilt here: just the members that the app calls. */
package adsclient;

/** What a listener queued on MobileAdsInitializer is told when initialization completes. */
public interface InitializationListener {
    void onInitializationComplete(boolean initialized);
}
