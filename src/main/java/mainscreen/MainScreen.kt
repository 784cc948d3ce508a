package mainscreen

import androidx.compose.runtime.Composable
import ralnovio.shadowsong.bb.modules.sprite.SpritePage

object MainScreen {
    /** The main screen: the sprite page. */
    @JvmField
    val content: @Composable () -> Unit = { SpritePage() }
}
