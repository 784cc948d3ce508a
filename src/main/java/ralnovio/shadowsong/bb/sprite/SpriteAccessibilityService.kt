/*
 * Runs the accessibility service that binds the shared SpriteController to this service and shows
 * or hides its overlay. On connect, it hands itself to the controller and may reopen MainActivity
 * if AppState.lastStart is recent. It then either shows the sprite at once or launches a coroutine
 * that polls until overlay permission is granted. A receiver registered in onCreate and
 * unregistered in onDestroy listens for the toggle, home and recents actions. onDestroy cancels
 * the polling job, cancels a notification by its fixed id and hides the sprite, and like
 * onServiceConnected it asks the quick settings tile to refresh.
 */
package ralnovio.shadowsong.bb.sprite

import android.accessibilityservice.AccessibilityService
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.SystemClock
import android.service.quicksettings.TileService
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import androidx.core.content.ContextCompat
import common.AppState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ralnovio.shadowsong.bb.MainActivity
import ralnovio.shadowsong.bb.app.BackButtonTileService
import prefs.Prefs
import sprite.SpriteController
import utils.AppUtils

class SpriteAccessibilityService :
    AccessibilityService() {
    companion object {
        // Waits until the overlay permission is granted, then shows the sprite if it is enabled
        suspend fun monitorOverlayPermission() {
            // Checks every five seconds with no upper limit; the loop ends only when permission
            // appears or the calling job is cancelled, which delay observes.
            while (true) {
                delay(5000)
                if (AppUtils.canDrawOverlays(AppState.appContext!!)) {
                    break
                }
            }
            // Comparing with true treats a null result like false, so the sprite is shown only
            // when the stored value is true.
            if (Prefs.get(AppState.appContext!!, "enabled", true) == true) {
                if (SpriteController.instance == null) {
                    SpriteController.instance = SpriteController(AppState.appContext!!.applicationContext)
                }
                SpriteController.instance!!.show()
            }
        }

        /**
         * Launched from onServiceConnected on the service scope, so the one second pause runs on a
         * background dispatcher before the activity starts.
         */
        suspend fun startMainActivityOnConnect(service: SpriteAccessibilityService) {
            delay(1000)
            startMainActivity(service)
        }

        private fun startMainActivity(service: SpriteAccessibilityService) {
            Log.d("SpriteAService", "startMainActivity")
            val startIntent = Intent(service, MainActivity::class.java)
            // A service is not an Activity context, so NEW_TASK is needed; CLEAR_TASK drops any
            // existing task so MainActivity starts fresh.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            service.startActivity(startIntent)
        }
    }

    private val receiver: SpriteReceiver = SpriteReceiver()
    private var monitorJob: Job? = null
    /**
     * SupervisorJob keeps a failing child, such as the monitor, from cancelling other coroutines
     * launched here.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun onAccessibilityEvent(accessibilityEvent: AccessibilityEvent) {
        Log.d("SpriteAService", "onAccessibilityEvent: ${accessibilityEvent.action}")
    }

    override fun onCreate() {
        super.onCreate()
        Log.d("SpriteAService", "onCreate")
        // RECEIVER_NOT_EXPORTED stops other apps from delivering these actions to the receiver.
        ContextCompat.registerReceiver(
            this,
            receiver,
            IntentFilter().apply {
                addAction("action_toggle_sprite")
                addAction("action_home_noti")
                addAction("action_recents_noti")
            }, ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("SpriteAService", "onDestroy")
        // Stops any pending permission poll so it cannot show the sprite after the service is
        // gone.
        monitorJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        monitorJob = null
        unregisterReceiver(receiver)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(20160306)
        // A controller is created if missing just so hide can be called on it.
        if (SpriteController.instance == null) {
            SpriteController.instance = SpriteController(applicationContext)
        }
        SpriteController.instance!!.hide()
        // requestListeningState exists only from API 24; it asks the system to bind
        // BackButtonTileService so the tile can update its state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TileService.requestListeningState(
                AppState.appContext!!,
                ComponentName(AppState.appContext!!, BackButtonTileService::class.java)
            )
        }
    }

    override fun onInterrupt() {
        Log.d("SpriteAService", "onInterrupt")
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        AppUtils.logEvent("ACCESSIBILITY_SERVICE_CONNECT", null)
        Log.d("SpriteAService", "onServiceConnected")
        val context = applicationContext
        if (SpriteController.instance == null) {
            SpriteController.instance = SpriteController(context.applicationContext)
        }
        // The controller keeps a reference to this connected service instance.
        SpriteController.instance!!.accessibilityService = this
        val lastStart = AppState.lastStart
        // Example: lastStart 10_000 and now 70_000 gives 60_000, inside the 120_000 window, so
        // MainActivity is reopened; lastStart 0 or -1 skips this.
        if (lastStart > 0L && SystemClock.elapsedRealtime() - AppState.lastStart < 120_000) {
            scope.launch {
                startMainActivityOnConnect(this@SpriteAccessibilityService)
            }
            // Resetting to -1 keeps a later reconnect from reopening the activity again.
            AppState.lastStart = -1
            AppUtils.logEvent("ServiceConnected_StartMainActivity", null)
        }
        // A reconnect may find an earlier poll still running; cancelling it avoids two loops both
        // calling show.
        monitorJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        monitorJob = null
        if (AppUtils.canDrawOverlays(AppState.appContext!!)) {
            Log.d("SpriteAService", "overlay permission granted, show sprite.")
            if (Prefs.get(AppState.appContext!!, "enabled", true) == true) {
                if (SpriteController.instance == null) {
                    SpriteController.instance = SpriteController(AppState.appContext!!.applicationContext)
                }
                SpriteController.instance!!.show()
            }
        } else {
            Log.d("SpriteAService", "start monitor overlay permission.")
            monitorJob = scope.launch {
                monitorOverlayPermission()
            }
        }
        Prefs.save()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TileService.requestListeningState(
                AppState.appContext!!,
                ComponentName(AppState.appContext!!, BackButtonTileService::class.java)
            )
        }
    }
}
