package app.tasks;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import analytics.Analytics;

import app.support.ImageLoader;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

/** The vintages of a page's wine carousel as cards; items are added to the shown list, then refreshed. */
public class WineCardAdapter extends BaseVintageAdapter {
    public final List<Vintage> items;

    public WineCardAdapter(FragmentActivity activity, Analytics.AnalyticsEvent event, ImageLoader source, boolean keepBest, FragmentManager fragmentManager, Long merchantId) {
        super(activity, event, source, keepBest, fragmentManager, merchantId, null, new ArrayList<Vintage>(), false, null);
        items = vintages;
    }

    public List<Vintage> getItems() {
        return vintages;
    }

    public void notifyItemsChanged() {
        refreshItems();
    }
}
