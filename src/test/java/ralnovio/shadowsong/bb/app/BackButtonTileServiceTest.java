/*
 * Checks the Quick Settings tile's state, icon and tap behaviour under Robolectric. setUp clears
 * the shared SpriteController and lists the app's service as enabled, so each test only has to
 * choose the global accessibility switch. With the switch on, a tap toggles the stored "enabled"
 * setting and the tile. With it off, a tap opens MainActivity and leaves the setting alone.
 */
package ralnovio.shadowsong.bb.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.provider.Settings;
import android.service.quicksettings.Tile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.Prefs;
import ralnovio.shadowsong.bb.MainActivity;
import ralnovio.shadowsong.bb.R;
import ralnovio.shadowsong.bb.sprite.SpriteAccessibilityService;
import sprite.SpriteController;

@RunWith(RobolectricTestRunner.class)
public class BackButtonTileServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackButtonTileService tileService;

    @Before
    public void setUp() {
        // Clears any controller left by an earlier test.
        SpriteController.instance = null;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, SpriteAccessibilityService.class).flattenToString());
        tileService = Robolectric.setupService(BackButtonTileService.class);
    }

    private void assertTile(int state, int icon) {
        assertEquals(state, tileService.getQsTile().getState());
        assertEquals(icon, tileService.getQsTile().getIcon().getResId());
    }

    @Test
    public void tapTogglesButtonWhileServiceIsOn() {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        tileService.onStartListening();
        // With the setting missing, the button counts as shown, so the tile starts active.
        assertTile(Tile.STATE_ACTIVE, R.drawable.tile_active);
        tileService.onClick();
        assertTile(Tile.STATE_INACTIVE, R.drawable.tile_inactive);
        // Read back with the same default of true that SpriteController.toggle uses, so a stored
        // false is what makes this pass.
        assertEquals(false, Prefs.get(app, "enabled", true));
        tileService.onClick();
        assertTile(Tile.STATE_ACTIVE, R.drawable.tile_active);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tapOpensMainActivityWhileAccessibilityIsOff() {
        // ACCESSIBILITY_ENABLED is unset here and reads as 0, so the tile shows inactive even
        // though the service is listed.
        tileService.onStartListening();
        assertTile(Tile.STATE_INACTIVE, R.drawable.tile_inactive);
        tileService.onClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, Prefs.get(app, "enabled", true));
    }
}
