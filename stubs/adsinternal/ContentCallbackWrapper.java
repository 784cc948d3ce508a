/* Stand-in for the ads SDK, which is not rebuilt here: just the members that the app calls. */
package adsinternal;

import android.os.Binder;

import adcallbacks.AppOpenContentCallback;

public final class ContentCallbackWrapper extends Binder {
    public AppOpenContentCallback callback;
}
