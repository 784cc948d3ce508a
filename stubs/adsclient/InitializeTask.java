/* Stand-in for the ads SDK, which is not rebuilt here: just the members that the app calls. */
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
