/*
 * Vintage list adapter whose constructors pass the vintages and banner settings to
 * BaseVintageAdapter, with row binding deferred to the base class's bindVintageRow.
 */
package app.callbacks3;

import bindings.BandHolder;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import banners.BannerType;
import app.support.ImageLoader;
import app.tasks.BaseVintageAdapter;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

/**
 * Vintage adapter
 */
public class VintageListAdapter extends BaseVintageAdapter {

    public VintageListAdapter(FragmentActivity activity, List<Vintage> data, ImageLoader imageLoader, FragmentManager fragmentManager, boolean showBanner, BannerType bannerType) {
        super(activity, null, imageLoader, false, fragmentManager, null, null, data, showBanner, bannerType);
    }

    /**
     * Same as the other constructor with showBanner set to true.
     */
    public VintageListAdapter(FragmentActivity activity, List<Vintage> data, ImageLoader imageLoader, FragmentManager fragmentManager, BannerType bannerType) {
        this(activity, data, imageLoader, fragmentManager, true, bannerType);
    }

    @Override
    public synchronized void bindVintage(BandHolder holder, final Vintage vintage) {
        // While pendingUpdate is set, rows are left unbound; the method is synchronized so the
        // check and the bind happen as one step per call.
        if (pendingUpdate != null) return;
        bindVintageRow(holder, vintage, false, true);
    }
}
