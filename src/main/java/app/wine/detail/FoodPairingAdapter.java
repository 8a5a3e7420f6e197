/*
 * Builds one section of the vintage detail list that shows up to five paired foods and a serving
 * tip chosen by wine type. The foods come from the vintage's local wine. The wine type is taken
 * first from the user's corrections, then from the user's own vintage record, and last from the
 * vintage itself. The constructor checks both sources and turns the section off when neither
 * yields anything. onCreateViewHolder fills the tip once per holder, and onBindViewHolder rebuilds
 * the food rows on every bind.
 */
package app.wine.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.ViewUtils;

import java.util.List;

import inflater.ViewInflater;
import adapters.AdapterHost;
import soltator.web.app.R;

public class FoodPairingAdapter extends SectionedAdapter {

    public final FragmentActivity activity;
    /**
     * Supplies the food list and the fallback wine type.
     */
    public final Vintage vintage;
    /**
     * May be null; it is read only to find a wine type that takes priority over the vintage's own.
     */
    public final UserVintage userVintage;


    public FoodPairingAdapter(AdapterHost host, FragmentActivity activity, Vintage vintage, UserVintage userVintage) {
        super(host);

        this.activity = activity;
        this.vintage = vintage;
        this.userVintage = userVintage;

        // This is the only place the section is switched off: when the wine has no foods and no
        // serving tip, the inherited enabled flag is cleared.
        if (!hasFoodPairings()) {
            enabled = false;
        }
    }

    public final List<Food> getFoods() {
        // Returns null when the vintage has no local wine. Otherwise it returns whatever list the
        // wine holds, which may itself be null or empty, so callers test both.
        return vintage.getLocal_wine() != null ? vintage.getLocal_wine().getFoodList() : null;
    }


    /**
     * Resolves the wine type in priority order and maps it to a localized tip string. For example,
     * a user correction of WHITE on a red wine yields the white tip, because the correction is
     * checked first. The vintage parameter shadows the field of the same name, although the
     * callers here pass the field.
     */
    public final String getServingTips(Vintage vintage, UserVintage local_user_vintage) {
        WineType wineType = null;

        if (local_user_vintage != null) {
            if (local_user_vintage.getLocal_corrections() != null && local_user_vintage.getLocal_corrections().getWine_type_id() != null) {
                wineType = local_user_vintage.getLocal_corrections().getWine_type_id();
            } else if (local_user_vintage.getLocal_vintage() != null) {
                if (local_user_vintage.getLocal_vintage().getLocal_wine() != null && local_user_vintage.getLocal_vintage().getLocal_wine().getType_id() != null) {
                    wineType = local_user_vintage.getLocal_vintage().getLocal_wine().getType_id();
                }
            }
        }

        // Falls back to the vintage's own wine. If that wine is also missing, wineType stays null.
        if (wineType == null) {
            if (vintage.getLocal_wine() != null) {
                wineType = vintage.getLocal_wine().getType_id();
            }
        }

        if (wineType != null) {
            // Any type without a case here falls out of the switch and returns null, which hides
            // the tip.
            switch (wineType) {
                case RED:
                    return activity.getString(R.string.red_wine_serving_tips);
                case FORTIFIED:
                    return activity.getString(R.string.fortified_wine_serving_tips);
                case SPARKLING:
                    return activity.getString(R.string.champagne_serving_tips);
                case WHITE:
                    return activity.getString(R.string.white_wine_serving_tips);
                case ROSE:
                    return activity.getString(R.string.rose_wine_serving_tips);
                case DESSERT:
                    return activity.getString(R.string.dessert_wine_serving_tips);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FoodPairingViewHolder foodPairingHolder = (FoodPairingViewHolder) holder;

        List<Food> foods = getFoods();

        if (foods != null && !foods.isEmpty()) {
            foodPairingHolder.pairingView.setVisibility(View.VISIBLE);
            // Clears rows from an earlier bind, because a recycled holder keeps the views added
            // last time.
            foodPairingHolder.pairingsContainer.removeAllViews();

            // At most five foods are shown
            int times = 5;

            for (Food f : foods) {
                // Inflated with attachToRoot false and added explicitly below, so each row gets
                // the container's layout params.
                ViewGroup layout = (ViewGroup) LayoutInflater.from(foodPairingHolder.pairingsContainer.getContext()).inflate(R.layout.food_pairing_row_item, foodPairingHolder.pairingsContainer, false);

                ImageView foodImage = (ImageView) layout.findViewById(R.id.food_image);
                TextView foodName = (TextView) layout.findViewById(R.id.food_name);

                foodImage.setImageResource(ViewUtils.getFoodDrawableLarge(f.getId()));
                foodName.setText(f.getName());

                foodPairingHolder.pairingsContainer.addView(layout);

                // Counts down from five. With seven foods the loop adds five rows and stops; with
                // three, it ends when the list does.
                if (--times == 0) {
                    break;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        FoodPairingViewHolder foodPairingViewHolder = new FoodPairingViewHolder(
                ViewInflater.inflate(parent, R.layout.food_pairing_layout, parent, false));

        // Hidden first so that a null or empty tip leaves no blank text view. The tip is computed
        // here at creation, not on bind.
        foodPairingViewHolder.servingTips.setVisibility(View.GONE);
        String servingTips = getServingTips(vintage, userVintage);

        if (!TextUtils.isEmpty(servingTips)) {
            foodPairingViewHolder.servingTips.setVisibility(View.VISIBLE);
            foodPairingViewHolder.servingTips.setText(servingTips);
        }

        return foodPairingViewHolder;
    }

    public boolean hasFoodPairings() {
        List<Food> foods = getFoods();
        String servingTips = getServingTips(vintage, userVintage);

        // True if either part has content, matching the two things the section can show.
        return (foods != null && !foods.isEmpty()) || !TextUtils.isEmpty(servingTips);
    }


    /**
     * Holds the views looked up once per inflation of the pairing layout.
     */
    public static class FoodPairingViewHolder extends RecyclerView.ViewHolder {
        public final View pairingView;
        public final LinearLayout pairingsContainer;
        public final TextView servingTips;

        public FoodPairingViewHolder(View itemView) {
            super(itemView);

            pairingView = itemView.findViewById(R.id.food_pairing);
            pairingsContainer = (LinearLayout) itemView.findViewById(R.id.food_pairings_container);
            servingTips = (TextView) itemView.findViewById(R.id.serving_tips);
        }
    }
}
