package app.support;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.injection.ClickHandler;
import soltator.web.app.databinding.RatingButtonsBinding;

/**
 * The wishlist toggle of RatingButtonHelper's row: checking it opens the dialog that wishlists the
 * vintage, unchecking it the dialog for the stored user vintage.
 */
public class WishlistClickListener extends ClickHandler {
    public final RatingButtonHelper helper;
    public final RatingButtonsBinding holder;
    public final UserVintage userVintage;
    public final Vintage vintage;
    public final Long state;

    public WishlistClickListener(RatingButtonHelper helper, long minInterval, RatingButtonsBinding holder, UserVintage userVintage, Vintage vintage, Long state) {
        super(minInterval);
        this.helper = helper;
        this.holder = holder;
        this.userVintage = userVintage;
        this.vintage = vintage;
        this.state = state;
    }

    @Override
    public void handleClick(View v) {
        if (holder.wishlistToggle.isChecked()) {
            new VintageActionDialog(vintage, userVintage, true).show();
        } else if (userVintage != null) {
            new VintageActionDialog(userVintage).show();
        }
    }
}
