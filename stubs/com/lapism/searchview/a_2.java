// Stand-in for the lapism SearchView library (not served): the adapter of the suggestion list and its click listener.
package com.lapism.searchview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class a_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public a_3 a;

    public interface a_3 {
        void onItemClick(View view, int position);
    }
}
