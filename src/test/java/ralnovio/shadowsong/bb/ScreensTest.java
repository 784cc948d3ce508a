/*
 * Drives the main and rate screens through Screen and checks the intents they start with
 * Robolectric's shadow activity. The first test resets AppState.lastStart to 0, so it can see the
 * click stamp it. The second test changes the settings after setup and relies on pause then resume
 * to make the screen read them again. The third test checks both rate choices on fresh activities.
 */
package ralnovio.shadowsong.bb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static ralnovio.shadowsong.bb.Screen.logged;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;

import common.AppState;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import ralnovio.shadowsong.bb.modules.rate.RateActivity;
import ralnovio.shadowsong.bb.sprite.SpriteAccessibilityService;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void mainScreenLeadsToSettingsAndRateScreen() {
        // Another test in the same process may have left a stamp; starting from 0 makes the check
        // that the value rose after the click meaningful.
        AppState.lastStart = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(logged("AppEvent", "MAIN_ACTIVITY_OPEN"));
        // Before any setting changes, both statuses read off; the order is the depth-first order
        // of the semantics tree.
        assertEquals(List.of("Accessibility service: off", "Open accessibility settings", "Overlay permission: off",
                "Allow overlay", "Rate the app"), Screen.texts(main));
        Screen.click(main, "Open accessibility settings");
        // getNextStartedActivity consumes the intent, so each click is checked against its own
        // intent.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(AppState.lastStart > 0);
        Screen.click(main, "Allow overlay");
        Intent overlay = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:ralnovio.shadowsong.bb", overlay.getDataString());
        Screen.click(main, "Rate the app");
        assertEquals(RateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenReadsStatesAgainOnResume() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ContentResolver resolver = main.get().getContentResolver();
        // The settings change after setup, so only the ON_RESUME read can pick them up.
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(main.get(), SpriteAccessibilityService.class).flattenToString());
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // Pausing first is what lets resume send a fresh ON_RESUME.
        main.pause().resume();
        List<String> texts = Screen.texts(main.get());
        assertTrue(texts.containsAll(List.of("Accessibility service: on", "Overlay permission: on")));
    }

    @Test
    public void rateScreenOpensStorePageOrWaits() {
        RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
        assertTrue(logged("AppEvent", "RATE_ACTIVITY_OPEN"));
        Screen.click(rate, "Rate");
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=ralnovio.shadowsong.bb", store.getDataString());
        assertTrue(rate.isFinishing());
        // The finished activity is replaced with a fresh one, so Later is tested on its own.
        rate = Robolectric.buildActivity(RateActivity.class).setup().get();
        Screen.click(rate, "Later");
        assertTrue(rate.isFinishing());
        // Later starts nothing.
        assertNull(shadowOf(rate).getNextStartedActivity());
    }
}
