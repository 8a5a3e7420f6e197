package ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.wine.detail.ActionClickListener;

import com.soltator.CoreApplication;

/**
 * The note that a shop sells outside the app. Its close button hides it for good
 * (PREF_HIDE_EXTERNAL_SHOP_MESSAGE, ActionClickListener 5).
 */
public class ExternalShopBannerHolder extends RecyclerView.ViewHolder {
    public final View banner;

    public ExternalShopBannerHolder(View itemView, View closeButton) {
        super(itemView);
        this.banner = itemView;
        if (CoreApplication.instance.getPreferences().getBoolean("PREF_HIDE_EXTERNAL_SHOP_MESSAGE", false)) {
            banner.setVisibility(View.GONE);
        }
        closeButton.setOnClickListener(new ActionClickListener(this));
    }
}
