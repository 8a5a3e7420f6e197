package ui.navigation;

import android.os.Bundle;

import com.salesforce.android.knowledge.ui.b_2;

import java.util.concurrent.LinkedBlockingDeque;

import presenter.Presenter;

/**
 * NavigationStack holds the stack of scenes being navigated.
 */
public class NavigationStack extends LinkedBlockingDeque<NavigationStack.SceneEntry> {

    /**
     * Adds an entry to the navigation stack.
     * Also notifies the entry's listener of active state change.
     *
     * @param newEntry New entry to add to the stack.
     */
    public void pushEntry(SceneEntry newEntry) {
        // Calls super.push so that activate runs once; the overridden push would activate a second
        // time.
        super.push(newEntry);
        newEntry.listener.activate();
    }

    /**
     * Removes an entry from the navigation stack.
     * Also notifies the entry's listener of active state change.
     *
     * @return The entry that was removed.
     */
    @Override
    public SceneEntry pop() {
        // Throws NoSuchElementException when the stack is empty.
        SceneEntry removed = super.pop();
        // The entry is already off the stack when its listener is deactivated.
        removed.listener.deactivate();

        return removed;
    }

    @Override
    public void push(SceneEntry entry) {
        // Entries go on the head, so peek and pop see the newest one.
        super.push(entry);
        entry.listener.activate();
    }

    /**
     * Represents an data entry to the navigation stack.
     */
    public static class SceneEntry {
        /**
         * The tracked scene
         */
        public final b_2 scene;
        /**
         * The object that listens to scene changes.
         */
        public final Presenter<?> listener;

        /**
         * State for the entry. Can be stored to keep track of objects.
         */
        public final Bundle state = new Bundle();

        /**
         * Create an entry for the Navigation Stack.
         *
         * @param scene The scene of the entry.
         * @param listener The listener of the entry.
         */
        public SceneEntry(b_2 scene, Presenter<?> listener) {
            // Each entry gets its own new Bundle.
            this.scene = scene;
            this.listener = listener;
        }
    }
}
