package common;

import android.content.Context;

/** The app-wide state: the application context, and when the main screen last sent the user to the accessibility settings. */
public final class AppState {
    public static Context appContext;

    /** elapsedRealtime in ms at which the main screen last opened the accessibility settings; 0 when none. */
    public static long lastStart;
}
