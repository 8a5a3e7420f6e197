/*
 * Checks AllWinesStylesActivity. Style names come from the local WineStyle table, and rating
 * figures come from the backend's per-user wine_styles document, joined on style id. A style with
 * no backend entry shows 0 ratings; a style with an entry shows its average and count. Argentinian
 * Malbec is listed before Bordeaux White even though Bordeaux White was inserted first.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.WineStyle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pj.DaoSession;
import testutil.Backend;
import testutil.MainLooper;

/** All wine styles: every style, with the signed-in user's ratings of it as the backend counts them. */
@RunWith(RobolectricTestRunner.class)
public class AllWinesStylesActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void everyStyleShowsTheUsersRatingsOfIt() throws Exception {
        backend.signUp("styles@example.com", "s3cret");
        // The signed-in user's id becomes part of the document path below, so the figures belong
        // to that user.
        long userId = backend.signIn("styles@example.com", "s3cret").getId();
        // style_id 9 matches Bordeaux White's id below, which gives it 3 ratings averaging 4.5;
        // style 8 has no entry.
        backend.post("admin/documents/users/" + userId + "/wine_styles", "[{\"id\": 1, \"style_id\": 9, \"ratings_count\": 3, \"ratings_average\": 4.5}]");
        DaoSession.getWineStyleDao().insert(new WineStyle(9L, "Bordeaux White", null, null, null, null));
        DaoSession.getWineStyleDao().insert(new WineStyle(8L, "Argentinian Malbec", null, null, null, null));

        AllWinesStylesActivity screen = Robolectric.buildActivity(AllWinesStylesActivity.class).setup().get();
        // Returns null while styles is still empty, which keeps idleUntil draining the looper.
        MainLooper.idleUntil(() -> screen.styles.isEmpty() ? null : screen.styles);
        // Measuring and laying out the list creates its row views; without it, getChildAt would
        // find nothing.
        screen.list.measure(0, 0);
        screen.list.layout(0, 0, 1000, 2000);

        assertEquals("Argentinian Malbec: 0 ratings", row(screen.list.getChildAt(0)));
        assertEquals("Bordeaux White: 4.5 · 3 ratings", row(screen.list.getChildAt(1)));
    }

    /**
     * Joins a row's two standard text views with ": ", so "Argentinian Malbec" and "0 ratings"
     * become "Argentinian Malbec: 0 ratings".
     */
    private static String row(View row) {
        return ((TextView) row.findViewById(android.R.id.text1)).getText() + ": " + ((TextView) row.findViewById(android.R.id.text2)).getText();
    }
}
