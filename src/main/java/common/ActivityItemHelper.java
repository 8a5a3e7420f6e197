package common;

import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.jsonModels.ActivityItem;

/**
 * Helpers for activity items built from loaded stories.
 */
public class ActivityItemHelper {

    public static void applyViewType(ActivityItem activityItem, ViewToActivity.ViewType viewType) {
        activityItem.viewType = viewType;
    }
}
