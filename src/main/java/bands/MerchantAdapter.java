package bands;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.VintageListAdapter;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.marketsection.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.support.ActionClickListener;
import market.callbacks.ClickHandler;
import market.callbacks.MixedCaseTask;

/**
 * The "complete your cart from merchant" band: the merchant's other wines (read in the background;
 * the listener hears when at least two are in), its logo opening all its wines, and a button to its
 * cart.
 */
public class MerchantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Told when the merchant's wines are in and the band can show. */
    public interface Listener {
        void onMerchantVintagesLoaded();
    }

    public final FragmentActivity activity;
    public final Context context;
    public long merchantId;
    public Merchant merchant;
    public VintageListAdapter vintageAdapter;

    public MerchantAdapter(FragmentActivity activity, long merchantId, Listener listener) {
        this.activity = activity;
        this.context = activity;
        this.merchantId = merchantId;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new MixedCaseTask(this, merchantId, listener));
        executor.shutdown();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_band, parent, false);
        ImageView logo = view.findViewById(R.id.merchant_logo);
        logo.setOnClickListener(new ActionClickListener(this, logo));
        view.findViewById(R.id.cart_button).setOnClickListener(new ClickHandler(this));
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (merchant != null) {
            ((TextView) holder.itemView.findViewById(R.id.merchant_name)).setText(merchant.getName());
        }
        ((RecyclerView) holder.itemView.findViewById(R.id.recycler_view)).setAdapter(vintageAdapter);
    }

    /** The band shows only once the merchant's wines are in. */
    @Override
    public int getItemCount() {
        return vintageAdapter != null ? 1 : 0;
    }
}
