/* Stand-in for the ads SDK, which is not rebuilt here: just the members that the app calls. */
package adsclient;

import adsinternal.SettingsCallback;

public final class SettingManager {
    InitCompleteCallback initCompleteCallback;
    SettingsCallback settingsCallback;

    public void registerCallback(InitCompleteCallback callback) {
        initCompleteCallback = callback;
    }

    public void setSettingsCallback(SettingsCallback callback) {
        settingsCallback = callback;
    }
}
