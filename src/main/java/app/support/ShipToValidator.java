package app.support;

import com.soltator.jsonModels.ShipTo;

/**
 * Which address fields decide where a cart ships, as the country's address format says.
 */
public final class ShipToValidator {

    private ShipToValidator() {
    }

    public static boolean isStateRequired(ShipTo shipTo) {
        return shipTo != null && shipTo.fields != null && shipTo.fields.contains("state");
    }

    public static boolean isZipRequired(ShipTo shipTo) {
        return shipTo != null && shipTo.fields != null && shipTo.fields.contains("zip");
    }
}
