/*
 * Searches the current user's own wines as the query text changes. Each change cancels the pending
 * search. Blank text empties the list. Any other text starts an AsyncTask that runs a SQL query in
 * the background, and onPostExecute swaps the resulting cursor into wineAdapter and toggles the
 * empty view. onDestroy cancels any pending search and swaps a null cursor into the adapter.
 */
package com.soltator.fragments;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import pj.DaoSession;

import com.soltator.CoreApplication;

import hosts.SearchHost;

import soltator.web.app.R;

/**
 * Search page over the user's own wines: wine or winery names containing the query.
 */
public class SearchMyWineFragment extends Fragment implements SearchHost {

    public interface Host {
        String getScreenTitle();
    }

    public RecyclerView wineList;
    public View emptyView;
    public final BaseWineListFragment.WineCursorAdapter wineAdapter = new BaseWineListFragment.WineCursorAdapter();
    public AsyncTask<Void, Void, Cursor> searchTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wine_list_fragment, container, false);
        wineList = (RecyclerView) view.findViewById(R.id.wine_list);
        emptyView = view.findViewById(R.id.empty_view_container);
        wineList.setAdapter(wineAdapter);
        return view;
    }

    @Override
    public void onDestroy() {
        if (searchTask != null) {
            searchTask.cancel(false);
        }
        wineAdapter.swapCursor(null);
        super.onDestroy();
    }

    @Override
    public void onQueryTextChange(String newText) {
        // Queries that arrive before onCreateView has run are ignored.
        if (wineList == null) {
            return;
        }
        if (searchTask != null) {
            // cancel(false) does not interrupt the query. A cancelled task gets onCancelled
            // instead of onPostExecute and closes its own cursor, so only the latest search
            // reaches the adapter.
            searchTask.cancel(false);
        }
        // Whitespace-only text counts as blank; the empty view keeps its current state.
        if (TextUtils.isEmpty(newText) || TextUtils.isEmpty(newText.trim())) {
            wineAdapter.swapCursor(null);
            return;
        }
        // For "  merlot " the pattern is "%merlot%", which matches any name containing it; % or _
        // typed by the user act as LIKE wildcards.
        final String like = "%" + newText.trim() + "%";
        // The LEFT JOIN keeps wines that have no winery. GROUP BY V._id collapses several user
        // entries for one vintage into a single row.
        final String sql = "SELECT UV._id, WY.NAME AS WINERY_NAME_UNI, W.NAME AS WINE_NAME_UNI, V.YEAR AS VINTAGE_YEAR_UNI"
                + " FROM USER_VINTAGE UV JOIN VINTAGE V ON V._id = UV.VINTAGE_ID JOIN WINE W ON W._id = V.WINE_ID"
                + " LEFT JOIN WINERY WY ON WY._id = W.WINERY_ID WHERE UV.USER_ID = ? AND (W.NAME LIKE ? OR WY.NAME LIKE ?)"
                + " GROUP BY V._id ORDER BY WY.NAME, W.NAME";
        // The user id and the pattern are bound as arguments rather than spliced into the SQL
        // text.
        final String[] args = {String.valueOf(CoreApplication.getCurrentUserId()), like, like};
        searchTask = new AsyncTask<Void, Void, Cursor>() {
            @Override
            protected Cursor doInBackground(Void... voids) {
                Cursor cursor = DaoSession.getUserVintageDao().getDatabase().rawQuery(sql, args);
                // getCount makes SQLite run the query and fill the cursor here in the background,
                // not later on the UI thread.
                cursor.getCount();
                return cursor;
            }

            @Override
            protected void onPostExecute(Cursor cursor) {
                wineAdapter.swapCursor(cursor);
                emptyView.setVisibility(cursor.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onCancelled(Cursor cursor) {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }.execute();
    }
}
