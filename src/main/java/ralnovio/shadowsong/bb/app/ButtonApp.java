/*
 * Application setup that runs once per process. It publishes the application context for the other
 * classes, stores a first-launch install timestamp, starts the mobile ads initialization, creates
 * the app-open ad manager and asks the system to bind the tile. AppOpenManager later compares
 * against that timestamp to hold off ads for the first half hour after install.
 */
package ralnovio.shadowsong.bb.app;

import adsclient.FlagRegistry;
import adsclient.InitCompleteCallback;
import adsclient.InitializeTask;
import adsclient.MobileAdsInitializer;
import adsclient.SettingManager;

import adsinternal.AdsExecutors;
import adsinternal.AdsFlags;
import adsinternal.AdsLogger;
import adsinternal.AdsSwitches;
import adsinternal.SettingsCallback;

import android.app.Application;
import android.content.ComponentName;
import android.os.Build;
import android.os.RemoteException;
import android.service.quicksettings.TileService;
import android.util.Log;

import common.AppState;

import initlistener.AdsInitListener;

import ralnovio.shadowsong.bb.ad.AppOpenManager;

import pair.KeyValue;

import prefs.Prefs;

import utils.AppUtils;

public final class ButtonApp extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        // Initialize the Application Context
        AppState.appContext = getApplicationContext();

        Object installTime = Prefs.get(this,
                "app_install_timestamp",
                Long.valueOf(0L));

        // Zero is the default returned when no timestamp is stored. Only a launch with no stored
        // value writes the current time, and later launches keep the first value.
        if (((Number) installTime).longValue() == 0L) {
            long now = System.currentTimeMillis();
            Prefs.put(this, new KeyValue[]{
                    new KeyValue("app_install_timestamp", now)});
        }

        AdsInitListener initializerCallback = new AdsInitListener();

        MobileAdsInitializer initializer = MobileAdsInitializer.getInstance();

        Object lock = initializer.lock;

        boolean shouldInitialize = false;

        // The shared lock makes a three-way choice atomic. If initialization is in progress, this
        // queues the listener; if it is done, it reports status. Otherwise it claims
        // initialization by setting isInitializing, so no other caller starts it too.
        synchronized (lock) {
            if (initializer.isInitializing) {
                initializer.listeners.add(initializerCallback);
            } else if (initializer.isInitialized) {
                // Already initialized: the listener is notified right away.
                initializer.getInitializationStatus();

                Log.d("sprite", "app init finished.");
            } else {
                initializer.isInitializing = true;

                initializer.listeners.add(initializerCallback);

                shouldInitialize = true;
            }
        }

        // Only the caller that claimed initialization reaches this block, and it runs after the
        // first lock is released.
        if (shouldInitialize) {
            synchronized (initializer.settingManagerLock) {
                try {
                    // If this throws a RemoteException, the error is logged and setup still goes
                    // on to the flags and thread choice below.
                    initializer.ensureSettingManager(this);

                    ((SettingManager) initializer.settingManager)
                            .registerCallback(new InitCompleteCallback(initializer));

                    ((SettingManager) initializer.settingManager)
                            .setSettingsCallback(new SettingsCallback());
                } catch (RemoteException exception) {
                    AdsLogger.logError("MobileAdsSettingManager initialization failed", exception);
                }

                AdsFlags.initialize(this);

                // Each switch also requires the threading flag. The background executor is tried
                // first, then the alternate executor, and otherwise initialization runs on the
                // calling thread. The last InitializeTask argument, 0 or 1, differs per path.
                if (
                        AdsSwitches.initInBackground.get()
                                && (Boolean) FlagRegistry.instance.reader.read(
                                AdsFlags.threadingFlag
                        )
                ) {
                    AdsLogger.logDebug("Initializing on bg thread");

                    AdsExecutors.backgroundExecutor.execute(new InitializeTask(initializer, this, 0));
                } else if (
                        AdsSwitches.initOnExecutor.get()
                                && (Boolean) FlagRegistry.instance.reader.read(
                                AdsFlags.threadingFlag
                        )
                ) {
                    AdsExecutors.alternateExecutor.execute(new InitializeTask(initializer, this, 1));
                } else {
                    AdsLogger.logDebug("Initializing on calling thread");

                    initializer.startInitialization(this);
                }
            }
        }

        // Sets up app open ads
        // The manager registers itself in its constructor.
        new AppOpenManager(this);
        AppUtils.logEvent("APP_INIT", null);

        // requestListeningState exists from API 24. It asks the system to bind the tile service so
        // the tile refreshes its state without waiting for the user to open Quick Settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TileService.requestListeningState(this,
                    new ComponentName(this, BackButtonTileService.class));
        }
    }
}
