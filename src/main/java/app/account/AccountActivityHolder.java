package app.account;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.wine.detail.ActionClickListener;

/**
 * A list row that asks a guest to create an account; tapping it opens the sign-up screen.
 */
public class AccountActivityHolder extends RecyclerView.ViewHolder {
    public final Context context;

    public AccountActivityHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        itemView.setOnClickListener(new ActionClickListener(this));
    }
}
