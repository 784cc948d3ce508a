/*
 * Sets up the app's main screen: on creation it lets the window draw behind the system bars, hosts
 * the Compose main screen as its content and logs an open event.
 */
package ralnovio.shadowsong.bb;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.activity.ComponentActivity;

import androidx.activity.compose.ComponentActivityKt;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import mainscreen.MainScreen;

import utils.AppUtils;

import windowcompat.DecorFitsApi30;
import windowcompat.DecorFitsBase;

public final class MainActivity extends ComponentActivity {

    public MainActivity() {
        StartActivityForResult contract = new StartActivityForResult();
        // Registers the contract with this activity's result registry under a fresh request key.
        registerForActivityResult(contract, result -> { });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Window window = getWindow();

        // API 30 and above use a separate helper for decor fitting, while older versions use the
        // base one. Both pass false, so content extends under the status and navigation bars.
        if (Build.VERSION.SDK_INT >= 30) {
            DecorFitsApi30.setDecorFitsSystemWindows(window, false);
        } else {
            DecorFitsBase.setDecorFitsSystemWindows(window, false);
        }

        ComponentActivityKt.setContent(this, null, MainScreen.content);

        AppUtils.logEvent("MAIN_ACTIVITY_OPEN", null);
    }
}
