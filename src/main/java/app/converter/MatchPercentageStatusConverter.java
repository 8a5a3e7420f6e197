/*
 * Stores MatchPercentage.Status values in a text column by constant name, through EnumConverter.
 */
package app.converter;

import com.soltator.databasemanager.vivinomodels.MatchPercentage;

public class MatchPercentageStatusConverter extends EnumConverter<MatchPercentage.Status> {
    public MatchPercentageStatusConverter() {
        super(MatchPercentage.Status.class);
    }
}
