package app.socket;

import androidx.lifecycle.LifecycleOwner;

public final class SocketEventBridge implements kh.c_2 {
    public final qh.e_2 socketClient;

    public SocketEventBridge(final LifecycleOwner lifecycleOwner, final qh.e_2 socketClient) {

        this.socketClient = socketClient;
        // Each bridge adds one pause/resume observer to the owner's lifecycle, here in the
        // constructor.
        lifecycleOwner.getLifecycle().addObserver(new PauseResumeObserver(this));

    }

    @Override
    public void c(bw.b_2 subscriber) {

        socketClient.d.a.c(subscriber);
    }
}
