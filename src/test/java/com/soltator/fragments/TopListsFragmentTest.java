/*
 * Exercises the top lists tab inside MainActivity for two kinds of user, finding the tab each time
 * by scanning the activity's fragments. A signed-in user with profile_modified true gets editorial
 * and personal lists from the backend. The test waits for both load tasks to clear, then taps the
 * FeaturedItem row and expects a details launch for the first featured list. A guest with
 * profile_modified false sees only a region header and an empty-state row, and that row's button
 * starts RegisterActivity.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.RegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import items.EmptyStateItem;
import items.FeaturedItem;
import items.RegionHeaderItem;
import soltator.web.app.R;
import testutil.Backend;
import testutil.MainLooper;

/** The top lists tab on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class TopListsFragmentTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aSignedInUserSeesTheEditorialAndComputedListsAndOpensOne() throws Exception {
        // Signing up and then in makes this a signed-in user, and the returned id builds the
        // per-user lists path below.
        backend.signUp("toplists-tab@example.com", "secret1");
        long userId = backend.signIn("toplists-tab@example.com", "secret1").id;
        // commit() writes the flag synchronously, so it is in place before MainActivity is built;
        // the guest test sets it to false instead.
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).commit();
        // This is a single editorial list, id 71, which must later be among the featured lists.
        backend.post("admin/documents/toplists", "[{\"id\":71,\"name\":\"Summer whites\",\"image_id\":7100,\"updated_at\":\"2024-05-01T00:00:00.000Z\"}]");
        backend.post("admin/documents/users/" + userId + "/toplists", "[{\"id\":72,\"name\":\"Top reds\",\"country\":\"it\"}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The loop keeps the last TopListsFragment it finds; tab copies it into an effectively
        // final variable so the lambdas below can capture it.
        TopListsFragment fragment = null;
        for (Object candidate : main.getSupportFragmentManager().getFragments()) {
            if (candidate instanceof TopListsFragment) {
                fragment = (TopListsFragment) candidate;
            }
        }
        TopListsFragment tab = fragment;

        // The test waits until both load task fields are null again and topLists is not empty, so
        // it does not check a half-loaded tab.
        MainLooper.idleUntil(() -> tab.featuredLoadTask == null && tab.topListsLoadTask == null && !tab.topLists.isEmpty());
        // Child 0 of the flipper is expected here, as in the guest case.
        assertEquals(0, tab.viewFlipper.getDisplayedChild());
        int featured = -1;
        // Finds the position of the FeaturedItem row. If there are several, the last one wins; if
        // there are none, featured stays -1.
        for (int i = 0; i < tab.adapter.getCount(); i++) {
            if (tab.adapter.getItem(i) instanceof FeaturedItem) featured = i;
        }
        // The row's view is built straight from the adapter with a throwaway FrameLayout parent,
        // so that its rlForFeatured area exists and can be clicked.
        tab.adapter.getView(featured, null, new FrameLayout(main)).findViewById(R.id.rlForFeatured).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Other tests' lists may stand in the backend too: the featured row is the first featured list.
        assertEquals(tab.featuredLists.get(0).getId().longValue(), next.getLongExtra("TopListId", 0));
        // List 71 only has to be among the featured lists, not first, since other lists may be
        // there too.
        boolean found = false;
        for (com.soltator.databasemanager.vivinomodels.TopList list : tab.featuredLists) {
            found |= list.getId() == 71L;
        }
        org.junit.Assert.assertTrue(found);
    }

    @Test
    public void aGuestSeesTheEmptyStateWhoseButtonLeadsToRegistration() {
        // Setting the flag to false, with no sign-in, makes this the guest case.
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TopListsFragment fragment = null;
        for (Object candidate : main.getSupportFragmentManager().getFragments()) {
            if (candidate instanceof TopListsFragment) {
                fragment = (TopListsFragment) candidate;
            }
        }

        assertEquals(0, fragment.viewFlipper.getDisplayedChild());
        // There must be exactly two rows, a RegionHeaderItem followed by an EmptyStateItem, so no
        // lists are shown to a guest.
        assertEquals(2, fragment.adapter.getCount());
        assertEquals(RegionHeaderItem.class, fragment.adapter.getItem(0).getClass());
        assertEquals(EmptyStateItem.class, fragment.adapter.getItem(1).getClass());
        // The empty-state row's txtLetsDoIt button is clicked on a view built from adapter
        // position 1.
        fragment.adapter.getView(1, null, new FrameLayout(main)).findViewById(R.id.txtLetsDoIt).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
    }
}
