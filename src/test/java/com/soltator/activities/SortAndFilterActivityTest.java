/*
 * Seeds the user's wines from UserWineRows before each test, then opens the sort and filter screen
 * with a starting selection keyed by filter category. The first test checks the values the
 * country, grape, food and place sections list, and that Find wines returns the selection
 * unchanged. The second checks what reset leaves. A helper collects a section's item names by its
 * filter category.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.tasks.FilterItem;
import app.tasks.FilterAdapter;

import com.soltator.CoreApplication;
import com.soltator.database.WineListType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import search.SearchFilterCategory;
import soltator.web.app.R;
import toggles.ToggleView;

/** The sort and filter screen over the user's stored wines: its sections and its result. */
@RunWith(RobolectricTestRunner.class)
public class SortAndFilterActivityTest {
    @Before
    public void setUp() {
        UserWineRows.insert();
    }

    @Test
    public void listsTheSectionsOfTheUsersWinesAndReturnsTheSelection() {
        // The starting selection is passed as string lists and should come back unchanged once
        // Find wines is tapped.
        HashMap<SearchFilterCategory, List<String>> selection = new HashMap<>();
        selection.put(SearchFilterCategory.SORT, Collections.singletonList("3"));
        selection.put(SearchFilterCategory.COUNTRY, Collections.singletonList("fr"));
        selection.put(SearchFilterCategory.GRAPE, Collections.singletonList("5"));
        SortAndFilterActivity activity = open(selection);

        // Countries are compared as a set, since only membership is checked; France and Spain come
        // from the two seeded wines' regions.
        assertEquals(new HashSet<>(Arrays.asList("France", "Spain")), new HashSet<>(names(activity.filterAdapter, SearchFilterCategory.COUNTRY)));
        // Only wine 200 has grape and food links, and only user vintage 2 has a scan place, so
        // each of these sections has a single entry.
        assertEquals(Collections.singletonList("Sauvignon Blanc"), names(activity.filterAdapter, SearchFilterCategory.GRAPE));
        assertEquals(Collections.singletonList("Shellfish"), names(activity.filterAdapter, SearchFilterCategory.FOOD));
        assertEquals(Collections.singletonList("Wine bar"), names(activity.filterAdapter, SearchFilterCategory.PLACE));
        activity.findViewById(R.id.find_wines).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The selection comes back as the same serialized HashMap extra it was sent in.
        HashMap<?, ?> returned = (HashMap<?, ?>) result.getSerializableExtra("selection");
        assertEquals(Collections.singletonList("3"), returned.get(SearchFilterCategory.SORT));
        assertEquals(Collections.singletonList("fr"), returned.get(SearchFilterCategory.COUNTRY));
        assertEquals(Collections.singletonList("5"), returned.get(SearchFilterCategory.GRAPE));
        // With a grape chosen, the blended switch (off here) is returned as it is.
        assertFalse(result.getBooleanExtra("blended", true));
    }

    @Test
    public void resetKeepsOnlyTheFirstSort() {
        HashMap<SearchFilterCategory, List<String>> selection = new HashMap<>();
        selection.put(SearchFilterCategory.SORT, Collections.singletonList("3"));
        selection.put(SearchFilterCategory.GRAPE, Collections.singletonList("5"));
        SortAndFilterActivity activity = open(selection);

        // Reset is triggered through the menu handler with a menu item carrying the reset id, and
        // then Find wines returns whatever is left.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_reset));
        activity.findViewById(R.id.find_wines).performClick();

        HashMap<?, ?> returned = (HashMap<?, ?>) shadowOf(activity).getResultIntent().getSerializableExtra("selection");
        // After reset the sort holds 0, and grape and wine type map to empty lists that are
        // present in the map rather than missing.
        assertEquals(Collections.singletonList("0"), returned.get(SearchFilterCategory.SORT));
        assertEquals(Collections.emptyList(), returned.get(SearchFilterCategory.GRAPE));
        assertEquals(Collections.emptyList(), returned.get(SearchFilterCategory.WINE_TYPE));
    }

    /** Opened with the extras the wine list's sort and filter bar passes. */
    private static SortAndFilterActivity open(HashMap<SearchFilterCategory, List<String>> selection) {
        // Opened for the all-wines list with the blended switch shown but off, so the returned
        // blended flag can be checked against false.
        Intent intent = new Intent(CoreApplication.instance, SortAndFilterActivity.class)
                .putExtra("type", WineListType.ALL_WINES)
                .putExtra("selection", selection)
                .putExtra("show blended", true)
                .putExtra("blended", false);
        return Robolectric.buildActivity(SortAndFilterActivity.class, intent).setup().get();
    }

    private static List<String> names(FilterAdapter adapter, SearchFilterCategory category) {
        List<String> names = new ArrayList<>();
        for (Object section : adapter.sections) {
            // Sections mix types, and only ToggleView sections carry a filter category and items,
            // so any others are skipped. A category with no matching section yields an empty list.
            if (section instanceof ToggleView && ((ToggleView) section).filterType == category) {
                for (FilterItem item : ((ToggleView) section).items) {
                    names.add(item.name);
                }
            }
        }
        return names;
    }
}
