/* A plain stand-in for the ads SDK, which is not rebuilt. */
package adsinternal;

import android.content.Context;

import adsclient.FlagRegistry;

public final class AdsFlags {
    public static final String threadingFlag = "init_threading";

    /** Gives each flag its default value unless one is already set. */
    public static void initialize(Context context) {
        FlagRegistry.instance.values.putIfAbsent(threadingFlag, Boolean.FALSE);
    }
}
