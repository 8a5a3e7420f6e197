/*
 * Loads the editorial top lists in the background and then refreshes the TopListsFragment.
 * doInBackground calls getTopLists synchronously for the app language, the stored country (default
 * us) and the stored state. It caches a non-empty result, stores it on the fragment sorted by
 * TopListUpdatedComparator and returns it. onPostExecute then reloads the fragment's lists and,
 * when online, queues each list's image for caching; when nothing came back, it shows the error
 * instead. featuredLoadTask is cleared in every outcome.
 */
package app.ui.listeners;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.callbacks3.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.support.TopListCache;
import app.support.UriResolver;
import app.support.VintageUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.fragments.TopListsFragment;
import com.soltator.jobqueue.CacheLabelImagesJob;

import pj.DaoSession;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

public class TopListsLoadTask extends AsyncTask {
    public final TopListsFragment fragment;

    public TopListsLoadTask(TopListsFragment topListsFragment) {
        this.fragment = topListsFragment;
    }

    @Override // android.os.AsyncTask
    public Object doInBackground(Object[] objArr) {
        // list stays null after an IOException, an IllegalStateException, an unsuccessful reply or
        // a null body, and onPostExecute treats null as failure.
        List list = null;
        try {
            Response response = this.fragment.getGoSoltatorRestInterface().getTopLists(CoreApplication.getLanguageCode(), "editorial", CoreApplication.instance.getPreferences().getString("pref_key_country", "us"), CoreApplication.instance.getPreferences().getString("pref_key_state", null), false).execute();
            if (response.isSuccessful()) {
                Object body = response.body();
                if (body != null) {
                    List topLists = (List) body;
                    // An empty result is not written to the cache, but it still replaces
                    // featuredLists and counts as success.
                    if (!topLists.isEmpty()) {
                        TopListCache.save(topLists);
                    }
                    this.fragment.featuredLists = topLists;
                    final Date date = new Date();
                    // The sort runs in place on the same list that is returned, so onPostExecute
                    // iterates the sorted order; the current date is captured once for the
                    // comparator.
                    Collections.sort(this.fragment.featuredLists, new TopListUpdatedComparator(this, date));
                    int defaultIndex = TopListsFragment.LOG_LEVEL;
                    this.fragment.featuredLists.size();
                    list = topLists;
                }
            }
        } catch (IOException unused) {
        } catch (IllegalStateException e) {
            int defaultIndex2 = TopListsFragment.LOG_LEVEL;
            // Only IllegalStateException is logged and reported to Crashlytics; an IOException
            // passes silently and ends in the error display.
            Log.e("TopListsFragment", "IllegalStateException: " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return list;
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Object obj) {
        List list2 = (List) obj;
        if (list2 != null) {
            this.fragment.loadTopLists();
            // Image caching runs only when online; offline, the lists are still loaded into the
            // fragment.
            if (AppUtils.isOnline()) {
                for (TopList topList : this.fragment.featuredLists) {
                    // The list read from JSON is detached: its image is read through the stored row.
                    TopList stored = DaoSession.getTopListDao().load(topList.getId());
                    WineImage wineImage = stored != null ? stored.getWineImage() : null;
                    String str;
                    if (wineImage != null) {
                        // The resolved image URI is preferred; the raw location is the fallback
                        // when the URI is null or empty.
                        Uri t = VintageUtils.getImageUri(wineImage);
                        if (t != null && !TextUtils.isEmpty(t.toString())) {
                            str = t.toString();
                        } else if (!TextUtils.isEmpty(wineImage.getLocation())) {
                            str = wineImage.getLocation();
                        } else {
                            str = null;
                        }
                    } else {
                        str = null;
                    }
                    // Only a non-empty location is converted to a scheme URI, so a list with no
                    // usable image caches nothing.
                    if (!TextUtils.isEmpty(str)) {
                        str = UriResolver.toSchemeUri(str);
                    }
                    CacheLabelImagesJob.loadImage(str);
                }
            }
        } else {
            // Failure shows the fragment's error state and skips both loadTopLists and image
            // caching.
            TopListsFragment.showError(this.fragment);
        }
        this.fragment.featuredLoadTask = null;
    }
}
