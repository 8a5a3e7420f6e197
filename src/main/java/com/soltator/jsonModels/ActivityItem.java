package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.ActivityUserContext;
import java.util.Date;

public class ActivityItem {
    public ActivityObjectType object_type;
    public Long object_id;
    public ActivityUserContext user_context;
    public Long id;
    public Long subject_id;
    public Date occurred_at;
    public String statistics;
    public ActivityVerb verb;
    public WebContent object;
    public String type;

    public void setObject(WebContent object) {
        this.object = object;
    }

    public WebContent getObject() {
        return object;
    }

    public void setObject(StoryBackend object) {
        this.object = object;
    }

    public String getType() {
        return type;
    }

    public void setObject(GroupedActivities object) {
        this.object = object;
    }
}
