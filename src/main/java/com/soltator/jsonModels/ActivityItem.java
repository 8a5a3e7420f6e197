package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.ActivityObjectType;

public class ActivityItem extends ActivityItemBase {
    public ActivityObjectType object_type;
    public Long object_id;
    public Long subject_id;
    public Object object;
    /** Where the item is shown; set through ActivityItemHelper.applyViewType. */
    public com.soltator.databasemanager.vivinomodels.ViewToActivity.ViewType viewType;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /** A user vintage activity is a rating of a wine; other activities have no type. */
    public Type getType() {
        return ActivityObjectType.user_vintage == object_type ? Type.USER_RATED_WINE : null;
    }

    public enum Type {
        USER_RATED_WINE
    }
}
