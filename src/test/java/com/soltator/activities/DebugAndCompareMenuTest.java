/*
 * Opens two debug screens from the home screen's overflow menu and checks their content. One is
 * the compare list row built from a stored quick-compare entry; the other is a percentile input
 * tied to a preference. openFromMenu checks that the menu item starts the expected screen, then
 * builds that screen from the captured intent, so its extras reach it.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.QuickCompare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import pj.DaoSession;
import soltator.web.app.R;

/** Screens of the home screen's overflow menu: compare wines and the percentile overrides. */
@RunWith(RobolectricTestRunner.class)
public class DebugAndCompareMenuTest {
    private static <T extends android.app.Activity> T openFromMenu(int itemId, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(itemId));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void compareWinesListsTheComparedWinesAndOpensOne() {
        // The stored wine rows seeded here supply the title that the first compare row must show.
        UserWineRows.insert();
        DaoSession.getQuickCompareDao().insert(new QuickCompare(null, 11L, 3L));
        CompareWinesActivity compare = openFromMenu(R.id.action_compare, CompareWinesActivity.class);

        // The list is the first child of the content view. Robolectric runs no layout here, so
        // measuring and laying it out by hand creates the rows before getChildAt.
        RecyclerView rows = (RecyclerView) ((android.view.ViewGroup) compare.findViewById(android.R.id.content)).getChildAt(0);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        TextView row = (TextView) rows.getChildAt(0);
        assertEquals("Rioja Reserva 2015", row.getText().toString());
        row.performClick();
        assertEquals(VintageDetailsActivity.class.getName(), shadowOf(compare).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTypedPercentileOverridesTheAssignedOne() {
        // The seeded 70 tests the reading direction: the first input must show the stored value.
        CoreApplication.instance.getPreferences().edit().putInt("percentile-banner", 70).commit();
        OverridePercentileActivity screen = openFromMenu(R.id.action_percentile_override, OverridePercentileActivity.class);
        RecyclerView rows = (RecyclerView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        OverridePercentileActivity.InputAdapter.Input input = (OverridePercentileActivity.InputAdapter.Input) rows.findViewHolderForAdapterPosition(0);
        assertEquals("70", input.inputView.getText().toString());

        // Setting the text alone updates the preference, with no save action, which shows the
        // override is written as typed.
        input.inputView.setText("5");
        assertEquals(5, CoreApplication.instance.getPreferences().getInt("percentile-banner", -1));
    }
}
