/* A plain stand-in for the ads SDK, which is not rebuilt. */
package adsclient;

import java.util.ArrayList;

public final class InitCompleteCallback {
    private final MobileAdsInitializer initializer;

    public InitCompleteCallback(MobileAdsInitializer initializer) {
        this.initializer = initializer;
    }

    /** Marks the initializer initialized and tells each queued listener. */
    void onInitComplete() {
        ArrayList<InitializationListener> queued;
        synchronized (initializer.lock) {
            initializer.isInitialized = true;
            initializer.isInitializing = false;
            queued = new ArrayList<>(initializer.listeners);
            initializer.listeners.clear();
        }
        for (InitializationListener listener : queued) {
            listener.onInitializationComplete(true);
        }
    }
}
