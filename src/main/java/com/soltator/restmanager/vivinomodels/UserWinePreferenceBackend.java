/*
 * One wine preference: the object's type id, a typeOf string and the object id.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

public class UserWinePreferenceBackend {
    public ObjectTypeId objectTypeId;
    public String typeOf;
    public long objectId;
}
