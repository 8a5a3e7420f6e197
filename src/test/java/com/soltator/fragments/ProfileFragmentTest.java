/*
 * Checks the profile screen, both in MainActivity's profile tab and in UserProfileActivity,
 * against seeded backend documents. Helpers find the ProfileFragment and tap a header link to read
 * the intent it starts. Another helper finds a section row by title after forcing a layout, and
 * one more builds an own profile with stored user statistics. The tests cover the own tab's links
 * and wine-club row, and a followers list that opens another user's profile. They also cover that
 * user's top styles leading to their achievements, an own profile with no followings count, and an
 * event rebinding the profile without adding sections.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.CellarListActivity;
import com.soltator.activities.FollowersActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyWishlistActivity;
import com.soltator.activities.WishListedWinesActivity;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.marketsection.fragments.AchievementsFragment;
import com.soltator.profile.TasteProfileAchievementsListActivity;
import com.soltator.profile.UserProfileActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import events.BackgroundImageDeletedEvent;
import pj.DaoSession;
import soltator.web.app.R;
import testutil.Backend;
import testutil.MainLooper;

/** The home screen's profile tab (drawn with native graphics) and the links of a profile's header. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileFragmentTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Returns the first ProfileFragment the activity's manager holds, or null when none is
     * attached.
     */
    private static ProfileFragment profileOf(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileFragment) return (ProfileFragment) fragment;
        }
        return null;
    }

    /** Taps a header link and answers the screen it starts. */
    private static Intent tap(Activity activity, ProfileFragment profile, int link) {
        // The link exists only once the list has bound the header, so the wait comes before the
        // click. The intent returned is the next one recorded, so any earlier starts must already
        // have been read.
        View view = MainLooper.idleUntil(() -> profile.recyclerView.findViewById(link));
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theProfileTabShowsTheSignedInUserAndItsLinksOpenTheirScreens() throws Exception {
        backend.signUp("profile-tab@example.com", "secret1");
        // The id from signIn keys the wine-club documents seeded below.
        long userId = backend.signIn("profile-tab@example.com", "secret1").id;
        backend.post("admin/documents/users/" + userId + "/wine_clubs", "[{\"id\": 7, \"name\": \"Club Seven\"}]");
        backend.post("admin/documents/users/" + userId + "/wine_club_subscriptions", "[{\"id\": 3, \"ixdaTixId\": 7}]");
        backend.post("admin/documents/wine_clubs/7/subscriptions/3", "{\"id\": 3}");
        // The override is committed before the activity is built, setting wine_club_entry_points
        // so that the club row can appear.
        CoreApplication.instance.getPreferences().edit().putString("tweaks override", "{\"wine_club_entry_points\": \"1\"}").commit();
        Intent intent = new Intent(CoreApplication.instance, MainActivity.class).putExtra("show_tab", 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ProfileFragment tab = profileOf(main);

        // Waits until the loaded user carries the alias the backend gives this account.
        MainLooper.idleUntil(() -> tab.user != null && "Ada".equals(tab.user.getAlias()));
        assertEquals(userId, (long) tab.user.getId());
        assertEquals(MyWishlistActivity.class.getName(), tap(main, tab, R.id.profile_wishlist).getComponent().getClassName());
        assertEquals(CellarListActivity.class.getName(), tap(main, tab, R.id.profile_cellar).getComponent().getClassName());
        assertEquals(com.soltator.marketsection.activities.OrderHistoryActivity.class.getName(), tap(main, tab, R.id.profile_orders).getComponent().getClassName());
        Intent followers = tap(main, tab, R.id.profile_followers);
        assertEquals(FollowersActivity.class.getName(), followers.getComponent().getClassName());
        assertEquals("Ada", followers.getStringExtra("user_name"));
        // The club row's text fills in after its own load, so the tap waits until it reads the
        // club's name.
        MainLooper.idleUntil(() -> ((TextView) tab.recyclerView.findViewById(R.id.profile_club)).getText().toString().equals("Club Seven"));
        Intent club = tap(main, tab, R.id.profile_club);
        assertEquals(IxdaTixSubscriptionManagementActivity.class.getName(), club.getComponent().getClassName());
        // The intent carries the club id 7 from the seeded subscription, not the subscription id
        // 3.
        assertEquals(7L, club.getLongExtra("wine_club_id", 0));
    }

    @Test
    public void aFollowerRowNamesTheFollowerAndOpensTheirProfile() throws Exception {
        backend.signUp("followed@example.com", "secret1");
        long userId = backend.signIn("followed@example.com", "secret1").id;
        // A second user is created through the users endpoint, and its id is pulled from the
        // fetched JSON by regex. Because the leading .* is greedy, the regex keeps the last "id":
        // followed by digits in the text.
        backend.post("users", "{\"email\": \"bea@example.com\", \"password\": \"secret1\", \"alias\": \"Bea\"}");
        String bea = backend.get("users/Bea");
        long beaId = Long.parseLong(bea.replaceAll(".*\"id\":(\\d+).*", "$1"));
        // The followers document reuses the fetched user JSON unchanged.
        backend.post("admin/documents/users/" + userId + "/followers", "[" + bea + "]");
        Intent intent = new Intent(CoreApplication.instance, FollowersActivity.class).putExtra("user_name", "Ada");
        FollowersActivity followers = Robolectric.buildActivity(FollowersActivity.class, intent).setup().get();

        // The list holds two items for one follower, and position 1 is taken as the follower's
        // row.
        MainLooper.idleUntil(() -> followers.listItems.size() == 2);
        ListView list = followers.listView;
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Bea", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        row.performClick();
        Intent profileIntent = shadowOf(followers).getNextStartedActivity();
        // The recorded intent is built into UserProfileActivity by hand. On another user's profile
        // the wishlist link opens that user's list and the cellar link is hidden.
        UserProfileActivity other = Robolectric.buildActivity(UserProfileActivity.class, profileIntent).setup().get();
        ProfileFragment profile = profileOf(other);
        MainLooper.idleUntil(() -> profile.user != null);
        assertEquals(beaId, (long) profile.user.getId());
        Intent wishlist = tap(other, profile, R.id.profile_wishlist);
        assertEquals(WishListedWinesActivity.class.getName(), wishlist.getComponent().getClassName());
        assertEquals(beaId, wishlist.getLongExtra("arg_user_id", 0));
        assertEquals(View.GONE, profile.recyclerView.findViewById(R.id.profile_cellar).getVisibility());
    }

    /** The profile's section row with this title, once laid out; null while there is none. */
    private static View section(ProfileFragment profile, String title) {
        // Measuring to 1080 by 20000 pixels and laying out makes the RecyclerView create child
        // views for every row within that height. Rows further down would not be searched.
        profile.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        profile.recyclerView.layout(0, 0, 1080, 20000);
        for (int i = 0; i < profile.recyclerView.getChildCount(); i++) {
            TextView rowTitle = profile.recyclerView.getChildAt(i).findViewById(R.id.profile_section_title);
            if (rowTitle != null && title.contentEquals(rowTitle.getText())) return profile.recyclerView.getChildAt(i);
        }
        return null;
    }

    @Test
    public void anotherUsersTopStylesAreLoadedAndOpenTheirAchievements() throws Exception {
        backend.signUp("viewer@example.com", "secret1");
        backend.signIn("viewer@example.com", "secret1");
        backend.post("users", "{\"email\": \"cleo@example.com\", \"password\": \"secret1\", \"alias\": \"Cleo\"}");
        long cleoId = Long.parseLong(backend.get("users/Cleo").replaceAll(".*\"id\":(\\d+).*", "$1"));
        // One style with a 4.5 average. Its section text is expected to be the style name, two
        // spaces, then the average.
        backend.post("admin/documents/users/" + cleoId + "/wine_styles", "[{\"id\": 1, \"style_id\": 9, \"level_id\": 3, \"ratings_count\": 3, \"ratings_average\": 4.5,"
                + " \"rankings\": {\"country\": {\"current_rank\": 2}}, \"style\": {\"id\": 9, \"name\": \"Bordeaux White\"}}]");
        Intent intent = new Intent(CoreApplication.instance, UserProfileActivity.class).putExtra("arg_user_id", cleoId);
        UserProfileActivity other = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        ProfileFragment profile = profileOf(other);

        // section answers null until the row exists, and that null is what the wait repeats on.
        View stats = MainLooper.idleUntil(() -> section(profile, other.getString(R.string.profile_top_wine_styles)));
        assertEquals("Bordeaux White  4.5", ((TextView) stats.findViewById(R.id.profile_section_text)).getText().toString());
        stats.performClick();
        Intent achievements = shadowOf(other).getNextStartedActivity();
        assertEquals(cleoId, achievements.getLongExtra("arg_user_id", 0));
        TasteProfileAchievementsListActivity list = Robolectric.buildActivity(TasteProfileAchievementsListActivity.class, achievements).setup().get();
        // The achievements fragment must list the same single style, loaded for the user id
        // carried in the intent.
        AchievementsFragment fragment = (AchievementsFragment) list.getSupportFragmentManager().findFragmentById(R.id.container);
        MainLooper.idleUntil(() -> fragment.adapter.getItemCount() == 1);
        assertEquals("Bordeaux White", fragment.adapter.getItem(0).name);
    }

    /** The own profile tab, for a signed-in user stored as the app stores it on sign-in. */
    private static ProfileFragment ownProfile(Backend backend, String email, Integer followings) throws Exception {
        backend.signUp(email, "secret1");
        com.soltator.restmanager.vivinomodels.UserBackend user = backend.signIn(email, "secret1");
        // Saving the user as sign-in does makes it the own user for MainActivity. The statistics
        // row keyed by its id carries the followings count, which may be null.
        app.support.ActivityNavigator.saveUser(user);
        DaoSession.getSession().getUserStatisticsDao().insertOrReplace(new UserStatistics(user.getId(), 3, null, followings));
        Intent intent = new Intent(CoreApplication.instance, MainActivity.class).putExtra("show_tab", 4);
        return profileOf(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
    }

    @Test
    public void theOwnProfileOpensWithoutAFollowingsCount() throws Exception {
        ProfileFragment tab = ownProfile(backend, "no-followings@example.com", null);
        // Being resumed shows that setup completed with a null followings count.
        assertTrue(tab.isResumed());
    }

    @Test
    public void rebindingTheOwnProfileAddsNoSectionTwice() throws Exception {
        ProfileFragment tab = ownProfile(backend, "rebind@example.com", 2);
        // The section count is taken once the stats section has loaded. Posting
        // BackgroundImageDeletedEvent must then rebind the profile without growing it.
        MainLooper.idleUntil(() -> tab.statsSection != null);
        int sections = tab.adapter.items.size();
        EventBus.getDefault().post(new BackgroundImageDeletedEvent());
        assertEquals(sections, tab.adapter.items.size());
    }
}
