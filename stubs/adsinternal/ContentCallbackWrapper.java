/* A plain stand-in for the ads SDK, which is not rebuilt. */
package adsinternal;

import android.os.Binder;

import adcallbacks.AppOpenContentCallback;

public final class ContentCallbackWrapper extends Binder {
    public AppOpenContentCallback callback;
}
