/*
 * Loads each id in "vintage_ids" from the local vintage table and keeps only the ones found. It
 * then sends one price-availability request with the kept ids joined by commas, plus the country
 * and state codes. The request is tagged with a counter value, which PromoPriceCallback hands back
 * to onPricesLoaded. When the tag still matches and the screen is not closing, an adapter is set
 * that shows each wine's name, year and price.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import app.callbacks3.PromoPriceCallback;
import app.support.PriceAvailabilityHelper;
import exceptions.PriceNotAvailableException;
import pj.DaoSession;

/**
 * The wines of a promotion (extra "vintage_ids"), each with its price. Prices are requested on
 * create; only the answer to the latest request redraws the list.
 */
public class PromosLandingActivity extends BaseActivity {
    public final List<Vintage> vintages = new ArrayList<>();
    public long latestRequestId;
    public RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_list);
        list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Null when the extra is absent; the list then stays empty and the request carries an
        // empty id string.
        long[] ids = getIntent().getLongArrayExtra("vintage_ids");
        List<String> idTexts = new ArrayList<>();
        if (ids != null) {
            for (long id : ids) {
                Vintage vintage = DaoSession.getVintageDao().load(id);
                if (vintage != null) {
                    vintages.add(vintage);
                    // Ids are kept only alongside found vintages: for ids 3 and 9 with 9 missing,
                    // the request asks for "3".
                    idTexts.add(String.valueOf(id));
                }
            }
        }
        // The counter is raised before the request is sent, so the tag given to the callback is
        // the value that onPricesLoaded compares against.
        latestRequestId++;
        ApiClient.getInstance().getApi().getPriceAvailability(TextUtils.join(",", idTexts), ApiClient.getCountryCode(), ApiClient.getStateCode())
                .enqueue(new PromoPriceCallback(this, latestRequestId));
    }

    /** The prices of the request are stored; an older request's answer is ignored. */
    public void onPricesLoaded(long requestId) {
        // An answer whose tag is not the latest, or one that arrives while the activity is
        // finishing, leaves the list as it is.
        if (requestId != latestRequestId || isFinishing()) {
            return;
        }
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return vintages.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Each bind loads the vintage again by its id.
                Vintage vintage = DaoSession.getVintageDao().load(vintages.get(position).getId());
                // With a local wine, name "X" and year "2015" give "X 2015"; without one, only the
                // year is shown.
                String name = vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() + " " + vintage.getYear() : vintage.getYear();
                String price;
                try {
                    price = PriceAvailabilityHelper.getVintagePrice(vintage, true);
                } catch (PriceNotAvailableException e) {
                    price = "";
                }
                ((TextView) holder.itemView).setText(name + "  " + price);
            }
        });
    }
}
