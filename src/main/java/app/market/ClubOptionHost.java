/*
 * A fixed five-row list for a club subscription, in which each row's view type equals its
 * position. All content is set when a row is created, and onBindViewHolder does nothing. The
 * management and box holders are kept in fields and refreshed at creation. The address row gets
 * its text from getAddressText, built from the country's address format. The selection row passes
 * the Callback down, so the hosting screen can be asked to show the club's other tiers.
 */
package app.market;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.marketsection.R;
import com.soltator.views.MixedCaseBottlesView;

import clubs.ClubBoxHolder;
import clubs.ClubManagementHolder;
import clubs.ClubPaymentHolder;
import clubs.ClubSelectionHolder;
import clubs.ClubSubscriptionViewHolder;

/**
 * The sections of a club subscription: status (payment), the last box, the box on its way, the
 * next selection and the delivery address. The box rows show once their order is read.
 */
public class ClubOptionHost extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The screen hosting the sections: it offers the club's other tiers. */
    public interface Callback {
        void showSubscriptionOptions();
    }

    /**
     * These constants are both the row positions and the view types; their order is the on-screen
     * order.
     */
    public static final int SUBSCRIPTION = 0;
    public static final int MANAGEMENT = 1;
    public static final int BOX = 2;
    public static final int SELECTION = 3;
    public static final int ADDRESS = 4;

    public final Context context;
    public final AddressFormat addressFormat;
    public final IxdaTix ixdaTix;
    public final IxdaTixSubscriptionInfo subscriptionInfo;
    public final Callback callback;
    public ClubManagementHolder managementHolder;
    public ClubBoxHolder boxHolder;

    public ClubOptionHost(Context context, AddressFormat addressFormat, IxdaTix ixdaTix, IxdaTixSubscriptionInfo subscriptionInfo, Callback callback) {
        this.context = context;
        this.addressFormat = addressFormat;
        this.ixdaTix = ixdaTix;
        this.subscriptionInfo = subscriptionInfo;
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own type means rows are never recycled into a different
        // section's holder.
        return position;
    }

    @Override
    public int getItemCount() {
        // Five rows, from SUBSCRIPTION at 0 through ADDRESS at 4.
        return ADDRESS + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case SUBSCRIPTION:
                return new ClubSubscriptionViewHolder(inflater.inflate(R.layout.item_wine_club_section, parent, false), ixdaTix, subscriptionInfo);
            case MANAGEMENT:
                // The holder is stored so it can be reached later. If the list creates this row
                // again, the field then points to the new holder.
                managementHolder = new ClubManagementHolder(new MixedCaseBottlesView(parent.getContext()));
                managementHolder.update();
                return managementHolder;
            case BOX:
                boxHolder = new ClubBoxHolder(new MixedCaseBottlesView(parent.getContext()), subscriptionInfo);
                boxHolder.update();
                return boxHolder;
            case SELECTION:
                View selection = inflater.inflate(R.layout.item_wine_club_section, parent, false);
                ((TextView) selection).setText(R.string.wine_club_see_your_new_selection);
                return new ClubSelectionHolder(selection, callback, ixdaTix, subscriptionInfo);
            default:
                // This default branch handles ADDRESS (4) and would also take any unlisted type.
                // The address text is computed once, at creation.
                return new ClubPaymentHolder(inflater.inflate(R.layout.item_wine_club_section, parent, false), ixdaTix, subscriptionInfo, getAddressText());
        }
    }

    /**
     * Intentionally empty: since each holder is filled when created, data changed later shows only
     * once the holder is recreated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /** The delivery address's values, one per line, for the fields the country's format has. */
    public String getAddressText() {
        // Example: the format has fields [line1, city, zip] and the address holds line1 "L1", city
        // "C1" and an empty zip, giving "L1\nC1". Values follow the format map's key order, and
        // empty or missing values are skipped.
        StringBuilder text = new StringBuilder();
        // A missing address or a format with no fields gives an empty string rather than failing.
        if (subscriptionInfo.shippingAddress != null && addressFormat.fields != null) {
            for (String key : addressFormat.fields.keySet()) {
                String value = subscriptionInfo.shippingAddress.get(key);
                if (!TextUtils.isEmpty(value)) {
                    // The separator goes only before the second and later values, so the text
                    // never starts or ends with a line break.
                    text.append(text.length() > 0 ? "\n" : "").append(value);
                }
            }
        }
        return text.toString();
    }
}
