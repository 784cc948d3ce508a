package windowcompat;

import android.view.Window;

/** API 30 and later: the platform's own call. */
public final class DecorFitsApi30 {
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
