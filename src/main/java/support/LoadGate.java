package support;

/**
 * Whether more items may be loaded on scroll; blocked while offline.
 */
public class LoadGate {
    private boolean blocked;
    /** Loads the next page of the default list; set by the list's owner. */
    public Runnable nextPageLoader;

    public void block() {
        blocked = true;
    }

    public void release() {
        blocked = false;
    }

    public boolean canLoad() {
        return !blocked;
    }

    public void loadNext() {
        if (canLoad() && nextPageLoader != null) {
            nextPageLoader.run();
        }
    }
}
