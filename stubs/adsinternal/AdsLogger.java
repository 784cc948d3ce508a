/* A plain stand-in for the ads SDK, which is not rebuilt. */
package adsinternal;

import android.os.RemoteException;
import android.util.Log;

public final class AdsLogger {
    private static final String TAG = "Ads";

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void logRemoteException(RemoteException error) {
        Log.e(TAG, "Remote call failed", error);
    }
}
