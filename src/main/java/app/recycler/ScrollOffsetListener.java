/*
 * Tracks vertical scroll as a running sum of dy, which can be seeded from a saved Bundle.
 */
package app.recycler;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollOffsetListener extends RecyclerView.OnScrollListener {

    public int scrollY = 0;

    public void restoreState(Bundle bundle) {
        // getInt returns 0 when the key is missing, so an absent value restarts the count from the
        // top.
        scrollY = bundle.getInt("scroll_position_y_state");
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollY += dy;
    }

}
