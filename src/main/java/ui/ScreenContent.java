/*
 * Serves Java callers as a Compose content lambda. invoke receives the Composer and the changed
 * flags and draws the rate screen only when the screen number is RATE; any other number draws
 * nothing.
 */
package ui;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The content of a screen, by its number; 3 is the rate screen. */
public final class ScreenContent implements Function2<Composer, Integer, Unit> {
    public static final int RATE = 3;

    private final ComponentActivity activity;
    private final int screen;

    public ScreenContent(ComponentActivity activity, int screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if (screen == RATE) {
            RateScreenKt.RateScreen(activity, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
