/*
 * Covers MoodImageDetailsActivity both on its own and as opened from VintageDetailsActivity.
 * Opened directly, it pages through the label photos stored for a vintage and answers rate-it-now
 * with an action request in its result. answerToTheOwnPhoto() builds the wine page for a user
 * entry, taps its own photo, and taps a button on the photo screen. It then feeds that screen's
 * result back to the wine page and returns what the page starts next. A vintage with no photos
 * closes the screen.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import app.support.DetailBuilder;
import pj.DaoSession;
import soltator.web.app.R;
import testutil.Backend;
import testutil.MainLooper;

/** The user's own label photos of a vintage, newest first, reached from the wine page; none closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class MoodImageDetailsActivityTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Only the vintage id is passed; the screen finds the photos itself in the local database.
     */
    private static MoodImageDetailsActivity open(long vintageId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MoodImageDetailsActivity.class).putExtra("VINTAGE_ID", vintageId);
        return Robolectric.buildActivity(MoodImageDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void pagesThroughTheLabelPhotosNewestFirstAndOffersToRateTheWine() {
        Vintage vintage = new Vintage();
        vintage.setId(3010L);
        DaoSession.getVintageDao().insert(vintage);
        // Two entries for vintage 3010, both with the same scan date, get label images 1.jpg and
        // 2.jpg in that order.
        for (long id = 1; id <= 2; id++) {
            LabelScan scan = new LabelScan();
            scan.setImage_id("file:///labels/" + id + ".jpg");
            UserVintage userVintage = new UserVintage();
            userVintage.setVintage_id(3010L);
            userVintage.setScanned_at(new Date(0));
            // insert() returns the new scan's row id, which links the entry to its photo.
            userVintage.setLocal_label_id(DaoSession.getSession().getLabelScanDao().insert(scan));
            DaoSession.getUserVintageDao().insert(userVintage);
        }
        MoodImageDetailsActivity activity = open(3010L);

        MainLooper.idleUntil(() -> activity.viewPager.getAdapter() != null);
        assertEquals(2, activity.imageAdapter.getItemCount());
        // The scan dates are equal, yet 2.jpg, stored last, is expected first, so ties go to the
        // later entry.
        assertEquals("file:///labels/2.jpg", activity.imageAdapter.items.get(0).url);
        TextView scanned = MainLooper.idleUntil(() -> (TextView) activity.findViewById(R.id.action_date));
        // Formatting you_scanned_it_on with an empty argument gives the fixed prefix that the date
        // line must start with.
        assertTrue(scanned.getText().toString(), scanned.getText().toString().startsWith(activity.getString(R.string.you_scanned_it_on, "")));
        activity.findViewById(R.id.rate_it_now).performClick();
        // Rate-it-now answers through the result intent, with RATE_NOW under action_request for
        // the opener to act on.
        assertEquals(MoodImageDetailsActivity.ActionRequest.RATE_NOW, shadowOf(activity).getResultIntent().getSerializableExtra("action_request"));
    }

    /** The wine page of the user's entry with a label photo (as the user's wines open it), its own photo, and the page's answer to the photo's button. */
    private Intent answerToTheOwnPhoto(UserVintage entry, int button) throws Exception {
        // Vintage 3012 is both served by the backend and stored locally, so that the wine page can
        // show the name "Rosso Piano".
        backend.post("admin/documents/vintages/3012", "{\"id\":3012,\"wine_id\":312,\"year\":\"2018\",\"wine\":{\"id\":312,\"name\":\"Rosso Piano\"}}");
        Vintage vintage = new Vintage();
        vintage.setId(3012L);
        vintage.setWine_id(312L);
        DaoSession.getVintageDao().insert(vintage);
        LabelScan scan = new LabelScan();
        scan.setImage_id("file:///labels/3012.jpg");
        entry.setVintage_id(3012L);
        entry.setScanned_at(new Date(0));
        entry.setLocal_label_id(DaoSession.getSession().getLabelScanDao().insert(scan));
        DaoSession.getUserVintageDao().insert(entry);
        // DetailBuilder is given a plain FragmentActivity to build from; build() yields the intent
        // that opens the wine page for the entry.
        DetailBuilder builder = new DetailBuilder(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        builder.withUserVintage(entry);
        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class, builder.build()).setup().get();
        // The page has synced the entry (a known one is fetched first) once the wine's name shows.
        MainLooper.idleUntil(() -> "Rosso Piano".equals(String.valueOf(page.getTitle())));

        View ownPhoto = page.findViewById(R.id.user_scan);
        assertEquals(View.VISIBLE, ownPhoto.getVisibility());
        ownPhoto.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        MoodImageDetailsActivity photo = Robolectric.buildActivity(MoodImageDetailsActivity.class, opened).setup().get();
        // idleUntil returns the button once the photo screen has it, and the button is clicked at
        // once.
        MainLooper.idleUntil(() -> (View) photo.findViewById(button)).performClick();
        // Hands the photo screen's result code and intent back to the wine page, as happens when
        // the photo screen finishes.
        shadowOf(page).receiveResult(opened, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void theWinePageOpensTheOwnPhotoWhoseRateItNowOpensTheRating() throws Exception {
        // The server knows the entry but not when its label was scanned: the sync keeps the device's date.
        backend.post("admin/documents/user_vintages/812", "{\"id\":812,\"vintage_id\":3012}");
        UserVintage entry = new UserVintage();
        entry.setId(812L);
        Intent rating = answerToTheOwnPhoto(entry, R.id.rate_it_now);
        assertEquals(DecimalReviewActivity.class.getName(), rating.getComponent().getClassName());
        // The rating screen receives the entry's vintage, 3012, as VINTAGE_ID.
        assertEquals(3012L, rating.getLongExtra("VINTAGE_ID", 0));
    }

    @Test
    public void theOwnPhotoOfARatedWineLeadsToTheReview() throws Exception {
        Review review = new Review();
        review.setRating(4f);
        review.setCreated_at(new Date(0));
        UserVintage entry = new UserVintage();
        // The entry is linked to a locally stored 4-star review through its review id and is given
        // no server id.
        entry.setReview_id(DaoSession.getReviewDao().insert(review));
        Intent shown = answerToTheOwnPhoto(entry, R.id.see_review);
        assertEquals(ReviewActivity.class.getName(), shown.getComponent().getClassName());
        // Read after the helper has inserted the entry, so it holds the local id the entry was
        // stored under.
        assertEquals((long) entry.getLocal_id(), shown.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
    }

    @Test
    public void withoutPhotosTheScreenCloses() {
        // No photos are stored for vintage 3011, so the screen finishes during setup.
        assertTrue(open(3011L).isFinishing());
    }
}
