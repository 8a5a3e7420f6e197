/*
 * Fields every activity shares; ActivityItem extends it with the object the activity refers to.
 * Field names match the reply's snake_case keys.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.ActivityUserContext;
import java.util.Date;

public class ActivityItemBase {
    public Long id;
    public ActivityVerb verb;
    public ActivityStatistics statistics;
    public ActivityUserContext user_context;
    public Date occurred_at;
}
