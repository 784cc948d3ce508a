/*
 * Builds the main screen in Compose: two status lines, each with a button that opens the matching
 * system settings, and a button to the rate screen. The statuses live in remembered state that
 * RegisterLifecycleEvent refreshes on each ON_RESUME, so coming back from the settings updates
 * them. RegisterLifecycleEvent ties a LifecycleEventForwarder to the screen's lifecycle inside a
 * DisposableEffect. It adds the observer when the effect starts and removes it on dispose.
 */
package ralnovio.shadowsong.bb.modules.sprite

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import common.AppState
import events.LifecycleEventHandler
import ralnovio.shadowsong.bb.modules.rate.RateActivity
import utils.AppUtils

/** Leads the user to turn on the accessibility service and the overlay permission; both are read again on each resume. */
@Composable
fun SpritePage() {
    val context = LocalContext.current
    // Both flags start false and are filled in only by the ON_RESUME handler below.
    var serviceOn by remember { mutableStateOf(false) }
    var overlayOn by remember { mutableStateOf(false) }
    RegisterLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            // The service counts as on only when it is in the enabled list and the global
            // accessibility switch reads 1; either one alone shows off.
            serviceOn = AppUtils.isServiceEnabled(context) && AppUtils.isAccessibilityEnabled(context)
            overlayOn = AppUtils.canDrawOverlays(context)
        }
    }
    Column(Modifier.systemBarsPadding().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Accessibility service: " + if (serviceOn) "on" else "off")
        // The stamp lets the accessibility service, once connected, recognise a recent trip from
        // this button. SpriteTest shows a stamp 10 s old bringing MainActivity back once, while a
        // stamp 120 s old or 0 does not.
        Button(onClick = {
            AppState.lastStart = SystemClock.elapsedRealtime()
            context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
        }) { Text("Open accessibility settings") }
        Text("Overlay permission: " + if (overlayOn) "on" else "off")
        // The package: URI points the overlay settings at this app; the test expects
        // package:ralnovio.shadowsong.bb.
        Button(onClick = {
            context.startActivity(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
            )
        }) { Text("Allow overlay") }
        Button(onClick = { context.startActivity(Intent(context, RateActivity::class.java)) }) { Text("Rate the app") }
    }
}

/** Hands the screen's lifecycle events to handler while this composable stays. */
@Composable
fun RegisterLifecycleEvent(handler: LifecycleEventHandler) {
    // When the lifecycle or the handler changes, onDispose removes the old observer and a new one
    // is added, so no stale observer stays attached.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle, handler) {
        val observer = LifecycleEventForwarder(handler)
        lifecycle.addObserver(observer)
        // Removing the observer on dispose stops a screen that has left composition from still
        // getting events and writing to its dropped state.
        onDispose { lifecycle.removeObserver(observer) }
    }
}
