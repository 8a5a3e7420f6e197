package app.support;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.jsonModels.ActivityItem;

import app.network2.ApiSetup;
import pj.DaoSession;

/**
 * Keeps activities (a rating, a story, ...) the server sent as Activity rows; the activity's
 * object is kept as its JSON.
 */
public final class ActivityCache {

    private ActivityCache() {
    }

    public static Activity saveActivity(ActivityItem item, Long userContextId) {
        Activity activity = new Activity(item.id, item.object_type, item.object_id, item.subject_id, item.verb,
                item.object != null ? ApiSetup.gson.toJson(item.object) : null, item.occurred_at, userContextId);
        DaoSession.getActivityDao().insertOrReplace(activity);
        return activity;
    }

    /** The activity row of a story, when the server sent its activity. */
    public static void saveStoryActivity(com.soltator.jsonModels.ActivityItemBase item, long storyId) {
        if (item != null && item.id != null) {
            DaoSession.getActivityDao().insertOrReplace(new Activity(item.id, ActivityObjectType.story, storyId, null, item.verb, null, item.occurred_at, null));
        }
    }
}
