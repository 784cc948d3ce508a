/*
 * A Quick Settings tile that toggles the shared sprite controller when both the app's service and
 * accessibility are enabled, and otherwise opens MainActivity in a fresh task. updateQsTile reads
 * the same two checks plus the stored "enabled" preference to set the tile's state and icon. It
 * runs when the tile is added, each time the tile starts listening, and after each toggle. Every
 * step reads the application context that ButtonApp stores in AppState, so requireNonNull throws
 * if that was never set.
 */
package ralnovio.shadowsong.bb.app;

import android.content.Context;
import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.util.Log;

import common.AppState;

import sprite.SpriteController;

import icons.TileIcons;

import java.util.Objects;

import ralnovio.shadowsong.bb.MainActivity;

import prefs.Prefs;

import utils.AppUtils;

public final class BackButtonTileService extends TileService {
    private static final String TAG = "TileService";

    @Override
    public final void onClick() {
        super.onClick();
        Log.d(TAG, "onClick");

        Context context = AppState.appContext;
        Objects.requireNonNull(context);

        final boolean isServiceEnabled = AppUtils.isServiceEnabled(context);
        final boolean isAccessibilityEnabled = AppUtils.isAccessibilityEnabled(context);

        Log.d(TAG, "onClick " + isServiceEnabled + " " + isAccessibilityEnabled);

        // Both checks must pass. If either is off the tile can't act, so it sends the user to the
        // main screen instead.
        if (isServiceEnabled && isAccessibilityEnabled) {
            context = AppState.appContext;
            Objects.requireNonNull(context);

            // The shared controller is created on first use.
            if (SpriteController.instance == null) {
                SpriteController.instance = new SpriteController(context.getApplicationContext());
            }
            // The tile is refreshed right after the toggle so its state and icon reflect whatever
            // the toggle changed.
            Objects.requireNonNull(SpriteController.instance).toggle();
            updateQsTile();
        } else {
            context = AppState.appContext;
            Objects.requireNonNull(context);
            final Intent intent = new Intent(context, MainActivity.class);

            // NEW_TASK is required because the start comes from the application context rather
            // than an activity. CLEAR_TASK, paired with it, clears any existing task so the main
            // screen opens fresh.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            context = AppState.appContext;
            Objects.requireNonNull(context);

            context.startActivity(intent);

            Log.d(TAG, "start main activity");
        }
    }

    @Override
    public final void onStartListening() {
        super.onStartListening();
        Log.d(TAG, "onStartListening");
        updateQsTile();
    }

    @Override
    public final void onStopListening() {
        super.onStopListening();
        Log.d(TAG, "onStopListening");
    }

    @Override
    public final void onTileAdded() {
        super.onTileAdded();
        Log.d(TAG, "onTileAdded");
        updateQsTile();
    }

    @Override
    public final void onTileRemoved() {
        super.onTileRemoved();
        Log.d(TAG, "onTileRemoved");
    }

    public final void updateQsTile() {
        final Tile tile = getQsTile();

        // getQsTile returns null while the tile isn't bound, so there is nothing to update.
        if (tile == null) {
            return;
        }

        Context context = AppState.appContext;

        Objects.requireNonNull(context);

        final boolean isServiceEnabled = AppUtils.isServiceEnabled(context);
        final boolean isAccessibilityServiceEnabled = AppUtils.isAccessibilityEnabled(context);

        Log.d(TAG, "updateQsTile " + isServiceEnabled
                + " " + isAccessibilityServiceEnabled);

        if (isServiceEnabled && isAccessibilityServiceEnabled) {
            context = AppState.appContext;
            Objects.requireNonNull(context);

            // The preference defaults to true, so a tile that was never toggled shows as active.
            final boolean isEnable = (boolean) Prefs.get(context,
                    "enabled",
                    Boolean.TRUE);
            tile.setState(isEnable ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);

            tile.setIcon(!isEnable ?
                    TileIcons.inactiveIcon(context) :
                    TileIcons.activeIcon(context)
            );

            Log.d(TAG, "updateQsTile isEnable " + isEnable);

            // The setters above only change the local Tile object, and updateTile pushes them to
            // the system.
            tile.updateTile();
        } else {
            // Inactive rather than unavailable, so that a tap still reaches onClick.
            tile.setState(Tile.STATE_INACTIVE);

            context = AppState.appContext;
            Objects.requireNonNull(context);
            tile.setIcon(TileIcons.inactiveIcon(context));

            tile.updateTile();
        }
    }

}
