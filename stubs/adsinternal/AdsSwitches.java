/* A plain stand-in for the ads SDK, which is not rebuilt. */
package adsinternal;

import java.util.concurrent.atomic.AtomicBoolean;

/** Off by default, so initialization runs on the calling thread. */
public final class AdsSwitches {
    public static final AtomicBoolean initInBackground = new AtomicBoolean();
    public static final AtomicBoolean initOnExecutor = new AtomicBoolean();
}
