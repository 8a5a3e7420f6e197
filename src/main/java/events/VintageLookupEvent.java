package events;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

/**
 * The vintages a lookup by grape, style or country found (null when the lookup failed), the
 * filters it used, and the screen class that asked for it.
 */
public class VintageLookupEvent {
    public final Class target;
    public final List<Vintage> vintages;
    public final List<Long> grapeIds;
    public final List<Long> styleIds;
    public final List<String> countryCodes;

    public VintageLookupEvent(Class target, List<Vintage> vintages, List<Long> grapeIds, List<Long> styleIds,
                              List<String> countryCodes) {
        this.target = target;
        this.vintages = vintages;
        this.grapeIds = grapeIds;
        this.styleIds = styleIds;
        this.countryCodes = countryCodes;
    }
}
