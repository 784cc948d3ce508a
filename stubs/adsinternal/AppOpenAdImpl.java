/* A plain stand-in for the ads SDK, which is not rebuilt. */
package adsinternal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adcallbacks.AppOpenLoadCallback;
import adrequest.AdRequestData;

public final class AppOpenAdImpl {
    public final RemoteAppOpenAd remoteAd = new RemoteAppOpenAd();
    public final ContentCallbackWrapper contentCallbackWrapper = new ContentCallbackWrapper();

    /** Hands a new ad to the callback through the main thread's queue. */
    public static void load(Context context, AdRequestData request, AppOpenLoadCallback callback) {
        if (!new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new AppOpenAdImpl()))) {
            callback.onAdFailedToLoad("main thread is gone");
        }
    }
}
