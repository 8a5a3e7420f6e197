/*
 * A preference reduced to a numeric type id and a nullable object id.
 */
package com.soltator.restmanager.vivinomodels;

public class UserWinePreferenceBasicBackend {
    public long objectTypeId;
    public Long objectId;
}
