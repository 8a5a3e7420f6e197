package androidx.appcompat.widget;

import app.callbacks3.VintageMedianPriceCallback;
import app.callbacks3.WineListItemClickListener;
import app.callbacks3.WineListVintageCallback;
import app.support.ActivityNavigator;

import com.google.gson.Gson;
import com.soltator.models.ExploreBand;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.network2.ApiSetup;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.EditorialArticleActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;

/**
 * Runs one of four tasks, fixed by the constructor. Kind 0 is the debug menu's kill switch: it
 * marks this version as switched off and restarts the app, so that the home screen asks the
 * backend what to do (InstructCallback). Kind 1 opens the wine of the match just picked on a
 * scanned wine list, when it has one. Kind 2 loads, off the main thread, the wines of an editorial
 * article's explore bands. Kind 3 shows a wine page's style median
 * price, just found relevant, by redrawing the page's details on the main thread.
 */
public final class ActivityJob implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityJob(BaseFragmentActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public ActivityJob(WineListItemClickListener listener) {
        this.kind = 1;
        this.target = listener;
    }

    public ActivityJob(EditorialArticleActivity activity) {
        this.kind = 2;
        this.target = activity;
    }

    public ActivityJob(VintageMedianPriceCallback callback) {
        this.kind = 3;
        this.target = callback;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                BaseFragmentActivity.getAppPreferences().edit().putBoolean("kill_switch_2022.4.0", true).apply();
                ActivityNavigator.restartApp((BaseFragmentActivity) target);
                return;
            }
            case 2: {
                // Loads each explore band's wines (its query on the explore search) and redraws it.
                EditorialArticleActivity activity = (EditorialArticleActivity) target;
                for (ExploreBand band : activity.contentItems.exploreBands) {
                    okhttp3.Request request = new okhttp3.Request.Builder().url(ApiSetup.getBaseUrl() + "explore?" + (band.exploreQuery != null ? band.exploreQuery : "")).build();
                    try (okhttp3.Response response = ApiClient.getInstance().httpClient.newCall(request).execute()) {
                        ExploreResult result = response.isSuccessful() && response.body() != null ? new Gson().fromJson(response.body().string(), ExploreResult.class) : null;
                        if (result != null && result.matches != null) {
                            List<VintageBackend> vintages = new ArrayList<>();
                            for (MatchBackend match : result.matches) {
                                vintages.add(match.vintage);
                            }
                            band.vintageBackendList = vintages;
                        }
                    } catch (IOException ignored) {
                    }
                    band.callComplete = true;
                }
                activity.runOnUiThread(() -> activity.adapter.notifyDataSetChanged());
                return;
            }
            case 3: {
                final VintageDetailsActivity activity = ((VintageMedianPriceCallback) target).activity;
                activity.runOnUiThread(() -> activity.refreshSection(activity.detailsSection));
                return;
            }
            default: {
                WineListResultActivity activity = ((WineListItemClickListener) target).activity;
                MenuScanMatch match = activity.selectedMatch;
                if (match != null && match.getVintage() != null) {
                    // The selected wine is named, and its page opens once its vintage is fetched.
                    activity.wineNameView.setText(match.toString());
                    ApiClient.getInstance().getService().getVintageDetails(String.valueOf(match.getVintage().getId()), false, null, false, null, null, null)
                            .enqueue(new WineListVintageCallback(activity));
                }
                return;
            }
        }
    }
}
