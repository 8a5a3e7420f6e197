/*
 * Supplies the tab titles and subtitles for the grape profile tabs, passing ObjectTypeId.GRAPE to
 * ProfileTabsAdapter. Tabs with ordinal 2 and 3 get fixed strings. Every other tab gets the tried
 * text, whose subtitle is filled from the current user's grape level counts.
 */
package app.market;

import android.content.Context;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import app.taltavo.UserTasteQueries;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;

public class GrapeAdapter extends ProfileTabsAdapter {

	public GrapeAdapter(FragmentActivity activity) {
		super(activity, ObjectTypeId.GRAPE);

		// Assigned after super returns, so this field is still null while the ProfileTabsAdapter
		// constructor runs, and tabTitle or tabSubtitle called from there would fail.
		this.context = activity.getBaseContext();
	}

	@Override
	public String tabTitle(Tab tab) {
        switch (tab.ordinal()) {
            case 2:
                return this.context.getString(R.string.grapes_you_like);
            case 3:
                return this.context.getString(R.string.not_for_you);
            default:
                return this.context.getString(R.string.grapes_you_tried);
        }
	}

	@Override
	public String tabSubtitle(Tab tab) {
		switch (tab.ordinal()) {
            case 2:
                return this.context.getString(R.string.you_like_sub);
            case 3:
                return this.context.getString(R.string.grapes_not_for_you_sub);
            default:
                // Queried on every call, and pair.first and pair.second fill the subtitle's two
                // format arguments in that order.
                Pair pair = UserTasteQueries.countGrapeLevels(CoreApplication.getCurrentUserId());
                return this.context.getString(R.string.grapes_you_tried_sub, pair.first, pair.second);
        }
	}

	public final Context context;
}
