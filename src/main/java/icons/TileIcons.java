package icons;

import android.content.Context;
import android.graphics.drawable.Icon;

import ralnovio.shadowsong.bb.R;

/** The Quick Settings tile's icons for the button shown and hidden. */
public final class TileIcons {
    public static Icon activeIcon(Context context) {
        return Icon.createWithResource(context, R.drawable.tile_active);
    }

    public static Icon inactiveIcon(Context context) {
        return Icon.createWithResource(context, R.drawable.tile_inactive);
    }
}
