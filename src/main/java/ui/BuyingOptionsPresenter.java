package ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.wine.detail.ClickDispatcher;

import com.soltator.activities.BuyingOptionsActivity;

/** The "show all online shops" row of the buying options; a tap opens the full shop list. */
public class BuyingOptionsPresenter extends RecyclerView.ViewHolder {
    public BuyingOptionsPresenter(View itemView, BuyingOptionsActivity.BuyingOptionsAdapter adapter) {
        super(itemView);
        itemView.setOnClickListener(new ClickDispatcher(this, adapter));
    }
}
