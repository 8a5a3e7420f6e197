/*
 * Reads every Merchant from the DAO in onCreate and shows them in a RecyclerView through the
 * nested MerchantAdapter. Each row shows the name and a placeholder image, with a transition name
 * keyed by the merchant id. Its click goes to MerchantClickListener with the adapter, the merchant
 * and the holder.
 */
package com.soltator.marketsection.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.marketsection.R;

import java.util.List;

import merchant.MerchantViewHolder;
import pj.DaoSession;

/**
 * Every stored merchant, one row each; a tap opens the wines of that merchant.
 */
public class AllMerchantsActivity extends BaseActivity {

    public static class MerchantAdapter extends RecyclerView.Adapter<MerchantViewHolder> {
        /**
         * owner and activity are the same object, kept once as a Context and once as an
         * AppCompatActivity.
         */
        public final Context owner;
        public final AppCompatActivity activity;
        /**
         * The list passed in is stored as is, and the item count follows its size.
         */
        public final List<Merchant> merchants;

        public MerchantAdapter(AppCompatActivity activity, List<Merchant> merchants) {
            this.owner = activity;
            this.activity = activity;
            this.merchants = merchants;
        }

        @Override
        public int getItemCount() {
            return merchants.size();
        }

        @Override
        public MerchantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MerchantViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_merchant_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MerchantViewHolder holder, int position) {
            Merchant merchant = merchants.get(position);
            holder.name.setText(merchant.getName());
            // Every row shows the placeholder; no merchant image is loaded here.
            holder.image.setImageResource(R.drawable.thumbnail_placeholder_square);
            // The shared element of the transition into the merchant's wines.
            ViewCompat.setTransitionName(holder.image, "merchant_image_" + merchant.getId());
            // A new listener on each bind, so a recycled holder points at the merchant it now
            // shows.
            holder.itemView.setOnClickListener(new MerchantClickListener(this, merchant, holder));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_list);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        // loadAll reads all merchants in one call, on the main thread, before the list appears.
        list.setAdapter(new MerchantAdapter(this, DaoSession.getMerchantDao().loadAll()));
    }
}
