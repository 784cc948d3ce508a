/*
 * Adapts androidx lifecycle callbacks to the events handler: each state change, with its owner,
 * goes unchanged to the wrapped delegate.
 */
package ralnovio.shadowsong.bb.modules.sprite;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

final class LifecycleEventForwarder implements LifecycleEventObserver {
    public final events.LifecycleEventHandler delegate;

    public LifecycleEventForwarder(events.LifecycleEventHandler delegate) { this.delegate = delegate; }
    @Override public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) { delegate.handleEvent(source, event); }
}
