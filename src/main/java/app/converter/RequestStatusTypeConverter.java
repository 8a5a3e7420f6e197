/*
 * Stores RequestStatusType values in a text column by constant name, through EnumConverter.
 */
package app.converter;

import com.soltator.databasemanager.othermodels.RequestStatusType;

public class RequestStatusTypeConverter extends EnumConverter<RequestStatusType> {
    public RequestStatusTypeConverter() {
        super(RequestStatusType.class);
    }
}
