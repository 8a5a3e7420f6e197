package app.wine.detail;

import android.view.View;

import app.support.VintageActionDialog;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

/** The "remove" action of the wish list entry on the wine page: takes the vintage out of the wish list. */
public class WishlistRemoveClickListener implements View.OnClickListener {
    public final UserVintage userVintage;
    public final Vintage vintage;

    public WishlistRemoveClickListener(UserVintage userVintage, Vintage vintage) {
        this.userVintage = userVintage;
        this.vintage = vintage;
    }

    @Override
    public void onClick(View view) {
        new VintageActionDialog(vintage, userVintage, false).show();
    }
}
