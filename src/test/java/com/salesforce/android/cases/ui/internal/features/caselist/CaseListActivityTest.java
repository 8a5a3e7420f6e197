/*
 * Drives the support cases flow from start to end. CaseListActivity starts empty, and its create
 * button adds one case. Tapping that row starts CaseFeedActivity, where sending typed text adds
 * one comment and clears the input. Robolectric records started activities instead of launching
 * them, so the feed is built by hand from the intent the list recorded.
 */
package com.salesforce.android.cases.ui.internal.features.caselist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.salesforce.android.cases.R;
import com.salesforce.android.cases.ui.internal.features.casefeed.CaseFeedActivity;
import com.salesforce.android.cases.ui.internal.features.casefeed.CaseFeedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The support cases: create a case in the list, open its feed and post a comment there. */
@RunWith(RobolectricTestRunner.class)
public class CaseListActivityTest {
    @Test
    public void createdCaseOpensItsFeedWhereACommentIsPosted() {
        CaseListActivity list = Robolectric.buildActivity(CaseListActivity.class).setup().get();
        CaseListView view = (CaseListView) list.listView;
        assertTrue(view.isEmpty());

        view.findViewById(R.id.create_case_button).performClick();
        // The RecyclerView has no child views until it is measured and laid out; without these two
        // calls, getChildAt(0) would return null.
        view.recyclerView.measure(0, 0);
        view.recyclerView.layout(0, 0, 1080, 1920);
        assertEquals(1, view.adapter.getItemCount());
        view.recyclerView.getChildAt(0).performClick();

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CaseFeedActivity.class.getName(), next.getComponent().getClassName());
        CaseFeedActivity feed = Robolectric.buildActivity(CaseFeedActivity.class, next).setup().get();
        CaseFeedView feedView = (CaseFeedView) feed.feedView;
        EditText input = feedView.findViewById(R.id.salesforce_message_input);
        input.setText("My order has not arrived");
        feedView.findViewById(R.id.salesforce_send_message_button).performClick();
        // Posting the comment finishes through the main looper, so the looper is drained before
        // the adapter count and the emptied input are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, feedView.feedAdapter.getItemCount());
        assertEquals("", input.getText().toString());
    }
}
