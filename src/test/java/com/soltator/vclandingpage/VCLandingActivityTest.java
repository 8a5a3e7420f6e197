/*
 * Opens VCLandingActivity and waits for its RecyclerView to get an adapter and a first child. It
 * then checks that the top card is shorter than the list, scrolls to adapter position 2 and checks
 * that the card there has the plain easy-checkout description. Last, it checks that opening the
 * page stored "pref_vc_landing_visited" as true.
 */
package com.soltator.vclandingpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.wineexplorer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.MainLooper;

/** The shop landing page: without Google Pay the checkout card shows the plain checkout text. */
@RunWith(RobolectricTestRunner.class)
public class VCLandingActivityTest {
    @Test
    public void withoutGooglePayTheCheckoutCardIsThePlainOne() {
        VCLandingActivity activity = Robolectric.buildActivity(VCLandingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // The adapter may be set only after work handed to the main looper, so this waits until it
        // is non-null.
        MainLooper.idleUntil(() -> list.getAdapter());
        // The shop card on top leaves room for the cards below it.
        android.view.View top = MainLooper.idleUntil(() -> list.getChildAt(0));
        assertTrue(top.getHeight() < list.getHeight());
        // Scrolling binds the third card; its holder exists only after the looper has run layout,
        // hence the wait below.
        list.scrollToPosition(2);
        VCLandingActivity.CardViewHolder checkout = MainLooper.idleUntil(() -> (VCLandingActivity.CardViewHolder) list.findViewHolderForAdapterPosition(2));
        assertEquals(activity.getString(R.string.easy_checkout_description), checkout.descriptionView.getText().toString());
        // The preference defaults to false here, so this passes only if the activity itself wrote
        // true.
        assertTrue(CoreApplication.instance.getPreferences().getBoolean("pref_vc_landing_visited", false));
    }
}
