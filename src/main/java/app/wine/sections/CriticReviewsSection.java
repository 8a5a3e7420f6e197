/*
 * Builds one mixed list for a summary page from a wine's critic reviews and awards, and turns each
 * entry into a line of text. buildItems copies the reviews and appends the awards, so reviews
 * always come first. items rebuilds this list on each call, and textOf tells the two kinds apart
 * by their type.
 */
package app.wine.sections;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;

import java.util.ArrayList;
import java.util.List;

import adapters.AdapterHost;
import soltator.web.app.R;

/**
 * The critics page of the summary card: the critics' reviews, then the awards.
 */
public class CriticReviewsSection extends SummaryPage<Object> {
    public List<WineCriticReview> reviews = new ArrayList<>();
    public List<Award> awards = new ArrayList<>();

    public CriticReviewsSection(FragmentActivity activity, AdapterHost host) {
        super(activity, host);
    }

    public List<Object> buildItems() {
        List<Object> items = new ArrayList<Object>(reviews);
        items.addAll(awards);
        return items;
    }

    @Override
    public List<Object> items() {
        return buildItems();
    }

    @Override
    public CharSequence textOf(Object item) {
        if (item instanceof Award) {
            return ((Award) item).getName();
        }
        // Anything that is not an Award is taken to be a review, so an item of any other type
        // would throw ClassCastException here.
        WineCriticReview review = (WineCriticReview) item;
        return activity.getString(R.string.critic_score, review.getCritic(), review.getScore());
    }
}
