/*
 * Supplies a one-row adapter for the search band. onCreateViewHolder inflates the row as a
 * TextView, labels it with the search string and wraps it in a holder whose whole row is clickable
 * through a ClickHandler.
 */
package bands;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;

import market.callbacks.ClickHandler;

/** The wine explorer search band of the market: one row whose "Show me" asks for the search. */
public class SearchBandHost extends RecyclerView.Adapter<SearchBandHost.SearchBandHolder> {
    public static class SearchBandHolder extends RecyclerView.ViewHolder {
        public SearchBandHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new ClickHandler(this));
        }
    }

    @Override
    public SearchBandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_club_section, parent, false);
        row.setText(R.string.search);
        return new SearchBandHolder(row);
    }

    /**
     * Nothing needs binding, because the row's text and click handler are fixed when it is
     * created, so a reused row needs no update.
     */
    @Override
    public void onBindViewHolder(SearchBandHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
