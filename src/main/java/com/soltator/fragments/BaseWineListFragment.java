/*
 * Shows the user's wines from the local database in a RecyclerView, with an empty view shown
 * instead when nothing matches. A search query reaches onQueryChange through Host's Filter, and
 * onResume registers the view-model observers once and then reloads. Every reload cancels the
 * previous load task, builds SQL with its bound arguments in buildQuery and runs it on a
 * background thread. showCursor then hands the cursor to WineCursorAdapter, which owns and closes
 * it. It also publishes the row ids to the activity's view model and toggles the empty view.
 * buildQuery reads the fields state, listConfig and query, so they must be set before a reload.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.WineListObserver;
import app.ui.listeners.WineListSectionHeaders;
import app.ui.sections.SectionHeaderDecoration;
import pj.DaoSession;

import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.CellarListActivity;
import com.soltator.activities.MyCellarTransactionsActivity;
import com.soltator.database.SortType;
import com.soltator.databasemanager.vivinomodels.DrinkingWindowDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.databasemanager.vivinomodels.WineDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import soltator.web.app.R;

/**
 * The local wine list of a BaseWineListActivity: the user's wines, sorted and filtered by the SQL
 * clauses its observers put into the state, narrowed by the search query.
 */
public class BaseWineListFragment extends Fragment {

    /** Keys the host sets once the fragment is found. */
    public static class ListConfig {
        public String titleKey;
        /**
         * Used as the ORDER BY text when state.sortClause is null; an empty or null value leaves
         * the rows unordered.
         */
        public String filterKey;
        public boolean blended = true;
    }

    /** Sort and filter clauses of the current list. */
    public static class State {
        public SortType sortType;
        /**
         * Raw SQL appended after ORDER BY as is; when null, listConfig.filterKey is used instead.
         */
        public String sortClause;
        /**
         * Raw SQL condition, not bound arguments, appended as AND (...), so it may only use the
         * aliases buildQuery defines (UV, V, W, WY, R, C, GTW, GTC, FTW, P, RV, D, VS, LATEST);
         * the empty default adds no condition.
         */
        public String filterClause = "";
    }

    /** Runs a query change through the list filter, off the caller's stack. */
    public class Host {
        /**
         * Filter.filter runs performFiltering on a worker thread and publishResults on the UI
         * thread, so the empty results are only a hop that makes onQueryChange and the reload
         * start on the main thread.
         */
        public final Filter listFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null constraint becomes a null query, which buildQuery treats like an empty
                // one: no name condition.
                onQueryChange(constraint == null ? null : constraint.toString());
            }
        };
    }

    public final ListConfig listConfig = new ListConfig();
    public final State state = new State();
    public final Host hostActivity = new Host();
    /**
     * Null or empty means no name search.
     */
    public String query;
    public ViewGroup emptyViewContainer;
    public RecyclerView recyclerView;
    public final WineCursorAdapter wineAdapter = new WineCursorAdapter();
    /**
     * Latest load; a new reload or onDestroy cancels it, and a cancelled task closes its cursor in
     * onCancelled instead of showing it.
     */
    public AsyncTask<Void, Void, Cursor> loadTask;
    /**
     * Keeps the two observers from being added again on each resume.
     */
    public boolean observing = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wine_list_fragment, container, false);
        emptyViewContainer = (ViewGroup) view.findViewById(R.id.empty_view_container);
        recyclerView = (RecyclerView) view.findViewById(R.id.wine_list);
        recyclerView.setAdapter(wineAdapter);
        recyclerView.addItemDecoration(new SectionHeaderDecoration(new WineListSectionHeaders(this), getResources()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseWineListActivity activity = (BaseWineListActivity) requireActivity();
        // If the activity has no view model yet, observing stays false and registration is tried
        // again on the next resume; the fragment is the lifecycle owner, so the observers stop
        // with it.
        if (!observing && activity.viewModel != null) {
            observing = true;
            activity.viewModel.sortType.observe(this, new WineListObserver(activity, 0));
            activity.viewModel.filters.observe(this, new WineListObserver(activity, 1));
        }
        // Every resume reruns the query, even when neither sort, filter nor query changed.
        reloadWines();
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            // cancel(false) lets a running query finish, but AsyncTask then calls onCancelled
            // rather than onPostExecute, which closes the unused cursor.
            loadTask.cancel(false);
        }
        // Closes the cursor being shown, since the adapter owns it.
        wineAdapter.swapCursor(null);
        super.onDestroy();
    }

    public void onQueryChange(String newQuery) {
        query = newQuery;
        reloadWines();
    }

    /**
     * Runs the list query in the background and shows the rows, or the empty view when none match.
     */
    public void reloadWines() {
        final BaseWineListActivity activity = (BaseWineListActivity) getActivity();
        // Not attached: there is no activity to read the user id, strings or view model from.
        if (activity == null) {
            return;
        }
        if (loadTask != null) {
            // Only the newest load may reach showCursor; an older one still running ends in
            // onCancelled.
            loadTask.cancel(false);
        }
        final List<String> args = new ArrayList<>();
        // buildQuery fills args in the same order as the ? placeholders appear in the SQL text, so
        // both must change together.
        final String sql = buildQuery(activity, args);
        loadTask = new AsyncTask<Void, Void, Cursor>() {
            @Override
            protected Cursor doInBackground(Void... voids) {
                Cursor cursor = DaoSession.getUserVintageDao().getDatabase().rawQuery(sql, args.toArray(new String[0]));
                // getCount makes the SQLite cursor run the query and fill its window here, off the
                // main thread, rather than on the first access from onPostExecute.
                cursor.getCount();
                return cursor;
            }

            @Override
            protected void onPostExecute(Cursor cursor) {
                // Runs on the UI thread, so views and LiveData can be touched directly.
                showCursor(activity, cursor);
            }

            @Override
            protected void onCancelled(Cursor cursor) {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }.execute();
    }

    public void showCursor(BaseWineListActivity activity, Cursor cursor) {
        // The adapter closes the cursor it showed before.
        wineAdapter.swapCursor(cursor);
        List<Long> ids = new ArrayList<>(cursor.getCount());
        // Column 0 is the user-vintage id aliased as _id; the loop leaves the cursor past its end,
        // which is harmless because onBindViewHolder moves to each position itself.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            ids.add(cursor.getLong(0));
        }
        emptyViewContainer.setVisibility(ids.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(ids.isEmpty() ? View.GONE : View.VISIBLE);
        if (activity.swipeRefreshLayout != null) {
            activity.swipeRefreshLayout.setInRefreshState(false);
        }
        // setValue is allowed here because onPostExecute runs on the main thread; ids keep the
        // list order.
        activity.viewModel.items.setValue(ids);
        if (ids.isEmpty()) {
            activity.onListEmpty();
        }
    }

    /**
     * The user's wines, one row per user vintage (the latest of each vintage), with the columns the
     * sort clauses and section headers read.
     */
    public String buildQuery(BaseWineListActivity activity, List<String> args) {
        String uvId = UserVintageDao.Properties.Id.columnName;
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Picks a drinking-window section per row with the current year Y bound as text and cast
        // to a number; the first matching branch wins. End year missing gives unknown; end below Y
        // gives too late; end equal to Y gives drink now. Otherwise a start above Y gives too
        // early, else within the window: end Y+3 with start Y+1 is too early, with start Y-1
        // within.
        String section = "CASE WHEN D." + DrinkingWindowDao.Properties.End_year.columnName + " IS NULL THEN ?"
                + " WHEN D." + DrinkingWindowDao.Properties.End_year.columnName + " < CAST(? AS INTEGER) THEN ?"
                + " WHEN D." + DrinkingWindowDao.Properties.End_year.columnName + " = CAST(? AS INTEGER) THEN ?"
                + " WHEN D.START_YEAR > CAST(? AS INTEGER) THEN ? ELSE ? END";
        // These eight arguments match the eight ? of the CASE, which come first because the CASE
        // sits in the select list, before the other placeholders.
        args.add(activity.getString(R.string.unknown_section));
        args.add(year);
        args.add(activity.getString(R.string.too_late_section));
        args.add(year);
        args.add(activity.getString(R.string.drink_now_section));
        args.add(year);
        args.add(activity.getString(R.string.too_early_section));
        args.add(activity.getString(R.string.within_drinking_window_section));
        // The one-to-many joins (grapes, foods, corrections) can repeat a user vintage; the GROUP
        // BY on its id below keeps one row each, and they are joined only so filter clauses can
        // test them.
        StringBuilder sql = new StringBuilder("SELECT UV." + uvId + " AS _id, UV." + UserVintageDao.Properties.Local_id.columnName + " AS LOCAL_USER_VINTAGE_ID,"
                + " UV." + UserVintageDao.Properties.Vintage_id.columnName + " AS VINTAGE_ID_UNI,"
                + " WY.NAME AS WINERY_NAME_UNI, W." + WineDao.Properties.Name.columnName + " AS WINE_NAME_UNI,"
                + " V.YEAR AS VINTAGE_YEAR_UNI, P.AMOUNT AS " + UserVintageUnified.CustomColumns.PRICE_AMOUNT_UNI + ","
                + " RV.RATING AS " + UserVintageUnified.CustomColumns.REVIEW_RATING + ","
                + " VS.RATINGS_AVERAGE AS " + UserVintageUnified.CustomColumns.VINTAGE_STATISTICS_AVG_RATING + ","
                + " R.COUNTRY AS " + UserVintageUnified.CustomColumns.COUNTRY_CODE + ","
                + " " + section + " AS " + UserVintageUnified.CustomColumns.SECTION
                + " FROM " + UserVintageDao.TABLENAME + " UV"
                + " JOIN VINTAGE V ON V.ID = UV." + UserVintageDao.Properties.Vintage_id.columnName
                + " JOIN WINE W ON W." + WineDao.Properties.Id.columnName + " = V.WINE_ID"
                + " LEFT JOIN WINERY WY ON WY.ID = W." + WineDao.Properties.Winery_id.columnName
                + " LEFT JOIN REGION R ON R.ID = W.REGION_ID"
                + " LEFT JOIN CORRECTIONS C ON C.USER_VINTAGE_ID = UV." + uvId
                + " LEFT JOIN GRAPE_TO_WINE GTW ON GTW.WINE_ID = W." + WineDao.Properties.Id.columnName
                + " LEFT JOIN GRAPE_TO_CORRECTIONS GTC ON GTC.CORRECTIONS_ID = C._id"
                + " LEFT JOIN FOOD_TO_WINE FTW ON FTW.WINE_ID = W." + WineDao.Properties.Id.columnName
                + " LEFT JOIN PRICE P ON P.ID = UV.PRICE_ID"
                + " LEFT JOIN REVIEW RV ON RV.LOCAL_ID = UV." + UserVintageDao.Properties.Review_id.columnName
                + " LEFT JOIN DRINKING_WINDOW D ON D.VINTAGE_ID = V.ID"
                + " LEFT JOIN VINTAGE_STATISTICS VS ON VS.VINTAGE_ID = V.ID"
                + " LEFT JOIN (SELECT " + UserVintageDao.Properties.Vintage_id.columnName + " AS vintage_id,"
                + " MAX(" + UserVintageDao.Properties.Review_id.columnName + ") AS latest_review_id,"
                + " MAX(" + uvId + ") AS latest_user_vintage FROM " + UserVintageDao.TABLENAME
                + " WHERE " + UserVintageDao.Properties.User_id.columnName + " = ? GROUP BY "
                + UserVintageDao.Properties.Vintage_id.columnName + ") LATEST ON LATEST.vintage_id = UV."
                + UserVintageDao.Properties.Vintage_id.columnName
                + " WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = ?");
        // Two ids, in placeholder order: the first for the LATEST subquery, which takes per
        // vintage the highest review and user-vintage ids of this user, the second for the outer
        // WHERE.
        args.add(String.valueOf(activity.getListUserId()));
        args.add(String.valueOf(activity.getListUserId()));
        // Appended straight after the WHERE condition, so any non-empty clause has to begin with
        // its own AND or OR.
        sql.append(activity.buildLatestVintageClause());
        if (!TextUtils.isEmpty(state.filterClause)) {
            // The parentheses keep an OR inside the filter from escaping the AND chain.
            sql.append(" AND (").append(state.filterClause).append(")");
        }
        if (!TextUtils.isEmpty(query)) {
            sql.append(" AND (W.").append(WineDao.Properties.Name.columnName).append(" LIKE ? OR WY.NAME LIKE ?)");
            // Bound rather than concatenated; a query "ros" becomes "%ros%" and matches wine or
            // winery names containing it, one argument for each ?.
            args.add("%" + query + "%");
            args.add("%" + query + "%");
        }
        sql.append(" GROUP BY UV.").append(uvId);
        // The sort clause wins; the config key is only the fallback.
        String order = state.sortClause != null ? state.sortClause : listConfig.filterKey;
        if (!TextUtils.isEmpty(order)) {
            sql.append(" ORDER BY ").append(order);
        }
        return sql.toString();
    }

    /** Rows of the list: winery, wine and year. */
    public static class WineCursorAdapter extends RecyclerView.Adapter<WineCursorAdapter.WineHolder> {
        /**
         * Owned by the adapter: it is closed when replaced, and the fragment swaps in null on
         * destroy.
         */
        public Cursor cursor;

        public void swapCursor(Cursor newCursor) {
            // Skips closing when the same cursor is swapped in again, which would close the rows
            // being shown.
            if (cursor != null && cursor != newCursor) {
                cursor.close();
            }
            cursor = newCursor;
            // Cursors carry no item identity, so the whole list is redrawn.
            notifyDataSetChanged();
        }

        @Override
        public WineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WineHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_list_row, parent, false));
        }

        @Override
        public void onBindViewHolder(WineHolder holder, int position) {
            // Needed on every bind because rows are bound in any order and showCursor leaves the
            // cursor past its end.
            cursor.moveToPosition(position);
            holder.winery.setText(cursor.getString(cursor.getColumnIndex("WINERY_NAME_UNI")));
            String year = cursor.getString(cursor.getColumnIndex("VINTAGE_YEAR_UNI"));
            String wine = cursor.getString(cursor.getColumnIndex("WINE_NAME_UNI"));
            // A row without a year shows the wine name alone; otherwise the name, a space and the
            // year.
            holder.wine.setText(TextUtils.isEmpty(year) ? wine : wine + " " + year);
            // On the cellar list a row adds bottles of its wine or drinks one (MyCellarTransactionsActivity's two modes).
            int cellar = holder.itemView.getContext() instanceof CellarListActivity ? View.VISIBLE : View.GONE;
            holder.cellarAdd.setVisibility(cellar);
            holder.cellarRemove.setVisibility(cellar);
            // Both buttons copy this base intent, so the "from" extra of one never ends up on the
            // other.
            Intent record = new Intent(holder.itemView.getContext(), MyCellarTransactionsActivity.class)
                    .putExtra("VINTAGE_ID", cursor.getLong(cursor.getColumnIndex("VINTAGE_ID_UNI")))
                    .putExtra("LOCAL_USER_VINTAGE_ID", cursor.getLong(cursor.getColumnIndex("LOCAL_USER_VINTAGE_ID")));
            holder.cellarAdd.setOnClickListener(v -> v.getContext().startActivity(new Intent(record).putExtra("from", "add_wine")));
            holder.cellarRemove.setOnClickListener(v -> v.getContext().startActivity(new Intent(record).putExtra("from", "drink_wine")));
        }

        @Override
        public int getItemCount() {
            // Zero rows until the first load arrives and after the cursor is swapped to null.
            return cursor == null ? 0 : cursor.getCount();
        }

        public static class WineHolder extends app.tasks.WineViewHolder {
            public final TextView winery;
            public final TextView wine;

            public WineHolder(View itemView) {
                super(itemView);
                winery = (TextView) itemView.findViewById(R.id.winery_name);
                wine = (TextView) itemView.findViewById(R.id.wine_name);
            }
        }
    }
}
