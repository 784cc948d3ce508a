/*
 * Static helpers that read the settings the main screen and the tile depend on, and send named
 * events to the Android log. isServiceEnabled and isAccessibilityEnabled answer separate
 * questions, and the main screen needs both to be true.
 */
package utils;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import ralnovio.shadowsong.bb.sprite.SpriteAccessibilityService;

public final class AppUtils {

    /** The app's event log: no analytics service exists here, so events go to the Android log. */
    public static void logEvent(String name, Bundle params) {
        Log.i("AppEvent", params == null ? name : name + " " + params);
    }

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Whether this app's SpriteAccessibilityService is among the enabled accessibility services. */
    public static boolean isServiceEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        ComponentName service = new ComponentName(context, SpriteAccessibilityService.class);
        if (enabled != null) {
            // The setting holds flattened component names joined by ':', e.g.
            // pkg/.Svc:other/other.Svc. unflattenFromString turns each name into a ComponentName,
            // so the short and the full class forms both match.
            for (String name : enabled.split(":")) {
                if (service.equals(ComponentName.unflattenFromString(name))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isAccessibilityEnabled(Context context) {
        // A missing value reads as 0, which counts as off.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1;
    }
}
