package ralnovio.shadowsong.bb.modules.rate;

import content.ContentSetter;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.activity.ComponentActivity;

import insets.DecorFitsApi30;
import insets.DecorFitsLegacy;

import ui.ScreenContent;

import lambdas.ContentLambdas;

public final class RateActivity extends ComponentActivity {
    public static final int DEFAULT_MODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Passing false lets content draw behind the system bars; the platform call exists only
        // from API 30, so older releases take the legacy path.
        if (Build.VERSION.SDK_INT >= 30) DecorFitsApi30.setDecorFitsSystemWindows(window, false);
        else DecorFitsLegacy.setDecorFitsSystemWindows(window, false);
        ContentSetter.setContent(this, ContentLambdas.create(1999096374, new ScreenContent(this, 3), true));
        analytics.Analytics.logEvent("RATE_ACTIVITY_OPEN", null);
    }
}
