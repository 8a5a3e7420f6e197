/*
 * Routes clicks on a preference-profile detail screen by an integer action code fixed at
 * construction. Codes 0 and 1 build intents from the activity's sort selection, search type and
 * type information. Codes 2 to 5 call back into the activity, and any other code clicks the
 * activity's confirm button.
 */
package market.callbacks;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.marketsection.activities.PreferenceProfileDetailBaseActivity;
import com.soltator.marketsection.activities.TasteProfileSearchUserWinePreferenceActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import search.SearchFilterCategory;
import models.ListItemModel;
import androidx.core.app.ActivityOptionsCompat;

public final class PreferenceProfileClickListener implements View.OnClickListener {
    /**
     * Chooses the onClick branch; values outside 0 to 5 fall to the default and trigger
     * confirmButton.
     */
    public final int action;
    public final PreferenceProfileDetailBaseActivity activity;

    public PreferenceProfileClickListener(final PreferenceProfileDetailBaseActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0: {
                // Open the rating list sorted by the first sort option
                Intent intent = new Intent();
                // setClassName with a Context resolves the string class name inside that context's
                // package.
                intent.setClassName(activity, "com.soltator.activities.RatingListActivity");
                HashMap map = activity.getSortAndFilterSelection();
                // Whatever SORT held in the selection is replaced by a one-element list holding
                // "0", while the other filter keys pass through unchanged.
                map.put(SearchFilterCategory.SORT, new ArrayList<>(Collections.singletonList(String.valueOf(0))));
                // Only grape profiles get HIDE_BLENDED; other object types send the intent without
                // that extra.
                if (ObjectTypeId.GRAPE.equals(activity.getObjectTypeId())) {
                    intent.putExtra("HIDE_BLENDED", true);
                }
                intent.putExtra("sort_and_filter_selection", map);
                activity.startActivity(intent);
                return;
            }
            case 1: {
                Intent intent = new Intent(activity, TasteProfileSearchUserWinePreferenceActivity.class);
                intent.putExtra("taste profile search type", activity.getSearchType());
                intent.putExtra("taste profile search type id", activity.searchTypeId);
                ListItemModel listItem = activity.listItem;
                // type_of comes from the list item when there is one, otherwise from typeOf; when
                // both are null the extra is left out.
                if (listItem != null) {
                    intent.putExtra("type_of", listItem.type);
                } else {
                    TypeOf typeOf = activity.typeOf;
                    if (typeOf != null) {
                        intent.putExtra("type_of", typeOf);
                    }
                }
                // The result returns tagged with request code 9005, and the scene-transition
                // bundle animates the switch from this activity.
                activity.startActivityForResult(intent, 9005, ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle());
                // The refresh is scheduled right after launching, not when the result comes back.
                activity.scheduleRefresh(50);
                return;
            }
            // Cases 2 and 4 both call showDetails(false); only case 3 passes true.
            case 2:
                activity.showDetails(false);
                return;
            case 3:
                activity.showDetails(true);
                return;
            case 4:
                activity.showDetails(false);
                return;
            case 5:
                new ArrayList<>().add(Long.valueOf(activity.searchTypeId));
                activity.reloadProfile();
                return;
            default:
                activity.confirmButton.performClick();
                return;
        }
    }
}
