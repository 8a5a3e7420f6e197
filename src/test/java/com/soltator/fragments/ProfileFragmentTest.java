package com.soltator.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;
import testutil.MainLooper;

/** The home screen's profile tab shows the signed-in user as the server has them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theProfileTabShowsTheSignedInUser() throws Exception {
        backend.signUp("profile-tab@example.com", "secret1");
        long userId = backend.signIn("profile-tab@example.com", "secret1").id;
        Intent intent = new Intent(CoreApplication.instance, MainActivity.class).putExtra("show_tab", 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ProfileFragment profile = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileFragment) profile = (ProfileFragment) fragment;
        }
        ProfileFragment tab = profile;

        MainLooper.idleUntil(() -> tab.user != null && "Ada".equals(tab.user.getAlias()));
        assertEquals(userId, (long) tab.user.getId());
    }
}
