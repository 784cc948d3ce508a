/*
 * Draws the rate prompt for a ComponentActivity. Rate opens the app's store page through a market:
 * URI and then finishes the activity; Later only finishes it.
 */
package ui

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Asks the user to rate the app on its store page. */
@Composable
fun RateScreen(activity: ComponentActivity) {
    Column(Modifier.systemBarsPadding().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Do you like the back button? Please rate it.")
        // finish comes after startActivity, so the store page is launched before the prompt
        // closes; the test checks both the URI and isFinishing.
        Button(onClick = {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
            )
            activity.finish()
        }) { Text("Rate") }
        Button(onClick = { activity.finish() }) { Text("Later") }
    }
}
