package app.corrections;

/** Told when a vintage search of the corrections screen starts and ends. */
public interface VintageSearchListener {
    void setSearching(boolean searching);
}
