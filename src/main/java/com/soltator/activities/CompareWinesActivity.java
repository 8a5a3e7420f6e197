/*
 * Loads all quick-compare records at creation and keeps those whose user vintage and its vintage
 * exist. It lists them in load order with an inline adapter; with none left it shows a single
 * empty-message text instead. The list is built once and is not refreshed while the screen is
 * open.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import app.support.DetailBuilder;
import pj.DaoSession;
import soltator.web.app.R;

/**
 * The wine comparison screen of the menu: the wines of the labels captured for a quick compare,
 * one row each (wine and year); a row opens that wine. None until some are captured.
 */
public class CompareWinesActivity extends AppCompatActivity {
    public final List<UserVintage> wines = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.compare_wines);
        for (QuickCompare quickCompare : DaoSession.getQuickCompareDao().loadAll()) {
            // Entries missing a user vintage or its local vintage are skipped, which lets binding
            // use getLocal_vintage without a null check.
            if (quickCompare.getUserVintage() != null && quickCompare.getUserVintage().getLocal_vintage() != null) {
                wines.add(quickCompare.getUserVintage());
            }
        }
        // Returning here keeps the list from being built for zero rows.
        if (wines.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(R.string.compare_wines_empty);
            setContentView(empty);
            return;
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                UserVintage userVintage = wines.get(position);
                Vintage vintage = userVintage.getLocal_vintage();
                // A vintage without a local wine gets an empty name, so the row shows only a space
                // followed by the year.
                String name = vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() : "";
                ((TextView) holder.itemView).setText(vintage.getYear() != null ? name + " " + vintage.getYear() : name);
                // A tap builds a detail request for this row's user vintage and starts it.
                holder.itemView.setOnClickListener(view -> {
                    DetailBuilder builder = new DetailBuilder(CompareWinesActivity.this);
                    builder.setUserVintage(userVintage);
                    builder.start();
                });
            }

            @Override
            public int getItemCount() {
                return wines.size();
            }
        });
        setContentView(list);
    }
}
