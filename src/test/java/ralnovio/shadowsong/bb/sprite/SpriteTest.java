/*
 * Drives SpriteAccessibilityService under Robolectric. It checks the overlay button, the Back
 * action, the reopening of the main screen after a recent settings trip, and the broadcast
 * receiver. setUp clears SpriteController.instance and AppState.lastStart and grants the overlay
 * permission, so each test starts with no button and no stamp. overlays idles the main looper
 * before reading the shadow window manager's views, because SpriteController posts its window work
 * there.
 */
package ralnovio.shadowsong.bb.sprite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static ralnovio.shadowsong.bb.Screen.logged;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import common.AppState;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import pair.KeyValue;
import prefs.Prefs;
import ralnovio.shadowsong.bb.MainActivity;
import sprite.SpriteController;

@RunWith(RobolectricTestRunner.class)
public class SpriteTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<SpriteAccessibilityService> controller;
    private SpriteAccessibilityService service;

    @Before
    public void setUp() {
        SpriteController.instance = null;
        AppState.lastStart = 0;
        ShadowSettings.setCanDrawOverlays(true);
        controller = Robolectric.buildService(SpriteAccessibilityService.class).create();
        service = controller.get();
    }

    private List<View> overlays() {
        shadowOf(getMainLooper()).idle();
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** Waits for the service's background coroutines, which run on real time. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 100 ms for up to 80 tries, about 8 s of real time. The final assert fails if
        // the condition never held.
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void connectShowsButtonThatPerformsBackUntilDestroyed() {
        service.onServiceConnected();
        assertEquals(1, overlays().size());
        overlays().get(0).performClick();
        // The shadow records each global action, so the tap must have sent exactly one Back.
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
        controller.destroy();
        // Destroying the service removes the overlay.
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void buttonWaitsForSettingAndPermission() throws InterruptedException {
        Prefs.put(app, new KeyValue[]{new KeyValue("enabled", false)});
        service.onServiceConnected();
        // With enabled set to false, a connect adds no button.
        assertTrue(overlays().isEmpty());
        Prefs.put(app, new KeyValue[]{new KeyValue("enabled", true)});
        ShadowSettings.setCanDrawOverlays(false);
        // Without the overlay permission, no button is added at once. Granting the permission
        // afterwards lets the background wait add the button, which waitFor then sees.
        service.onServiceConnected();
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(overlays().isEmpty());
        waitFor(() -> overlays().size() == 1);
    }

    @Test
    public void reopensMainActivityOnceAfterRecentStartOnly() throws InterruptedException {
        // Moves elapsedRealtime 10 minutes on, so that now - 120_000 is still positive and cannot
        // be read as the 0 that means no stamp.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        AppState.lastStart = SystemClock.elapsedRealtime() - 120_000;
        // A stamp 120 s old is too old, and 0 means no stamp, so neither connect starts
        // MainActivity.
        service.onServiceConnected();
        AppState.lastStart = 0;
        service.onServiceConnected();
        AppState.lastStart = SystemClock.elapsedRealtime() - 10_000;
        // Two connects with a stamp 10 s old must start MainActivity only once; the 1.5 s sleep
        // gives any second start time to show up.
        service.onServiceConnected();
        service.onServiceConnected();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(1500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void receiverLogsEachAction() {
        List<String> actions = List.of("action_toggle_sprite", "action_home_noti", "action_recents_noti");
        // setPackage makes each broadcast explicit to this app, so the app's own receiver gets it.
        actions.forEach(action -> app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())));
        shadowOf(getMainLooper()).idle();
        actions.forEach(action -> assertTrue(logged("sprite_receiver", "onReceive: " + action)));
    }
}
