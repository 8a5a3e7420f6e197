package signals;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * Text rules of review notes, and what a market band's signal is about.
 */
public final class SignalsHelper {
    /** A band of the market: its id, the wine it shows and that wine's prices where the user is. */
    public static class Band {
        public String id;
        public Vintage vintage;
        public PriceAvailabilityResponse priceAvailability;
    }

    /** The super card a signal came from, handed to the screen that asks why. */
    public static class SuperCardModel implements Serializable {
        public String uuid;
        public String bandType;
        public long vintageId;
    }

    /** A markdown link, "[text](url)"; group 1 is the text shown for it. */
    public static final Pattern NOTE_PATTERN = Pattern.compile("\\[([^\\]]*)\\]\\([^)]*\\)");

    private SignalsHelper() {
    }
}
