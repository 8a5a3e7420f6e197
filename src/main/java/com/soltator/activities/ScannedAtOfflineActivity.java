/*
 * Shows the places stored in the local database as a list sorted by name, with a search box that
 * narrows it and a footer row after the last place. onCreate wires the views and builds
 * PlaceListAdapter, which queries the place table at once. It hooks the search view so typing or
 * submitting calls filterPlaces, and reads the intent extras into vintage, userVintage, labelScan
 * and provideData. When fine-location permission is already held, a LocationFinder fills latitude
 * and longitude and every row is rebound, so onBindViewHolder can show the distance to each place.
 * Each place row gets a click listener bound to that row and its place.
 */
package com.soltator.activities;

import org.greenrobot.greendao.query.QueryBuilder;
import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import support.FormatUtils;
import support.LocationCallback;
import app.support.LocationFinder;

import com.google.android.material.appbar.AppBarLayout;
import com.lapism.searchview.SearchView;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import pj.DaoSession;
import inflater.ViewInflater;
import suggestions.SearchSuggestionAdapter;

import soltator.web.app.R;

public class ScannedAtOfflineActivity extends BaseFragmentActivity {

    public static final int UNSET_INDEX = 0;
    public SearchView searchView;
    public PlaceListAdapter placeAdapter;
    /**
     * Null until the first location fix arrives; while either is null, every row is bound with a
     * distance of 0.
     */
    public Double longitude;
    public Double latitude;
    public SearchSuggestionAdapter searchAdapter;
    public ViewFlipper viewFlipper;
    public RecyclerView recyclerView;
    public String fromSource;
    public LabelScan labelScan;
    public UserVintage userVintage;
    public Vintage vintage;
    public boolean provideData;

    /**
     * While searchView.M1 is true, back is used up here and filterPlaces(null) reloads the full
     * name-sorted list, so a narrowed list does not outlive the search; otherwise normal back
     * handling runs.
     */
    @Override
    public void onBackPressed() {
        if (searchView.M1) {
            searchView.c(true);
            placeAdapter.filterPlaces(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_scanned_at_layout);
        viewFlipper = findViewById(R.id.viewFlipper);
        recyclerView = findViewById(R.id.locationListView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter constructor calls viewFlipper.setDisplayedChild when the table is empty, so
        // viewFlipper must be assigned before this line or that call fails on null.
        placeAdapter = new PlaceListAdapter();
        recyclerView.setAdapter(placeAdapter);
        searchView = findViewById(R.id.searchView);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }
        searchView.setVoice(false);

        // Submitting filters both the suggestion list and the place list. Typing filters only
        // non-empty text, so deleting the text does not restore the full list; that happens in
        // onBackPressed.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchAdapter.filter(query);
                placeAdapter.filterPlaces(query);
                searchView.i();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (!TextUtils.isEmpty(newText)) {
                    placeAdapter.filterPlaces(newText);
                }
                return false;
            }
        });

        searchView.setOnMenuClickListener(new SearchView.OnMenuClickListener() {
            @Override
            public void onMenuClick() {
                if (searchView.M1) {
                    searchView.c(true);
                }
            }
        });

        searchAdapter = new SearchSuggestionAdapter(this);
        searchView.setAdapter(searchAdapter);
        searchView.setVersion(1001);
        searchView.findViewById(R.id.editText_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.a();
            }
        });

        // Tapping a suggestion copies the row's text into the search query rather than filtering
        // directly.
        searchAdapter.a = new com.lapism.searchview.a_2.a_3() {
            @Override
            public void onItemClick(View view, int position) {
                TextView textView = view.findViewById(R.id.textView_item_text);
                String text = textView.getText().toString();
                searchView.setQuery(text);
            }
        };

        // getExtras() is null when the intent carries no extras, so callers must start this screen
        // with at least one extra.
        fromSource = getIntent().getExtras().getString("from");

        if (getIntent().hasExtra("LABEL_ID")) {
            long labelId = getIntent().getLongExtra("LABEL_ID", 0);
        }
        // greenDAO load returns null for an id with no row, so vintage may stay null even when the
        // extra is present.
        if (getIntent().hasExtra("VINTAGE_ID")) {
            long vintageId =  getIntent().getLongExtra("VINTAGE_ID", 0);
            vintage = DaoSession.getVintageDao().load(vintageId);
        }
        if (getIntent().hasExtra("LOCAL_USER_VINTAGE_ID")) {
            final long userVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
            userVintage = DaoSession.getUserVintageDao().load(userVintageId);
        }
        // This branch runs after the LOCAL_USER_VINTAGE_ID one, so when both extras are present
        // the vintage found through the label scan replaces the one loaded by id. unique() gives
        // null when nothing matches and throws when more than one row matches both conditions.
        if (getIntent().hasExtra("local_label_id")) {
            long local_label_id = getIntent().getLongExtra("local_label_id", 0);
            labelScan = DaoSession.getLabelScanDao().load(local_label_id);
            if (labelScan != null) {
                QueryBuilder<UserVintage> queryBuilder = DaoSession.getUserVintageDao().queryBuilder();
                queryBuilder.where(
                        androidx.emoji2.text.CurrentUserCondition.of(UserVintageDao.Properties.User_id),
                        UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id())
                );
                userVintage = queryBuilder.unique();
            }
        }
        // Without the extra, provideData keeps its default of false.
        if (getIntent().hasExtra("provide_data")) {
            provideData = getIntent().getBooleanExtra("provide_data", false);
        }

        // The permission is only checked here, never requested; without it no fix is ever taken
        // and distances stay 0.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationFinder locationFinder = new LocationFinder(this, new LocationCallback() {
                @Override
                public void onLocationChanged(Location location) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();

                    // Refresh the rows so they show the distance to the user
                    if (placeAdapter != null && placeAdapter.getItemCount() > 0) {
                        placeAdapter.notifyItemRangeChanged(0, placeAdapter.getItemCount());
                    }
                }

                // The remaining callbacks are empty, so a denied, timed-out, failed or cancelled
                // lookup leaves latitude and longitude as they were.
                @Override
                public void onLocationPermissionDenied() {
                }

                @Override
                public void onLocationFromMap(double latitude, double longitude) {
                }

                @Override
                public void onLocationTimeout() {
                }

                @Override
                public void onLocationFailed() {
                }

                @Override
                public void onLocationLoading() {
                }

                @Override
                public void onLocationServicesOff() {
                }

                @Override
                public void onLocationCancelled() {

                }

                @Override
                public void onNoLocation() {
                }
            });
        }
    }

    @Override
    public void onFacebookUserData(JSONObject soltatorResponse, boolean viaCache) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.near_by, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_search:
                searchView.h(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Backs the list with places plus one trailing footer row whenever places is non-empty.
     */
    public class PlaceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<Place> places;

        /**
         * Loads every place ordered by name on the calling thread; an empty table switches the
         * flipper to child 1 and yields zero rows.
         */
        public PlaceListAdapter() {
            places = Collections.emptyList();

            QueryBuilder<Place> querybuilder = DaoSession.getPlaceDao().queryBuilder();
            querybuilder.orderAsc(PlaceDao.Properties.Name);

            places = querybuilder.list();

            if (places.isEmpty()) {
                viewFlipper.setDisplayedChild(1);
            }
        }

        /**
         * Null or empty text reloads the full sorted list. Otherwise the raw where clause is
         * appended to the DAO's select and matches the name with LIKE or GLOB. For "Bar" the bound
         * arguments are "%Bar%" and "*Bar*": SQLite's LIKE ignores ASCII case, while GLOB matches
         * case-sensitively. The text is bound as an argument, so quotes cannot break the SQL, but
         * %, _, *, ? and [ in it still act as wildcards. The flipper is not changed here, so an
         * empty result just shows no rows.
         */
        public void filterPlaces(String query) {
            if (TextUtils.isEmpty(query)) {
                QueryBuilder<Place> querybuilder = DaoSession.getPlaceDao().queryBuilder();
                querybuilder.orderAsc(PlaceDao.Properties.Name);
                places = querybuilder.list();
            } else {
                String search = " where " + PlaceDao.Properties.Name.columnName + " like ? OR  "
                        + PlaceDao.Properties.Name.columnName + " glob ? ORDER BY " + PlaceDao.Properties.Name.columnName;
                places = DaoSession.getPlaceDao().queryRaw(search, "%" + query + "%", "*" + query + "*");
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // For 3 places this returns 4: positions 0 to 2 are places and position 3 is the
            // footer. With no places it returns 0, so no lone footer appears.
            return places.size() != 0 ? places.size() + 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the footer position gets type 1; onCreateViewHolder maps type 1 to
            // FooterViewHolder and every other type to PlaceViewHolder.
            if (position == places.size()) {
                return 1;
            }
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The last position equals places.size(), the footer, so it returns before the cast to
            // PlaceViewHolder below.
            if (position == getItemCount() - 1) {
                return;
            }
            PlaceViewHolder pvh = (PlaceViewHolder) holder;
            Place place = places.get(position);
            pvh.nameText.setText(place.getName());

            // Holders are recycled, so visibility is set on both branches; setting it only on one
            // would leave a hidden or shown state from an earlier place.
            if (TextUtils.isEmpty(place.getCategory())) {
                pvh.categoryText.setVisibility(View.GONE);
            } else {
                pvh.categoryText.setVisibility(View.VISIBLE);
                pvh.categoryText.setText(place.getCategory());
            }

            pvh.categoryText.setText(place.getCategory());
            long distanceInMeter = 0;
            // A distance is only computed when the place and the user both have coordinates.
            // distanceBetween writes meters into results[0] and the cast drops the fraction, e.g.
            // 1234.7 becomes 1234.
            if (place.getLat() != null && place.getLng() != null && latitude != null && longitude != null) {
                float[] results = new float[1];
                Location.distanceBetween(latitude, longitude,
                        place.getLat(), place.getLng(), results);
                distanceInMeter = (long) results[0];
            }

            String street;
            if (place.getAddress() != null) {
                street = place.getAddress();
            } else {
                street = "";
            }

            // The country preference defaults to "us", and the last argument is true only when it
            // equals "us".
            String country = CoreApplication.instance.getPreferences().getString("pref_key_country", "us");

            FormatUtils.setDistanceText(pvh.distanceText, distanceInMeter, street, "us".equals(country));

            // A new listener is made on each bind so it always refers to the place now shown in
            // this holder.
            pvh.itemView.setOnClickListener(new PlaceAddClickListener(pvh, place));

            // For a count of 5 the label reads wines, for exactly 1 it is switched to wine, and
            // for 0 both fields are cleared so a recycled row shows no stale count.
            if (place.getBought_vintages_count() > 0) {
                pvh.winesLabel.setText(R.string.wines);

                pvh.winesCountText.setText(String.valueOf(place.getBought_vintages_count()));
                if (place.getBought_vintages_count() == 1) {
                    pvh.winesLabel.setText(R.string.wine);
                }
            } else {
                pvh.winesCountText.setText("");
                pvh.winesLabel.setText("");
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;

            switch (viewType) {
                case 1:
                    vh = new FooterViewHolder(parent);
                    break;
                default:
                    vh = new PlaceViewHolder(parent);
            }

            return vh;
        }

    }

    /**
     * Holds the views of one place row from nearby_list_item; as an inner class it is tied to the
     * enclosing activity.
     */
    public class PlaceViewHolder extends RecyclerView.ViewHolder {

        public final ScannedAtOfflineActivity activity = ScannedAtOfflineActivity.this;
        public final TextView nameText;
        public final SpannableTextView distanceText;
        public final TextView winesCountText;
        public final TextView winesLabel;
        public final TextView categoryText;

        public PlaceViewHolder(ViewGroup parent) {
            super(ViewInflater.inflate(parent, R.layout.nearby_list_item, parent, false));
            nameText = itemView.findViewById(R.id.txtLocationName);
            categoryText = itemView.findViewById(R.id.txtLocationCategory);
            winesCountText = itemView.findViewById(R.id.txtNoOfWines);
            winesLabel = itemView.findViewById(R.id.txtWines);
            distanceText = itemView.findViewById(R.id.txtDistanceToAddress);
        }
    }

    /**
     * Row after the last place, inflated from powered_by_four_square_footer and never bound with
     * data.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(ViewGroup parent) {
            super(ViewInflater.inflate(parent, R.layout.powered_by_four_square_footer, parent, false));
        }
    }
}
