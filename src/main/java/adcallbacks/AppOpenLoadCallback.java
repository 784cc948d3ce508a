/*
 * Hands a loaded app-open ad to the manager together with an elapsedRealtime stamp, so that the
 * ad's age can be judged later. A failed load is only logged.
 */
package adcallbacks;

import android.os.SystemClock;
import android.util.Log;

import adsinternal.AppOpenAdImpl;

import ralnovio.shadowsong.bb.ad.AppOpenManager;

/** Keeps a loaded app-open ad, with its load time, in the manager. */
public final class AppOpenLoadCallback {
    private final AppOpenManager manager;

    public AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    public void onAdLoaded(AppOpenAdImpl ad) {
        manager.appOpenAd = ad;
        // elapsedRealtime keeps counting through deep sleep.
        manager.loadTime = SystemClock.elapsedRealtime();
    }

    public void onAdFailedToLoad(String error) {
        Log.d("app_open", "[onAdFailedToLoad] " + error);
    }
}
