/*
 * Activity that lays its window out edge-to-edge, shows the shared Compose screen content in its
 * rating mode, and then logs an open event.
 */
package ralnovio.shadowsong.bb.modules.rate;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function2;

import windowcompat.DecorFitsApi30;
import windowcompat.DecorFitsBase;

import ui.ScreenContent;

import utils.AppUtils;

public final class RateActivity extends ComponentActivity {
    public static final int DEFAULT_MODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Passing false lets content draw behind the system bars. Android 11 (API 30) and newer
        // use one helper, and older releases use another.
        if (Build.VERSION.SDK_INT >= 30) DecorFitsApi30.setDecorFitsSystemWindows(window, false);
        else DecorFitsBase.setDecorFitsSystemWindows(window, false);
        // The same ScreenContent class receives this activity and the RATE selector, so that
        // constant decides which screen is drawn.
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(1999096374, true, new ScreenContent(this, ScreenContent.RATE)));
        AppUtils.logEvent("RATE_ACTIVITY_OPEN", null);
    }
}
