/*
 * Several activity items grouped together, with one item as the story.
 */
package com.soltator.jsonModels;

import java.util.List;

public class GroupedActivities {
    public List<ActivityItem> activityItems;
    public ActivityItem story;
}
