package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;

import com.soltator.CoreApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import testutil.Backend;
import testutil.MainLooper;

/** A wine list picture whose text is read: the wines stored in the backend that its lines name are listed, and a tapped one, or the next one, opens. */
@RunWith(RobolectricTestRunner.class)
public class WineListScanTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aWineListWhoseTextIsReadShowsTheWinesItNames() throws Exception {
        backend.signUp("winelist-text@example.com", "secret1");
        backend.signIn("winelist-text@example.com", "secret1");
        backend.post("admin/documents/vintages/3300", "{\"id\":3300,\"year\":\"2016\",\"wine\":{\"id\":330,\"name\":\"Rosso Piano\"}}");
        backend.post("admin/documents/vintages/3301", "{\"id\":3301,\"year\":\"2019\",\"wine\":{\"id\":331,\"name\":\"Bianco Colle\"}}");
        File picture = new File(CoreApplication.instance.getCacheDir(), "list.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Intent intent = new Intent(CoreApplication.instance, ScanningWineListImageActivity.class).setData(Uri.fromFile(picture));
        ScanningWineListImageActivity scanning = Robolectric.buildActivity(ScanningWineListImageActivity.class, intent).create().get();
        // The recognizer stand-in has no model, so the test hands over the text as a recognizer would.
        new app.callbacks3.MenuScanCallback(scanning).onTextFound("Rosso Piano 2016   45\nHouse white   20\nBianco Colle 2019   30");

        Intent result = shadowOf(scanning).getNextStartedActivity();
        assertEquals(WineListResultActivity.class.getName(), result.getComponent().getClassName());
        WineListResultActivity activity = Robolectric.buildActivity(WineListResultActivity.class, result).setup().get();
        MainLooper.idleUntil(() -> activity.matches.size() == 2);
        assertEquals(3300L, (long) activity.matches.get(0).getVintage().getId());
        assertEquals("Rosso Piano 2016", activity.matchAdapter.getItem(0).toString());

        // A tapped wine is named and its page opens.
        ListView list = (ListView) ((ViewGroup) activity.wineNameView.getParent()).getChildAt(3);
        MainLooper.idleUntil(() -> list.getChildCount() == 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent winePage = MainLooper.idleUntil(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(VintageDetailsActivity.class.getName(), winePage.getComponent().getClassName());
        assertEquals(3300L, winePage.getLongExtra("VINTAGE_ID", 0));
        assertEquals("Rosso Piano 2016", activity.wineNameView.getText().toString());

        // Next goes to the following wine on the list, the last one.
        activity.nextButton.performClick();
        Intent nextPage = MainLooper.idleUntil(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(3301L, nextPage.getLongExtra("VINTAGE_ID", 0));
        assertEquals("Bianco Colle 2019", nextPage.getStringExtra("referrer"));
        assertFalse(activity.nextButton.isEnabled());
    }
}
