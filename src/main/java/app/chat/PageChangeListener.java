package app.chat;

/**
 * Registered on a session through ChatSession.withPresenceListener.
 */
public interface PageChangeListener {
    void onPageChanged(androidx.viewpager2.widget.d_2 pageDisplayMode);



}
