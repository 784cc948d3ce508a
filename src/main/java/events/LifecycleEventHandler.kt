package events

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** Told of each lifecycle event of the screen that registered it. */
fun interface LifecycleEventHandler {
    fun handleEvent(owner: LifecycleOwner, event: Lifecycle.Event)
}
