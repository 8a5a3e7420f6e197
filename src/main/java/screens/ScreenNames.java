package screens;

/** The screen a quantity picker was opened from, by the reason number its callers pass. */
public final class ScreenNames {
    public static final int WINE_PAGE = 5;
    public static final int WINE_LIST = 24;
    public static final int WINE_PAGE_HIGHLIGHTS = 25;

    private ScreenNames() {
    }

    public static String nameOf(int reason) {
        switch (reason) {
            case WINE_PAGE:
                return "Wine Page";
            case WINE_LIST:
                return "Wine List";
            case WINE_PAGE_HIGHLIGHTS:
                return "Wine Page - Highlights";
            default:
                return "Screen " + reason;
        }
    }
}
