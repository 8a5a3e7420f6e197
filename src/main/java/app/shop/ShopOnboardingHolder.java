package app.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;

import app.checkout.dispatch.ActionRunnable;
import market.callbacks.ClickHandler;

/**
 * The last page of a club's sign-up: one row, stretched to fill the list, that starts the shop
 * onboarding (the taste questionnaire, or the taste profile search once it was answered).
 */
public class ShopOnboardingHolder extends RecyclerView.Adapter<ShopOnboardingHolder.ItemHolder> {
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    public final Context context;
    public final long ixdaTixId;

    public ShopOnboardingHolder(Context context, long ixdaTixId) {
        this.context = context;
        this.ixdaTixId = ixdaTixId;
    }

    public String getPageName() {
        return "Shop onboarding";
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_club_usp_page, parent, false);
        row.setText(R.string.wine_club_shop_onboarding);
        row.setOnClickListener(new ClickHandler(this));
        return new ItemHolder(row);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.itemView.post(new ActionRunnable(holder));
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
