package events;

/** A market band asks the market screen for something; type 1 is "open the wine explorer search". */
public class BandEvent {
    public static final int SHOW_SEARCH = 1;

    public final int type;

    public BandEvent(int type) {
        this.type = type;
    }
}
