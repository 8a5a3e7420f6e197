/*
 * Serves as one View.OnClickListener for several screens. Each constructor stores a target object,
 * an argument and a type code, and onClick switches on that code to cast both back and run the
 * matching action. The actions open explore results, video or quiz screens, post an EventBus event
 * for the next chapter hint, save from a wine actions fragment, expand a paging item or run a
 * price filter search. Several actions also record an analytics event.
 */
package app.explore.binders;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.support.FilterSearchRequest;
import support.UrlBuilder;

import com.soltator.activities.VideoPlayActivity;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.models.Explore;
import com.soltator.models.ExploreBand;
import com.soltator.wine_adventure.activities.QuizActivity;
import com.soltator.wine_adventure.models.NextChallengeHintBand;
import com.soltator.wine_adventure.models.TakeQuizBand;
import com.soltator.winedetails.WineActionsFragment;

import events.NextChapterHintEvent;

import paging.PagingItem;

import org.greenrobot.eventbus.EventBus;

import filters.PriceFilterBinder;

import java.io.Serializable;

import analytics.Analytics;

import lists.PagingBinder;

public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final Object argument;
    // Selects which click action onClick performs
    public final int type;

    public ClickHandler(PriceFilterBinder.Adapter adapter, PriceFilterBinder.Adapter.ViewHolder viewHolder) {
        // Type 7 has no case label of its own; onClick reaches it through default.
        this.type = 7;
        this.target = adapter;
        this.argument = viewHolder;
    }

    public ClickHandler(ExploreBandBinder exploreBandBinder, ExploreBand exploreBand) {
        this.type = 0;
        this.target = exploreBandBinder;
        this.argument = exploreBand;
    }

    public ClickHandler(ExploreBinder exploreBinder, ExploreBinder.ExploreViewHolder exploreViewHolder) {
        this.type = 1;
        this.target = exploreBinder;
        this.argument = exploreViewHolder;
    }

    public ClickHandler(VideoBinder videoBinder, String str) {
        this.type = 2;
        this.target = videoBinder;
        this.argument = str;
    }

    public ClickHandler(NextChallengeHintBand nextChallengeHintBand, Chapter chapter) {
        this.type = 3;
        this.target = nextChallengeHintBand;
        this.argument = chapter;
    }

    public ClickHandler(QuizBinder quizBinder, TakeQuizBand takeQuizBand) {
        this.type = 4;
        this.target = quizBinder;
        this.argument = takeQuizBand;
    }

    public ClickHandler(WineActionsFragment wineActionsFragment, Review review) {
        this.type = 5;
        this.target = wineActionsFragment;
        this.argument = review;
    }

    public ClickHandler(PagingBinder pagingBinder, PagingItem pagingItem) {
        this.type = 6;
        this.target = pagingBinder;
        this.argument = pagingItem;
    }

    @Override
    public final void onClick(View view) {
        // The same event is reported by the adventure actions in cases 3 and 4.
        Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.ADVENTURE_CHAPTER_ACTION;
        switch (this.type) {
            case 0:
                ExploreBandBinder exploreBandBinder = (ExploreBandBinder) this.target;
                ExploreBand exploreBand = (ExploreBand) this.argument;
                Analytics analytics = Analytics.getInstance();
                Analytics.AnalyticsEvent analyticsEvent2 = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
                // The six slots are laid out as three key and value pairs.
                Serializable[] objArr = new Serializable[6];
                objArr[0] = "Band type";
                // The band type label depends only on whether the binder was given an articleId;
                // when it has none, the Article ID value is null.
                objArr[1] = exploreBandBinder.articleId != null ? "Today-editorial" : "Merchandizing explore band";
                objArr[2] = "Article ID";
                objArr[3] = exploreBandBinder.articleId;
                objArr[4] = "Action";
                objArr[5] = "Show all wines";
                analytics.track(analyticsEvent2, objArr);
                Intent exploreResults = new Intent();
                // The results screen is addressed by class name, and it receives the band's query
                // as a URI built by UrlBuilder.
                exploreResults.setClassName(exploreBandBinder.context, "com.soltator.activities.ExploreResultsActivity");
                exploreResults.setData(Uri.parse(UrlBuilder.build(exploreBand.exploreQuery)));
                exploreBandBinder.context.startActivity(exploreResults);
                return;
            case 1:
                ExploreBinder exploreBinder = (ExploreBinder) this.target;
                ExploreBinder.ExploreViewHolder exploreViewHolder = (ExploreBinder.ExploreViewHolder) this.argument;
                // Clamps the holder's position to the last visible row, so with 3 visible items a
                // holder at 5 resolves to 2. With no visible items, or with a holder that has no
                // position (NO_POSITION is -1), the result is negative and the click is ignored.
                int position = exploreViewHolder.getAbsoluteAdapterPosition() >= exploreBinder.getVisibleItemCount() ? exploreBinder.getVisibleItemCount() + (-1) : exploreViewHolder.getAbsoluteAdapterPosition();
                if (position < 0) {
                    return;
                }
                // The item at that position must be an Explore, and a null url ends the click
                // after logging.
                Explore explore = (Explore) exploreBinder.getItem(position);
                if (explore.url == null) {
                    Log.e("f", "No url - wtf !");
                    return;
                }
                Intent intent = new Intent();
                intent.setClassName(exploreBinder.context, "com.soltator.activities.ExploreResultsActivity");
                intent.setData(Uri.parse(explore.url));
                exploreBinder.context.startActivity(intent);
                return;
            case 2:
                VideoBinder videoBinder = (VideoBinder) this.target;
                String str = (String) this.argument;
                Intent intent2 = new Intent(videoBinder.context, VideoPlayActivity.class);
                intent2.putExtra("EXTRA_NAME_VIDEO_URL", str);
                videoBinder.context.startActivity(intent2);
                return;
            case 3:
                NextChallengeHintBand nextChallengeHintBand = (NextChallengeHintBand) this.target;
                Chapter chapter = (Chapter) this.argument;
                // The tracked ids come from the band's current chapter, while the posted event
                // also carries the id of the chapter passed to this handler's constructor, so
                // subscribers get both.
                Analytics.getInstance().track(analyticsEvent, "action", "next_chapter_hint", "adventure_id", nextChallengeHintBand.adventureId, "chapter_id", nextChallengeHintBand.currentChapter.id);
                EventBus.getDefault().post(new NextChapterHintEvent(nextChallengeHintBand.currentChapter.id, chapter.id, nextChallengeHintBand.adventureId));
                return;
            case 4:
                QuizBinder quizBinder = (QuizBinder) this.target;
                TakeQuizBand takeQuizBand = (TakeQuizBand) this.argument;
                Intent intent3 = new Intent(quizBinder.context, QuizActivity.class);
                intent3.putExtra("ARG_ADVENTURE_ID", takeQuizBand.adventureId);
                intent3.putExtra("ARG_CHALLENGE", takeQuizBand.challenge);
                intent3.putExtra("ARG_CHAPTER_ID", takeQuizBand.chapterId);
                quizBinder.context.startActivity(intent3);
                Analytics.getInstance().track(analyticsEvent, "action", "take_quiz", "adventure_id", takeQuizBand.adventureId, "chapter_id", takeQuizBand.chapterId);
                return;
            case 5:
                WineActionsFragment wineActionsFragment = (WineActionsFragment) this.target;
                // The third save argument is true exactly when a review was passed in, and the
                // fragment is dismissed right after it asks its presenter to save.
                wineActionsFragment.presenter.save(null, true, ((Review) this.argument) != null, true);
                wineActionsFragment.dismiss();
                return;
            case 6:
                PagingBinder pagingBinder = (PagingBinder) this.target;
                PagingItem pagingItem = (PagingItem) this.argument;
                // getAndSet(false) returns true only for the first click on this binder, even
                // across threads, so page 0 is requested once.
                if (pagingBinder.firstLoad.getAndSet(false)) {
                    pagingBinder.loadPage(0);
                }
                pagingItem.expanded = true;
                // Passes 3 and the size minus 3, so an item of size 10 calls update(item, 3, 7).
                int count = pagingItem.getSize() - 3;
                pagingItem.callback.update(pagingItem, 3, count);
                return;
            default:
                PriceFilterBinder.Adapter adapter = (PriceFilterBinder.Adapter) this.target;
                PriceFilterBinder.Adapter.ViewHolder viewHolder = (PriceFilterBinder.Adapter.ViewHolder) this.argument;
                Float[] priceSteps = PriceFilterBinder.priceSteps();
                FilterSearchRequest request = new FilterSearchRequest(adapter.context);
                // The first row sets minSelected and leaves maxSelected null, and any other row
                // does the reverse. Both cases send the first two price steps as the minimum and
                // maximum price before searching.
                request.maxSelected = viewHolder.getAdapterPosition() == 0 ? null : Boolean.TRUE;
                request.minSelected = viewHolder.getAdapterPosition() == 0 ? Boolean.TRUE : null;
                request.minPrice = priceSteps[0];
                request.maxPrice = priceSteps[1];
                request.applied = true;
                request.search();
                return;
        }
    }
}
