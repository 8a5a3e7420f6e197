package app.network;

public abstract class BaseState<T extends BaseState<T>> {
    // This field is used as a simple state discriminator.
    // 0 = primary state, 1 = copy state
    public final int mode;

    public BaseState() {
        this.mode = 0;
    }

    /**
     * Takes ready through isReady() rather than the field, so the copy gets whatever the original
     * reports.
     */
    public BaseState(BaseState original) {
        this.mode = 1;
        this.expanded = original.expanded;
        this.ready = original.isReady();
    }

    public boolean expanded;

    public boolean ready;

    public boolean isReady() {
        switch (mode) {
            case 0:  return ready;
            default:  return ready;
        }
    }
}
