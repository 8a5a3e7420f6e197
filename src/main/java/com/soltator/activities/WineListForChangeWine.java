/*
 * Lets the user replace the wine on one of their scanned labels by picking from the wines stored
 * on the device. The screen is built in code: the label photo on top, a search field, and a list
 * below. onCreate loads the user vintage and runs an empty search. Each text change runs search
 * again, which refills the shared vintages list that VintageAdapter reads. Tapping a row calls
 * changeTo, which saves the new vintage id locally, queues a ChangeVintageJob and returns the id
 * to the caller.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.BaseInjectingFragmentActivity;
import app.support.ImageLoader;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.jobqueue.ChangeVintageJob;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import pj.DaoSession;

/**
 * Lists wines to change the wine of a scanned label to (the user vintage of extra
 * LOCAL_USER_VINTAGE_ID); its label image opens full screen. A typed name narrows the list; a
 * picked wine becomes the label's, is sent to the account, and the screen closes with its
 * VINTAGE_ID.
 */
public class WineListForChangeWine extends BaseInjectingFragmentActivity {

    public ImageView imageView;
    public EditText searchView;
    public UserVintage userVintage;
    public final List<Vintage> vintages = new ArrayList<>();
    public RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to id 0. If no record is loaded, userVintage stays null, the
        // image stays empty and changeTo does nothing.
        userVintage = DaoSession.getUserVintageDao().load(getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L));
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(this);
        Uri labelUri = userVintage != null ? ImageLoader.getLabelUri(userVintage) : null;
        if (labelUri != null) {
            Picasso.get().load(labelUri).into(imageView);
        }
        imageView.setOnClickListener(new ImageClickListener(this, labelUri));
        // The 160 is in dp and is scaled by the screen density, so at a density of 2.0 the image
        // is 320 pixels tall.
        content.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (160 * getResources().getDisplayMetrics().density)));
        searchView = new EditText(this);
        content.addView(searchView);
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new VintageAdapter());
        // A height of 0 with weight 1 gives the list all the height left under the image and the
        // search field.
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(content);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit runs the query again with outer spaces trimmed, so " Rioja " searches
                // for "Rioja".
                search(s.toString().trim());
            }
        });
        // The empty search fills the list before the user types anything.
        search("");
    }

    /** The stored vintages of the wines whose name holds the text, other than the label's own. */
    public void search(String text) {
        // The list is rebuilt from scratch each time; the adapter reads this same list, so it is
        // refreshed once at the end.
        vintages.clear();
        // An empty text gives the pattern "%%", which matches every name. The limit of 50 counts
        // wines, not vintages, so the list can hold more than 50 rows.
        List<Wine> wines = DaoSession.getSession().getWineDao().queryBuilder().where(WineDao.Properties.Name.like("%" + text + "%"))
                .orderAsc(WineDao.Properties.Name).limit(50).list();
        for (Wine wine : wines) {
            for (Vintage vintage : DaoSession.getVintageDao().queryBuilder().where(VintageDao.Properties.Wine_id.eq(wine.getId()))
                    .orderDesc(VintageDao.Properties.Year).list()) {
                // The label's current vintage is left out so it cannot be picked again; with no
                // user vintage, nothing is left out.
                if (userVintage == null || !vintage.getId().equals(userVintage.getVintage_id())) {
                    vintages.add(vintage);
                }
            }
        }
        list.getAdapter().notifyDataSetChanged();
    }

    public void changeTo(Vintage vintage) {
        if (userVintage == null) {
            return;
        }
        // The local record is changed and saved before the job is queued, so the job is built from
        // a record that already holds the new id.
        userVintage.setVintage_id(vintage.getId());
        userVintage.update();
        jobManager.addJobInBackground(new ChangeVintageJob(userVintage));
        // The caller reads VINTAGE_ID from the result to learn which vintage was chosen.
        setResult(RESULT_OK, new Intent().putExtra("VINTAGE_ID", vintage.getId()));
        finish();
    }

    public class VintageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the
            // platform's one-line list item.
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Vintage vintage = vintages.get(position);
            // A vintage with no year shows only the wine name; otherwise the year is appended, as
            // in "Rioja 2015".
            String name = vintage.getLocal_wine().getName();
            ((TextView) holder.itemView).setText(vintage.getYear() != null ? name + " " + vintage.getYear() : name);
            // The click listener is set again on every bind, so a reused row picks the vintage it
            // now shows.
            holder.itemView.setOnClickListener(view -> changeTo(vintage));
        }

        @Override
        public int getItemCount() {
            return vintages.size();
        }
    }

    @Override
    public void onFacebookUserData(JSONObject object, boolean logout) {
    }
}
