package app.wine.detail;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import adapters.AdapterHost;
import soltator.web.app.R;

/** The wine page's own entry block: the user's entry of the vintage, edited through ClickDispatcher 6. */
public class VintageDetailPresenter {
    public final FragmentActivity activity;
    public final Vintage vintage;
    public final UserVintage userVintage;
    /** The screen drawing the page, its mixed case offer and its list (WineActionClickListener). */
    public DetailView detailView;
    public MixedCase mixedCase;
    public AdapterHost adapter;

    public VintageDetailPresenter(FragmentActivity activity, Vintage vintage, UserVintage userVintage) {
        this.activity = activity;
        this.vintage = vintage;
        this.userVintage = userVintage;
    }

    /** MerchantClickListener: the explore results of that one merchant. */
    public void openMerchant(MerchantBackend merchant) {
        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
        intent.putExtra("merchant_id", merchant.getId());
        activity.startActivity(intent);
    }

    /** VintagePriceClickListener: the shops selling the priced vintage (the availability's own vintage when it names one). */
    public void showPrice(Vintage vintage, PriceAvailabilityBackend priceAvailability) {
        Intent intent = new Intent(activity, BuyingOptionsActivity.class);
        intent.putExtra("vintage_id", priceAvailability != null && priceAvailability.vintage != null ? priceAvailability.vintage.id : vintage.getId());
        activity.startActivity(intent);
    }

    /** The bottle drawn while a bottle image loads: dark for red-based types, light for white ones, grey without a type. */
    public static int getBottlePlaceholder(WineType type) {
        if (type == null) {
            return R.drawable.bottle_placeholder;
        }
        switch (type) {
            case WHITE:
            case SPARKLING:
                return R.drawable.bottle_placeholder_white;
            case RED:
            case ROSE:
            case DESSERT:
            case FORTIFIED:
                return R.drawable.bottle_placeholder_red;
            default:
                return R.drawable.bottle_placeholder;
        }
    }

    /** The wishlist toggle of the page (WishlistClickListener). */
    public static class WishlistViewHolder extends RecyclerView.ViewHolder {
        public final CompoundButton wishlistCheckBox;

        public WishlistViewHolder(View itemView) {
            super(itemView);
            wishlistCheckBox = itemView.findViewById(R.id.wishlist_toggle);
        }
    }

    /** The screen the page is drawn on. */
    public interface DetailView {
        FragmentActivity getHostActivity();

        ActionsMenu getActionsMenu();
    }

    /** The page's menu of actions on the wine. */
    public interface ActionsMenu {
        void openActionsMenu();
    }
}
