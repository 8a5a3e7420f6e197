/*
 * Stores a user vintage with a personal note and adds it as a row to a wine log adapter on a bare
 * activity. The row's edit action opens the note dialog, which must show the stored text. After
 * the text is changed and the positive button is clicked, the note read back from the database
 * must be the new one.
 */
package com.soltator.dialogfragments;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import adapters.AdapterHost;
import app.wine.detail.LogEntry;
import app.wine.detail.WineLogAdapter;
import pj.DaoSession;

/** The personal note row of the wine page's own log: its edit action opens the note, and the changed note is kept on the user vintage. */
@RunWith(RobolectricTestRunner.class)
public class AddEditPersonalNoteDialogFragmentTest {
    @Test
    public void theEditedNoteIsKept() {
        UserVintage userVintage = new UserVintage();
        userVintage.setPersonal_note("Bought for Anna");
        DaoSession.getUserVintageDao().insert(userVintage);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WineLogAdapter log = new WineLogAdapter(new AdapterHost(), activity, null);
        log.addPersonalNote(userVintage);
        LogEntry row = log.detailsAdapter.entries.get(0);

        // A null view is passed to the listener. Idling the main looper runs the fragment
        // transaction so the dialog can be found by its tag.
        row.actionClickListener.onClick(null);
        ShadowLooper.idleMainLooper();
        AddEditPersonalNoteDialogFragment dialog = (AddEditPersonalNoteDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("personal note");
        assertEquals("Bought for Anna", dialog.noteView.getText().toString());
        dialog.noteView.setText("Bought for Anna's birthday");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Clearing the session first makes the check read what was stored, not an object kept in
        // memory that already holds the edit.
        DaoSession.getSession().clear();
        assertEquals("Bought for Anna's birthday", DaoSession.getUserVintageDao().load(userVintage.getLocal_id()).getPersonal_note());
    }
}
