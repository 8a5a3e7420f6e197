/*
 * Collapses bursts of wine ratings in an activity feed into single grouped entries.
 * groupActivities indexes USER_RATED_WINE items by subject_id and, for each subject, keeps the
 * ±6-hour window around one rating that holds the most ratings, if it holds at least three. It
 * then walks the input in order and puts a synthetic grouped item where a group's first member
 * stood; that item's GroupedActivities holds the members and the closest matching story. Later
 * members are skipped, and any story attached to a group is removed from the result so it is not
 * shown twice.
 */
package app.support;

import android.text.TextUtils;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.GroupedActivities;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import app.callbacks3.ItemIdPredicate;
import app.callbacks3.ItemSortComparator;

public class ActivityGrouper {
    public final static int DEFAULT_INDEX = 0;

    //find item from items by item's id.
    public static int findItemIndexById(final long id, final List<ActivityItem> items) {
        return IntStream.range(DEFAULT_INDEX, items.size())
                .filter(new ItemIdPredicate(items, id, 1))
                .findFirst()
                .orElse(-1);  // Return -1 if item not found.
    }

    public static List<ActivityItem> groupActivities(List<ActivityItem> items) {
        // Two ratings of one subject share a window when their occurred_at times differ by at most
        // this many hours, either way; a window needs groupItemsMinimum ratings to become a group.
        int groupThresholdHours = 6;
        int groupItemsMinimum = 3;

        // First, index ratings for user vintage-ids.
        final Map<Long, List<ActivityItem>> activitiesBySubject = new HashMap<>();
        final Map<Long, List<ActivityItem>> resultActivitiesBySubject = new HashMap<>();
        final Set<ActivityItem> activitiesConnectedToStory = new HashSet<>(10);
        // Only ratings with a non-zero subject_id and an occurred_at are indexed, so later
        // getTime() calls on group members never see null. The per-subject lists are new lists, so
        // sorting them leaves the input order alone.
        for (final ActivityItem activityItem : items) {
            final ActivityItem.Type type = activityItem.getType();
            if (type != null && ActivityItem.Type.USER_RATED_WINE == type && activityItem.subject_id != 0 && activityItem.occurred_at != null) {
                if (!activitiesBySubject.containsKey(activityItem.subject_id)) {
                    activitiesBySubject.put(activityItem.subject_id, new ArrayList<>());
                }
                List<ActivityItem> activitiesList = activitiesBySubject.get(activityItem.subject_id);
                activitiesList.add(activityItem);
            }
        }

        // Now analyze each subject and group!
        for (Long subjectId : activitiesBySubject.keySet()) {
            List<ActivityItem> activitiesList = activitiesBySubject.get(subjectId);
            if (activitiesList.size() >= groupItemsMinimum) {

                // Sort activities on the Occurred.
                Collections.sort(activitiesList, new ActivityOccurredComparator());

                // Find the group that has the most items in it
                List<ActivityItem> groupedActivitiesItems = null;
                // Each rating anchors an inclusive ±6-hour window that includes itself. Example
                // with ratings at 0h, 4h, 9h and 20h, sorted newest first: anchor 20h holds {20h},
                // 9h holds {9h, 4h}, 4h holds {9h, 4h, 0h}, 0h holds {4h, 0h}; the 4h window wins
                // with three, and the 20h rating stays standalone.
                for (ActivityItem activityItem : activitiesList) {
                    List<ActivityItem> itemsInGroup = new ArrayList<>();
                    final long activityOccurredTimestamp = activityItem.occurred_at.getTime();
                    for (ActivityItem noTypeActivity : activitiesList) {
                        if (noTypeActivity.occurred_at.getTime() >= activityOccurredTimestamp - 1000L * 60L * 60L * groupThresholdHours &&
                                noTypeActivity.occurred_at.getTime() <= activityOccurredTimestamp + 1000L * 60L * 60L * groupThresholdHours) {
                            // On the same wine within x hours either way.
                            itemsInGroup.add(noTypeActivity);
                        }
                    }
                    // The strict comparison keeps the first anchor on a tie, which after the
                    // newest-first sort is the most recent one.
                    if (groupedActivitiesItems == null || groupedActivitiesItems.size() < itemsInGroup.size()) {
                        // New winner!
                        groupedActivitiesItems = itemsInGroup;
                    }
                }

                // Checked again because three ratings spread far apart still leave every window
                // below the minimum.
                if (groupedActivitiesItems != null && groupedActivitiesItems.size() >= groupItemsMinimum) {
                    // The winner gets grouped itself.
                    if (!resultActivitiesBySubject.containsKey(subjectId)) {
                        resultActivitiesBySubject.put(subjectId, new ArrayList<>());
                    }
                    List<ActivityItem> resultActivitiesList = resultActivitiesBySubject.get(subjectId);
                    resultActivitiesList.addAll(groupedActivitiesItems);
                }
            }
        }
        final List<ActivityItem> resultActivitiesList = new ArrayList<>(items.size());
        final List<ActivityItem> addedActivitiesToResult = new ArrayList<>();
        // Keeps input order, so each group lands where its first-met member stood. Items with a
        // null object_type are dropped, though they may still sit inside a group reached through
        // another member.
        for (ActivityItem item : items) {
            if (item.object_type == null) {
                continue;
            }
            if (addedActivitiesToResult.contains(item)) {
                continue;
            }

            //getting grouping activity items from resultActivitiesBySubject
            List<ActivityItem> groupingActivityItemsList = null;

            for (Long groupId : resultActivitiesBySubject.keySet()) {
                if (resultActivitiesBySubject.get(groupId).contains(item)) {
                    groupingActivityItemsList = resultActivitiesBySubject.get(groupId);
                    // Sorts the list stored in the map in place; the note split below builds a new
                    // list and keeps RATING_ORDER within each half.
                    Collections.sort(groupingActivityItemsList, ItemSortComparator.RATING_ORDER);

                    ArrayList<ActivityItem> groupActivitiesHavingNotes = new ArrayList<>();
                    ArrayList<ActivityItem> groupActivitiesNotHavingNotes = new ArrayList<>();

                    // Create separate groups of items with notes and items without notes
                    for (ActivityItem activityItem : groupingActivityItemsList) {
                        // A member counts as noted only when its object is a UserVintageBackend
                        // with a review whose note is non-empty.
                        if (activityItem.getObject() instanceof UserVintageBackend && ((UserVintageBackend) activityItem.getObject()).review != null &&
                                !TextUtils.isEmpty(((UserVintageBackend) activityItem.getObject()).review.getNote())) {
                            groupActivitiesHavingNotes.add(activityItem);
                        } else {
                            groupActivitiesNotHavingNotes.add(activityItem);
                        }
                    }

                    // Add groups of items with notes at the top
                    groupingActivityItemsList = new ArrayList<>();
                    groupingActivityItemsList.addAll(groupActivitiesHavingNotes);
                    groupingActivityItemsList.addAll(groupActivitiesNotHavingNotes);
                    break;
                }
            }

            // Marking every member as added before building the group item makes the loop skip the
            // other members later instead of emitting a second group.
            if (groupingActivityItemsList != null && !groupingActivityItemsList.isEmpty()) {
                // Add all activities of the group in the addedActivitiesToResult to
                // make sure to not add them twice in the result list
                addedActivitiesToResult.addAll(groupingActivityItemsList);

                ActivityItem groupActivityItem = new ActivityItem();
                // The grouped item takes id and subject_id from the first member after reordering,
                // which is a noted rating whenever any member has a note.
                groupActivityItem.id = groupingActivityItemsList.get(DEFAULT_INDEX).id;
                groupActivityItem.object_type = ActivityObjectType.grouped;
                groupActivityItem.subject_id = groupingActivityItemsList.get(DEFAULT_INDEX).subject_id;

                long wine_id = groupActivityItem.subject_id;
                // The story search centres on this first member's time, which need not be the
                // group's earliest or latest.
                Date occurredDate = groupingActivityItemsList.get(DEFAULT_INDEX).occurred_at;

                ActivityItem groupingActivity = null;
                // Find the story on the same subject closest to the group's occurred time, within 3 hours either way
                for (final ActivityItem activityItem : items) {
                    if (activityItem.occurred_at == null) {
                        continue;
                    }
                    // A story qualifies with object_type story, the group's subject_id and
                    // occurred_at within ±3 hours inclusive. Example: occurredDate 12:00 with
                    // stories at 10:30 and 14:00 picks 10:30, 90 minutes off against 120; on an
                    // exact tie the one met first in the input is kept.
                    if (activityItem.occurred_at.getTime() >= occurredDate.getTime() - TimeUnit.HOURS.toMillis(3) &&
                            activityItem.occurred_at.getTime() <= occurredDate.getTime() + TimeUnit.HOURS.toMillis(3)) {
                        // We're within 3 hours of the group
                        if (ActivityObjectType.story.equals(activityItem.object_type) && wine_id == activityItem.subject_id) {
                            // We have a match
                            if (groupingActivity == null) {
                                groupingActivity = activityItem;
                            } else if (Math.abs(activityItem.occurred_at.getTime() - occurredDate.getTime()) < Math.abs(groupingActivity.occurred_at.getTime() - occurredDate.getTime())) {
                                groupingActivity = activityItem;
                            }
                        }
                    }
                }

                GroupedActivities groupedActivities = new GroupedActivities();
                groupedActivities.activityItems = groupingActivityItemsList;
                groupedActivities.story = groupingActivity;


                groupActivityItem.setObject(groupedActivities);
                if (groupedActivities.story != null) {
                    activitiesConnectedToStory.add(groupedActivities.story);
                }
                resultActivitiesList.add(groupActivityItem);
            } else {
                resultActivitiesList.add(item);
            }
        }

        // Remove the connected activities to avoid duplicate
        for (ActivityItem remove : activitiesConnectedToStory) {
            // A story may already have been added on its own, before or after its group was built;
            // remove drops only the first equal element.
            resultActivitiesList.remove(remove);
        }
        resultActivitiesList.size();
        return resultActivitiesList;
    }
}
