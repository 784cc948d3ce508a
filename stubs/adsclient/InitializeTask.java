/* A plain stand-in for the ads SDK, which is not rebuilt. */
package adsclient;

import android.content.Context;

public final class InitializeTask implements Runnable {
    private final MobileAdsInitializer initializer;
    private final Context context;

    public InitializeTask(MobileAdsInitializer initializer, Context context, int path) {
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public void run() {
        initializer.startInitialization(context);
    }
}
