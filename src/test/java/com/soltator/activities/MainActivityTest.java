/*
 * Runs MainActivity under Robolectric. A show_tab extra selects the pager page, and the first
 * launch asks once for a dark-mode choice and stores it. The notifications icon opens
 * NotificationsActivity, and the share action sends the store link through a chooser.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testutil.MainLooper;

/** The home screen: the tab an extra asks for, and the one-time dark-mode question. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void opensTheAskedTabAndAsksForDarkModeOnce() {
        Intent intent = new Intent(CoreApplication.instance, MainActivity.class).putExtra("show_tab", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(2, main.binding.viewPager.getCurrentItem());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        // Picks the choice at position 1, which together with the positive button is expected to
        // turn night mode on and store "2" under pref_key_dark_mode.
        choices.performItemClick(choices, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Night mode is applied later on the looper, so the test waits for it rather than reading
        // it at once.
        MainLooper.idleUntil(() -> AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES);
        assertEquals("2", CoreApplication.instance.getPreferences().getString("pref_key_dark_mode", null));

        // Clearing the recorded dialogs lets the second launch show that no question is asked once
        // a choice is stored.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theNotificationsIconOpensTheNotifications() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until notificationsIcon is set, as it is not ready straight after setup.
        MainLooper.idleUntil(() -> main.notificationsIcon);

        main.notificationsIcon.performClick();
        Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shareAppSendsTheStoreLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Runs the pending main-looper tasks before the menu action is triggered.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        main.binding.toolbar.getMenu().performIdentifierAction(soltator.web.app.R.id.action_share, 0);

        Intent chooser = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        // The started intent is a chooser; the SEND intent carrying the text sits in its
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Soltator https://play.google.com/store/apps/details?id=soltator.web.app", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
