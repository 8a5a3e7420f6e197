/*
 * Supplies the style profile's tab titles and subtitles from string resources, picked by the tab's
 * ordinal: ordinals 2 and 3 get their own texts, and every other ordinal falls back to the tried
 * texts.
 */
package app.market;

import android.content.Context;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import app.taltavo.UserTasteQueries;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;

/**
 * Tab titles and subtitles for the style profile.
 */
public class StyleAdapter extends ProfileTabsAdapter {

	public StyleAdapter(FragmentActivity activity) {
		super(activity, ObjectTypeId.STYLE);

		this.context = activity.getBaseContext();
	}

	@Override
	public String tabTitle(Tab tab) {
        switch (tab.ordinal()) {
            case 2:
                return this.context.getString(R.string.styles_you_like);
            case 3:
                return this.context.getString(R.string.not_for_you);
            default:
                return this.context.getString(R.string.styles_you_tried);
        }
	}

	@Override
	public String tabSubtitle(Tab tab) {
        switch (tab.ordinal()) {
            case 2:
                return this.context.getString(R.string.you_like_sub);
            case 3:
                return this.context.getString(R.string.styles_not_for_you_sub);
            default:
                // Only this subtitle needs live data. The current user's two style counts fill the
                // resource's two format arguments, first then second, so the query runs on each
                // call.
                Pair pair = UserTasteQueries.countStyleLevels(CoreApplication.getCurrentUserId());
                return this.context.getString(R.string.styles_you_tried_sub, pair.first, pair.second);
        }
	}

	public final Context context;
}
