package initlistener;

import android.util.Log;

import adsclient.InitializationListener;

/** Queued by ButtonApp on the ads SDK's initializer; told when initialization finishes. */
public final class AdsInitListener implements InitializationListener {
    @Override
    public void onInitializationComplete(boolean initialized) {
        Log.d("sprite", "app init finished.");
    }
}
