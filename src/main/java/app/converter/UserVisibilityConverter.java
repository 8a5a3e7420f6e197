/*
 * Stores UserVisibility values in a text column by constant name, through EnumConverter.
 */
package app.converter;

import com.soltator.databasemanager.othermodels.UserVisibility;

public class UserVisibilityConverter extends EnumConverter<UserVisibility> {
    public UserVisibilityConverter() {
        super(UserVisibility.class);
    }
}
