/*
 * Builds share text for a vintage off the main thread and then offers it through the system app
 * chooser. doInBackground gathers the wine name and year, the winery name, and the rating and note
 * from the user's review, then passes them to SubscriptionSet.buildShareText. onPostExecute, which
 * AsyncTask runs on the main thread, wraps the returned string in a plain-text ACTION_SEND intent.
 */
package tasks;

import android.content.Intent;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import app.support.SubscriptionSet;

/**
 * Shares a wine page: the wine's name and year with its winery, with the user's rating and note
 * when the user has an entry for it, through the chooser of apps to send it with.
 */
public class ShareWineTask extends AsyncTask<Void, Void, String> {
    public final FragmentActivity activity;
    public final UserVintage userVintage;
    public final Vintage vintage;

    public ShareWineTask(FragmentActivity activity, UserVintage userVintage, Vintage vintage) {
        this.activity = activity;
        this.userVintage = userVintage;
        this.vintage = vintage;
    }

    @Override
    protected String doInBackground(Void... voids) {
        Wine wine = vintage.getLocal_wine();
        // A missing wine gives an empty name, so the title can be only the year: with year 2015 it
        // becomes " 2015" and is trimmed to "2015" below.
        String title = wine != null ? wine.getName() : "";
        if (vintage.getYear() != null) {
            title = title + " " + vintage.getYear();
        }
        String wineryName = wine != null && wine.getLocal_winery() != null ? wine.getLocal_winery().getName() : null;
        // Without a user entry or review, the rating and note are both passed as null.
        Review review = userVintage != null ? userVintage.getLocal_review() : null;
        return new SubscriptionSet().buildShareText(activity, MatchStatus.Matched, title.trim(), wineryName,
                review != null ? review.getRating() : null, null, null, review != null ? review.getNote() : null);
    }

    @Override
    protected void onPostExecute(String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, null));
    }
}
