/*
 * Lifecycle Observer for an EditorialArticleActivity, where kind decides how each emitted value is
 * read. Kinds 0 and 1 take a DownloadState and drive the progress bar, reporting failure to the
 * activity. Kind 2 takes a MerchandizingCampaign and builds the article screen. It stores the
 * campaign, logs an event for article campaigns, renders the intro and headline, loads the header
 * image and attaches the scroll fade listener. When content is present, it also parses the content
 * into items for the recycler adapter. Any other kind takes a Boolean and reports failure when
 * that value is true while no campaign has been stored yet.
 */
package app.callbacks3;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Observer;

import analytics.Analytics;
import app.callbacks.CallbackDispatcher;
import app.support.ContentRenderer;
import app.support.ImageLoader;
import app.tasks.ContentAdapter;
import state.DownloadState;

import com.squareup.picasso.Picasso;
import com.soltator.activities.EditorialArticleActivity;
import com.soltator.models.BannerGrid;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Explore;
import com.soltator.models.ExploreBand;
import com.soltator.models.OneVintage;
import com.soltator.models.Slideshow;
import com.soltator.models.TopListBand;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.views.ViewUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EditorialObserver implements Observer {

    /**
     * The screen that every branch updates; its binding, campaign, contentItems and adapter fields
     * are read and written directly.
     */
    public final EditorialArticleActivity activity;
    /**
     * Kinds 0 and 1 expect a DownloadState, kind 2 a MerchandizingCampaign, and any other kind a
     * Boolean; a mismatched value fails at the cast.
     */
    public final int kind;

    /**
     * Returns after handling a single branch; the only state kept is what it writes into the
     * activity.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                DownloadState downloadState2 = (DownloadState) obj;
                EditorialArticleActivity activity = this.activity;
                // RUNNING shows the spinner. FAILED hides it and reports failure. Any other state,
                // including null, only hides it.
                if (DownloadState.RUNNING.equals(downloadState2)) {
                    activity.binding.progressBar.setVisibility(View.VISIBLE);
                    return;
                } else if (DownloadState.FAILED.equals(downloadState2)) {
                    activity.binding.progressBar.setVisibility(View.GONE);
                    activity.onLoadFailed();
                    return;
                } else {
                    activity.binding.progressBar.setVisibility(View.GONE);
                    return;
                }
            }
            // Handles the value exactly as kind 0 does.
            case 1: {
                DownloadState downloadState3 = (DownloadState) obj;
                EditorialArticleActivity activity = this.activity;
                if (DownloadState.RUNNING.equals(downloadState3)) {
                    activity.binding.progressBar.setVisibility(View.VISIBLE);
                    return;
                } else if (DownloadState.FAILED.equals(downloadState3)) {
                    activity.binding.progressBar.setVisibility(View.GONE);
                    activity.onLoadFailed();
                    return;
                } else {
                    activity.binding.progressBar.setVisibility(View.GONE);
                    return;
                }
            }
            case 2: {
                MerchandizingCampaign merchandizingCampaign = (MerchandizingCampaign) obj;
                final EditorialArticleActivity activity = this.activity;
                // A null campaign skips every step below and is reported as a failed load.
                if (merchandizingCampaign != null) {
                    activity.campaign = merchandizingCampaign;
                    // Only ARTICLE campaigns are tracked, with the campaign id passed alongside
                    // the fixed Type and Article strings in one flat array.
                    if (MerchandizingCampaign.Type.ARTICLE.equals(merchandizingCampaign.getType())) {
                        Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.MARKET_SHOW_MERCHANDISING;
                        String[] strArr = new String[4];
                        strArr[0] = "Type";
                        strArr[1] = "Article";
                        strArr[2] = "ID";
                        strArr[3] = merchandizingCampaign.config.campaignId;
                        Analytics.getInstance().trackEvent(analyticsEvent, strArr);
                    }
                    // The intro and headline are rendered as markdown into the header views, and
                    // the headline also becomes the window title.
                    ContentRenderer.renderMarkdown(activity.binding.introView, merchandizingCampaign.intro);
                    ContentRenderer.renderMarkdown(activity.binding.headlineView, merchandizingCampaign.headline);
                    activity.setTitle(merchandizingCampaign.headline);
                    ActionBar actionBar = activity.actionBar;
                    // When there is no action bar, its title and typeface are skipped and the
                    // window title still applies.
                    if (actionBar != null) {
                        actionBar.setTitle(merchandizingCampaign.headline);
                        ViewUtils.setActionBarTypeface(activity);
                    }
                    MerchandizingCampaign.Image image = merchandizingCampaign.image;
                    // The header image loads only when an image object exists with a non-empty
                    // mobile URL.
                    if (!(image == null || TextUtils.isEmpty(image.mobile))) {
                        Picasso.get().load(merchandizingCampaign.image.mobile).into(activity.binding.headerImage, null);
                    }
                    // Attaches the kind 0 offset listener so the header and toolbar cross-fade as
                    // the bar collapses.
                    activity.binding.appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(activity));
                    // Without content, the recycler adapter, background job and scroll listener
                    // are never set up, but the header is still shown.
                    if (!TextUtils.isEmpty(merchandizingCampaign.content)) {
                        List<ChapterContentItemBase> parseCustomViews = ContentRenderer.parseCustomViews(merchandizingCampaign.content);
                        // Each parsed item is tagged with a source string made from
                        // Editorial-Article- and the campaign id, then added to the typed list
                        // matching its class; items of other types stay only in the full list
                        // given to the adapter.
                        for (ChapterContentItemBase chapterContentItemBase : parseCustomViews) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Editorial-Article-");
                            sb.append(merchandizingCampaign.config.campaignId);
                            chapterContentItemBase.source = sb.toString();
                            if (chapterContentItemBase instanceof Explore) {
                                activity.contentItems.explores.add((Explore) chapterContentItemBase);
                            } else if (chapterContentItemBase instanceof OneVintage) {
                                activity.contentItems.oneVintages.add((OneVintage) chapterContentItemBase);
                            } else if (chapterContentItemBase instanceof TopListBand) {
                                activity.contentItems.topListBands.add((TopListBand) chapterContentItemBase);
                            } else if (chapterContentItemBase instanceof ExploreBand) {
                                activity.contentItems.exploreBands.add((ExploreBand) chapterContentItemBase);
                            } else if (chapterContentItemBase instanceof BannerGrid) {
                                activity.contentItems.bannerGrids.add((BannerGrid) chapterContentItemBase);
                            } else if (chapterContentItemBase instanceof Slideshow) {
                                activity.contentItems.slideshows.add((Slideshow) chapterContentItemBase);
                            }
                        }
                        // The campaign id and two dispatchers, one wrapping the campaign and one
                        // wrapping the activity, go into the adapter; items are set after it is
                        // attached to the recycler view.
                        activity.adapter = new ContentAdapter(activity, activity.getSupportFragmentManager(), ImageLoader.EDITORIAL_ARTICLE, new CallbackDispatcher(merchandizingCampaign), merchandizingCampaign.config.campaignId, new CallbackDispatcher(activity));
                        activity.binding.recyclerView.setAdapter(activity.adapter);
                        activity.adapter.setItems(parseCustomViews);
                        // Each call creates a new single-thread executor, so this task runs off
                        // the main thread. The executor is shut down once the task is queued.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new androidx.appcompat.widget.ActivityJob(activity));
                        executor.shutdown();
                        // Display metrics are read once here and handed to the scroll listener
                        // together with the campaign.
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        activity.binding.recyclerView.addOnScrollListener(new EditorialScrollListener(activity, displayMetrics, merchandizingCampaign));
                    }
                    return;
                }
                activity.onLoadFailed();
                return;
            }
            // A true value while campaign is still null reports failure. A false value, or true
            // after a campaign was stored, does nothing. A null value would throw when unboxed.
            default: {
                Boolean bool = (Boolean) obj;
                EditorialArticleActivity activity = this.activity;
                if (bool.booleanValue() && activity.campaign == null) {
                    activity.onLoadFailed();
                    return;
                }
                return;
            }
        }
    }

    /**
     * kind is not checked, so any value other than 0, 1 or 2 selects the Boolean branch.
     */
    public EditorialObserver(EditorialArticleActivity editorialArticleActivity, int i) {
        this.kind = i;
        this.activity = editorialArticleActivity;
    }
}
