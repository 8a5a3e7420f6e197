package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import items.EmptyStateItem;
import items.RegionHeaderItem;
import soltator.web.app.R;

/** The top lists tab on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class TopListsFragmentTest {
    @Test
    public void aGuestSeesTheEmptyStateWhoseButtonLeadsToRegistration() {
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TopListsFragment fragment = null;
        for (Object candidate : main.getSupportFragmentManager().getFragments()) {
            if (candidate instanceof TopListsFragment) {
                fragment = (TopListsFragment) candidate;
            }
        }

        assertEquals(0, fragment.viewFlipper.getDisplayedChild());
        assertEquals(2, fragment.adapter.getCount());
        assertEquals(RegionHeaderItem.class, fragment.adapter.getItem(0).getClass());
        assertEquals(EmptyStateItem.class, fragment.adapter.getItem(1).getClass());
        fragment.adapter.getView(1, null, new FrameLayout(main)).findViewById(R.id.txtLetsDoIt).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
    }
}
