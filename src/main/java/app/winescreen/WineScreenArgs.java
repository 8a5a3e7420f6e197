package app.winescreen;

/**
 * What the wine screen's rows open the wine page with.
 */
public class WineScreenArgs {
    public String tag;
}
