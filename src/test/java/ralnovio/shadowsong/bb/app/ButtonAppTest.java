/*
 * Checks ButtonApp's start and the app-open ad flow under Robolectric. installedMinutesAgo writes
 * the install time stamp that the ad rules read, so each test picks which side of the 30-minute
 * wait it is on. The last test drives AppOpenManager by hand. It sets the ad, its load time and
 * the current activity, then calls onStart and reads appOpenAd and loadCallback.
 */
package ralnovio.shadowsong.bb.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static ralnovio.shadowsong.bb.Screen.logged;

import android.os.SystemClock;

import androidx.startup.InitializationProvider;

import adsinternal.AppOpenAdImpl;
import common.AppState;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import pair.KeyValue;
import prefs.Prefs;
import ralnovio.shadowsong.bb.MainActivity;
import ralnovio.shadowsong.bb.ad.AppOpenManager;
import ralnovio.shadowsong.bb.modules.rate.RateActivity;

@RunWith(RobolectricTestRunner.class)
public class ButtonAppTest {
    private final ButtonApp app = (ButtonApp) RuntimeEnvironment.getApplication();

    private void installedMinutesAgo(long minutes) {
        // The install stamp is wall-clock ms, unlike the elapsedRealtime load time; e.g. 31
        // minutes is 31 × 60_000 = 1_860_000 ms back.
        Prefs.put(app, new KeyValue[]{
                new KeyValue("app_install_timestamp", System.currentTimeMillis() - minutes * 60_000)});
    }

    @Test
    public void startKeepsFirstInstallTimeAndStartsAds() {
        assertSame(app, AppState.appContext);
        assertTrue(logged("AppEvent", "APP_INIT"));
        assertTrue(logged("sprite", "app init finished."));
        Object installed = Prefs.get(app, "app_install_timestamp", 0L);
        assertNotEquals(0L, installed);
        // Moves the clock an hour on before a second onCreate, so a rewritten stamp would differ
        // from the first one.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        app.onCreate();
        assertEquals(installed, Prefs.get(app, "app_install_timestamp", 0L));
    }

    @Test
    public void showsLoadedAdWhenAppComesToForeground() {
        installedMinutesAgo(31);
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        assertTrue(logged("AppEvent", "LOAD_AD_START"));
        main.pause().stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clearing the log lets the asserts below see only the events from coming back to the
        // foreground.
        ShadowLog.clear();
        main.start().resume();
        assertTrue(logged("AppEvent", "APP_OPEN_AD_SHOW"));
        assertTrue(logged("AppEvent", "LOAD_AD_START"));
    }

    @Test
    public void adWaitsHalfHourShowsOnlyOverMainAndFetchesStaleAdAnew() {
        AppOpenManager manager = new AppOpenManager(app);
        AppOpenAdImpl ad = new AppOpenAdImpl();
        manager.appOpenAd = ad;
        manager.loadTime = SystemClock.elapsedRealtime();
        manager.currentActivity = Robolectric.buildActivity(MainActivity.class).get();
        installedMinutesAgo(29);
        // At 29 minutes after install, and at 31 minutes over RateActivity, the asserts below show
        // that the ad is kept and no load starts.
        manager.onStart();
        installedMinutesAgo(31);
        manager.currentActivity = Robolectric.buildActivity(RateActivity.class).get();
        manager.onStart();
        assertSame(ad, manager.appOpenAd);
        assertNull(manager.loadCallback);

        manager.currentActivity = Robolectric.buildActivity(MainActivity.class).get();
        // A load time four hours back makes the ad stale, so onStart starts a new load.
        manager.loadTime = SystemClock.elapsedRealtime() - Duration.ofHours(4).toMillis();
        manager.onStart();
        assertNotNull(manager.loadCallback);
        shadowOf(getMainLooper()).idle();
        // Once the looper runs, the load callback has put a different ad in place.
        assertNotEquals(ad, manager.appOpenAd);
    }
}
