/*
 * Shows and hides a single floating ImageView in an overlay window; a tap asks the connected
 * AccessibilityService for the global Back action. show and hide do their window work on the main
 * thread through onMain. The button field is null while hidden, which stops show from adding a
 * second view and hide from removing one twice. toggle flips the stored "enabled" setting through
 * Prefs and then calls show or hide to match.
 */
package sprite;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;

import pair.KeyValue;
import prefs.Prefs;
import ralnovio.shadowsong.bb.R;

/** The floating back button: an overlay that performs the system Back action through the connected service. */
public final class SpriteController {
    /**
     * Static slot for a shared controller; the tests set it to null before each run so that no
     * controller carries over.
     */
    public static SpriteController instance;

    /**
     * Set from outside; while it is null, a tap on the button does nothing.
     */
    public AccessibilityService accessibilityService;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null exactly while the view is added to the window manager.
     */
    private ImageView button;

    public SpriteController(Context context) {
        this.context = context;
    }

    public void show() {
        onMain(() -> {
            // A second show while the button is shown returns here, so at most one view is added.
            if (button != null) {
                return;
            }
            button = new ImageView(context);
            button.setImageResource(R.drawable.sprite_back);
            button.setContentDescription("Back");
            button.setOnClickListener(view -> {
                if (accessibilityService != null) {
                    accessibilityService.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                }
            });
            // From API 26 on, app overlays must use TYPE_APPLICATION_OVERLAY, and older releases
            // use TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input to the window below.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            windowManager().addView(button, params);
        });
    }

    public void hide() {
        onMain(() -> {
            if (button != null) {
                windowManager().removeView(button);
                button = null;
            }
        });
    }

    /** Flips the "enabled" setting (missing counts as on) and shows or hides the button to match. */
    public void toggle() {
        // A missing key reads as true, so the first toggle negates it to false, stores false and
        // hides the button. The cast expects the stored value to be a Boolean.
        boolean enabled = !(Boolean) Prefs.get(context, "enabled", true);
        Prefs.put(context, new KeyValue[]{new KeyValue("enabled", enabled)});
        if (enabled) {
            show();
        } else {
            hide();
        }
    }

    private WindowManager windowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * A view may only be touched from the thread that made it, and every view here is made on the
     * main thread, so work from other threads is posted there.
     */
    private void onMain(Runnable work) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.run();
        } else {
            mainHandler.post(work);
        }
    }
}
