/* A plain stand-in for the ads SDK, which is not rebuilt. */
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
