/* A plain stand-in for the ads SDK, which is not rebuilt. */
package adsclient;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;

public final class MobileAdsInitializer {
    private static final MobileAdsInitializer INSTANCE = new MobileAdsInitializer();

    public final Object lock = new Object();
    public final Object settingManagerLock = new Object();
    public boolean isInitializing;
    public boolean isInitialized;
    public final ArrayList<InitializationListener> listeners = new ArrayList<>();
    public Object settingManager;

    public static MobileAdsInitializer getInstance() {
        return INSTANCE;
    }

    public void ensureSettingManager(Context context) throws RemoteException {
        if (settingManager == null) {
            settingManager = new SettingManager();
        }
    }

    public boolean getInitializationStatus() {
        return isInitialized;
    }

    /** Completes initialization through the callback registered with the setting manager. */
    public void startInitialization(Context context) {
        ((SettingManager) settingManager).initCompleteCallback.onInitComplete();
    }
}
