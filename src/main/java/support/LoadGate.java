package support;

/**
 * Whether more items may be loaded on scroll; blocked while offline.
 */
public class LoadGate {
    private boolean blocked;

    public void block() {
        blocked = true;
    }

    public void release() {
        blocked = false;
    }

    public boolean canLoad() {
        return !blocked;
    }
}
