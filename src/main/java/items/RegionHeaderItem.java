package items;

/**
 * Top of the top lists overview: the region the lists are for.
 */
public class RegionHeaderItem {
    public String state;
    public String country;

    /** "STATE, COUNTRY", the part that is set, or "" when neither is. */
    public String getRegionText() {
        if (state != null && country != null) {
            return state.toUpperCase() + ", " + country.toUpperCase();
        }
        return country != null ? country.toUpperCase() : state != null ? state.toUpperCase() : "";
    }
}
