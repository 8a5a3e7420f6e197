// Stand-in for the SDK event bus's handler (not served).
package com.google.firebase.events;

public interface EventHandler<T> {
    void handle(Event<T> event);
}
