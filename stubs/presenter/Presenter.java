// Stand-in for the knowledge SDK's presenter (SDK not served): drives one scene while it is on top of the navigation stack.
package presenter;

public interface Presenter<V> {
    void activate();

    void deactivate();
}
