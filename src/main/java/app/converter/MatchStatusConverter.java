/*
 * Stores MatchStatus values in a text column by constant name, through EnumConverter.
 */
package app.converter;

import com.soltator.databasemanager.othermodels.MatchStatus;

public class MatchStatusConverter extends EnumConverter<MatchStatus> {
    public MatchStatusConverter() {
        super(MatchStatus.class);
    }
}
