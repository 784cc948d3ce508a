/*
 * Test helpers that read a Compose screen through its semantics tree and read Robolectric's
 * captured log. nodes idles the main looper, walks from the activity's content view to the Compose
 * root and flattens the tree depth-first. texts and click both build on that list. click idles the
 * looper again, so the effects of the tap have run before it returns.
 */
package ralnovio.shadowsong.bb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.robolectric.shadows.ShadowLog;

/** Reads and taps a Compose screen through its merged semantics tree; reads the log. */
public final class Screen {
    /**
     * Matches whole messages only, and only under the given tag.
     */
    public static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    public static List<String> texts(Activity activity) {
        return nodes(activity).stream().map(Screen::text).filter(Objects::nonNull).collect(Collectors.toList());
    }

    public static void click(Activity activity, String text) {
        // Takes the first node in depth-first order whose first text equals text; get() throws
        // when no node matches.
        SemanticsNode button = nodes(activity).stream().filter(node -> text.equals(text(node))).findFirst().get();
        button.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(SemanticsNode node) {
        // Nodes without a Text property give null; where a node holds several strings, only the
        // first counts.
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        return text == null ? null : text.get(0).getText();
    }

    private static List<SemanticsNode> nodes(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // Expects the content view's first child to be the ComposeView, and that view's own first
        // child to be the Compose root view.
        ViewGroup compose = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        List<SemanticsNode> nodes = new ArrayList<>();
        collect(((ViewRootForTest) compose.getChildAt(0)).getSemanticsOwner().getRootSemanticsNode(), nodes);
        return nodes;
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> nodes) {
        nodes.add(node);
        node.getChildren().forEach(child -> collect(child, nodes));
    }
}
