package androidx.compose.ui.platform;

import android.service.quicksettings.Tile;

public final class l0_2 {
    /** Inactive rather than unavailable, so that a tap still reaches the tile's onClick. */
    public static void t(Tile tile) {
        tile.setState(Tile.STATE_INACTIVE);
    }
}
