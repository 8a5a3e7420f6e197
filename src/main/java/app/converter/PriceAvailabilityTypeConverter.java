/*
 * Stores PriceAvailabilityType values in a text column by constant name, through EnumConverter.
 */
package app.converter;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

public class PriceAvailabilityTypeConverter extends EnumConverter<PriceAvailabilityType> {
    public PriceAvailabilityTypeConverter() {
        super(PriceAvailabilityType.class);
    }
}
