/*
 * Scarlet lifecycle that follows an Android LifecycleOwner. The constructor registers a
 * PauseResumeObserver that pushes stopped or started states into the registry. Subscribing and
 * combining delegate to that registry, so the socket sees the pause and resume states.
 */
package app.socket;

import androidx.lifecycle.LifecycleOwner;

import com.tinder.scarlet.Lifecycle;
import com.tinder.scarlet.lifecycle.LifecycleRegistry;

import org.reactivestreams.Subscriber;

public final class SocketEventBridge implements Lifecycle {
    public final LifecycleRegistry socketClient;

    public SocketEventBridge(final LifecycleOwner lifecycleOwner, final LifecycleRegistry socketClient) {

        this.socketClient = socketClient;
        lifecycleOwner.getLifecycle().addObserver(new PauseResumeObserver(this));

    }

    @Override
    public void subscribe(Subscriber<? super Lifecycle.State> subscriber) {

        socketClient.subscribe(subscriber);
    }

    @Override
    public Lifecycle combineWith(Lifecycle... others) {
        return socketClient.combineWith(others);
    }
}
