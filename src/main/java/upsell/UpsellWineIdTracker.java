package upsell;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Vintage;

import app.market.UpsellVintageAdapter;

/** Finds an upsell row by its wine, and hides the upsell band (state 0) once it has no wines left. */
public class UpsellWineIdTracker {
    public final UpsellVintageAdapter adapter;
    public final View band;
    public boolean hasItems;

    public UpsellWineIdTracker(UpsellVintageAdapter adapter, View band) {
        this.adapter = adapter;
        this.band = band;
        this.hasItems = adapter.getItemCount() > 0;
    }

    public int getPosition(long wineId) {
        for (int i = 0; i < adapter.items.size(); i++) {
            Vintage vintage = adapter.items.get(i);
            if (vintage.getWine_id() != null && vintage.getWine_id() == wineId) {
                return i;
            }
        }
        return -1;
    }

    /** 0 hides the band, any other state shows it while it has wines. */
    public void updateState(int state) {
        band.setVisibility(state != 0 && hasItems ? View.VISIBLE : View.GONE);
    }
}
