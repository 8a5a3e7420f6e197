/*
 * Maps the Android lifecycle onto the Scarlet socket lifecycle held by SocketEventBridge. Pausing
 * stops the socket with a shutdown reason, and resuming starts it again. All other events are
 * ignored.
 */
package app.socket;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Objects;

import com.tinder.scarlet.ShutdownReason;

public final class PauseResumeObserver implements LifecycleEventObserver {
    public final SocketEventBridge owner;

    public PauseResumeObserver(SocketEventBridge owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        SocketEventBridge owner = this.owner;
        Objects.requireNonNull(owner);
        if (event == Lifecycle.Event.ON_PAUSE) {
            // 1000 is the WebSocket close code for a normal closure.
            owner.socketClient.onNext(new com.tinder.scarlet.Lifecycle.State.Stopped.WithReason(
                    new ShutdownReason(1000, "App is paused")));
        } else if (event == Lifecycle.Event.ON_RESUME) {
            owner.socketClient.onNext(com.tinder.scarlet.Lifecycle.State.Started.INSTANCE);
        }
    }
}
