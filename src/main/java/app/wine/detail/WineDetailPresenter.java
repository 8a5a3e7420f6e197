package app.wine.detail;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Winery;

/**
 * The winery block of the wine page: the winery of the vintage's wine, with links to its page,
 * its reviews (ActionClickListener 3, 4), its description and region (ClickDispatcher 7, 8) and
 * its place on the map (EventDispatcher).
 */
public class WineDetailPresenter {
    public final FragmentActivity context;
    public final FragmentActivity activity;
    public final Vintage vintage;
    public final UserVintage userVintage;
    public final Long labelId;
    public final Winery winery;

    public WineDetailPresenter(FragmentActivity activity, Vintage vintage, UserVintage userVintage, Long labelId) {
        this.context = activity;
        this.activity = activity;
        this.vintage = vintage;
        this.userVintage = userVintage;
        this.labelId = labelId;
        this.winery = vintage.getLocal_wine() != null ? vintage.getLocal_wine().getLocal_winery() : null;
    }

    /** The "more about this winery" row. */
    public static class WineryLinkPresenter extends RecyclerView.ViewHolder {
        public final WineDetailPresenter parent;

        public WineryLinkPresenter(View itemView, WineDetailPresenter parent) {
            super(itemView);
            this.parent = parent;
            itemView.setOnClickListener(new ActionClickListener(this));
        }
    }
}
