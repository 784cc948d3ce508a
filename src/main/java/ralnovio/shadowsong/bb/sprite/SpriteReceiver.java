/*
 * Broadcast receiver that only logs the received intent's action at debug level, or null when no
 * intent arrives.
 */
package ralnovio.shadowsong.bb.sprite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class SpriteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("sprite_receiver", "onReceive: " + (intent != null ? intent.getAction() : null));
    }
}
