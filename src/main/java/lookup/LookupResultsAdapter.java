/*
 * Shows a list of vintages headed by a title row. The title row puts the merchant name in the
 * winery slot and the grape, style or country name in the wine slot. Every row uses the same
 * layout and view type, and each vintage row is bound by a WineListItem.
 */
package lookup;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;

import java.util.List;

import soltator.web.app.R;
import winelist.WineListItem;

/**
 * The top vintages of a grape, a wine style or a country, under a title row naming it.
 */
public class LookupResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AppCompatActivity activity;
    public final FragmentManager fragmentManager;
    public final List<Vintage> vintages;
    public final Grape grape;
    public final WineStyle style;
    public final Country country;
    public final Merchant merchant;
    public final GrapeDeepdive deepdive;

    public LookupResultsAdapter(AppCompatActivity activity, FragmentManager fragmentManager, List<Vintage> vintages,
                                Grape grape, WineStyle style, Country country, Merchant merchant, GrapeDeepdive deepdive) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.vintages = vintages;
        this.grape = grape;
        this.style = style;
        this.country = country;
        this.merchant = merchant;
        this.deepdive = deepdive;
    }

    /**
     * Grape wins over style, and style over country. When all three are null the title is empty.
     */
    public String getTitle() {
        if (grape != null) {
            return grape.getName();
        }
        if (style != null) {
            return style.getName();
        }
        return country != null ? country.getName() : "";
    }

    @Override
    public int getItemCount() {
        // The extra item is the title row, so an empty vintage list still shows one row.
        return vintages.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wine_list_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Vintage rows are shifted by one for the title; position 3, for example, shows
        // vintages.get(2).
        if (position == 0) {
            ((TextView) holder.itemView.findViewById(R.id.winery_name)).setText(merchant != null ? merchant.getName() : "");
            ((TextView) holder.itemView.findViewById(R.id.wine_name)).setText(getTitle());
        } else {
            // A new WineListItem is made on each bind, with null as its second argument.
            new WineListItem(vintages.get(position - 1), null).bind(holder);
        }
    }
}
