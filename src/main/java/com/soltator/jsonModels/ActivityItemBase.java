package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import java.util.Date;

public class ActivityItemBase {
    public long id;
    public ActivityVerb verb;
    public ActivityStatistics statistics;
    public Date occurred_at;
}
