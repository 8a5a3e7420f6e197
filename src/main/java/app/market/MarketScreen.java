package app.market;

/** The market screen's state shared with its lists. */
public final class MarketScreen {
    /** The tab the market screen shows. */
    public static int currentTab;

    private MarketScreen() {
    }
}
