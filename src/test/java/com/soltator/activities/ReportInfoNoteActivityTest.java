/*
 * Drives the note editor through Robolectric. It starts the activity with a type and a value in
 * its intent and checks that the text field shows the value. It then edits the text, presses Done
 * and reads back the result the activity set.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import soltator.web.app.R;

/** The note editor: it opens with the given text and Done returns the edited text. */
@RunWith(RobolectricTestRunner.class)
public class ReportInfoNoteActivityTest {
    @Test
    public void doneReturnsTheEditedText() {
        // Only the value extra is checked against the field; the type extra travels with it as the
        // editor's caller would send it.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ReportInfoNoteActivity.class)
                .putExtra("SubActivityType", "wine_name").putExtra("SubActivityValue", "Reserva");
        ReportInfoNoteActivity activity = Robolectric.buildActivity(ReportInfoNoteActivity.class, intent).setup().get();
        assertEquals("Reserva", activity.commentsEdit.getText().toString());

        activity.commentsEdit.setText("Gran Reserva");
        // Done is simulated by calling the menu handler directly with a menu item carrying the
        // action_done id, so no toolbar has to be laid out or tapped.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Gran Reserva", shadowOf(activity).getResultIntent().getStringExtra("value"));
    }
}
