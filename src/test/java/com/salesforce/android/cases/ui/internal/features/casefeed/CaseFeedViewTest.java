/*
 * Covers two CaseFeedActivity input rules against CaseStore. A whitespace-only message leaves Send
 * enabled but stores no comment. Building the feed with no EXTRA_CASE_ID extra fails with
 * IllegalStateException during setup.
 */
package com.salesforce.android.cases.ui.internal.features.casefeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.salesforce.android.cases.R;

import model.CaseStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The case feed's input rules: blank text enables Send but posts nothing; a feed needs a case id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CaseFeedViewTest {
    @Test
    public void blankCommentIsNotPosted() {
        // A real case is created first so that the feed has an id to open and its comments can be
        // counted afterwards.
        String caseId = CaseStore.createCase("Broken bottle").id;
        CaseFeedActivity feed = Robolectric.buildActivity(CaseFeedActivity.class,
                new Intent().putExtra("EXTRA_CASE_ID", caseId)).setup().get();
        CaseFeedView view = (CaseFeedView) feed.feedView;
        view.messageInput.setText("   ");
        // Three spaces are enough to enable Send, so blank text is rejected only when the button
        // is clicked.
        assertTrue(view.sendButton.isEnabled());
        view.findViewById(R.id.salesforce_send_message_button).performClick();
        assertEquals(0, CaseStore.getComments(caseId).size());
    }

    @Test
    public void missingCaseIdThrows() {
        // The intent carries no extras at all, so onCreate, which setup runs, finds no case id.
        assertThrows(IllegalStateException.class, () -> Robolectric.buildActivity(CaseFeedActivity.class).setup());
    }
}
