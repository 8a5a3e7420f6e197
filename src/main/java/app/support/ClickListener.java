/*
 * Handles a click in one of two ways fixed by the constructor: applying a promo through a
 * PromoHolder, or opening the detail screen for a vintage. Both constructors store their arguments
 * in the same untyped fields, so each field's real type depends on what, and onClick casts them
 * back.
 */
package app.support;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.TextInputLayoutWithEditText;

import app.taltavo.ImageCache;

public final class ClickListener implements View.OnClickListener {

    // Selects which action onClick() performs
    public final int what;
    public final Object host;
    public final Object source;
    public final Object widget;
    public final Object extra;
    public final Object data;
    public final Object listener;

    @Override
    public final void onClick(View v) {
        switch (what) {
            // Mode 0 passes the button, the input field and the three views unchanged to
            // onApplyClicked, in constructor order.
            case 0: {
                ((PromoHolder) host).onApplyClicked((Button) source, (TextInputLayoutWithEditText) widget, (View) extra, (View) data, (View) listener);
                return;
            }
            default: {
                // Mode 1 reads host as the activity, source as the vintage, widget as the image
                // view, extra as the image loader, data as the price info and listener as the
                // ImageCache.
                FragmentActivity activity = (FragmentActivity) host;
                Vintage vintage = (VintageBackend) source;
                ImageView imageView = (ImageView) widget;
                ImageLoader impressionTrackingSource = (ImageLoader) extra;
                PriceAvailability priceAvailability = (PriceAvailability) data;
                ImageCache imageCache = (ImageCache) listener;
                DetailBuilder wineNavigator = new DetailBuilder(activity);
                wineNavigator.setVintageId(vintage.getId());
                wineNavigator.imageView = imageView;
                wineNavigator.source = impressionTrackingSource;
                // The market price id is set only when price info exists and carries an id;
                // otherwise it is left unset on the builder.
                if (!(priceAvailability == null || priceAvailability.getMarket_price_id() == null)) {
                    wineNavigator.marketPriceId = priceAvailability.getMarket_price_id();
                }
                wineNavigator.open();
                // The vintage is selected in the image cache only after the detail screen has been
                // opened.
                imageCache.select(vintage.getId());
            }
        }
    }

    public ClickListener(FragmentActivity host, VintageBackend source, ImageView widget, ImageLoader extra, PriceAvailability data, ImageCache listener) {
        what = 1;
        this.host = host;
        this.source = source;
        this.widget = widget;
        this.extra = extra;
        this.data = data;
        this.listener = listener;
    }

    public ClickListener(PromoHolder host, Button source, TextInputLayoutWithEditText widget, View extra, View data, View listener) {
        what = 0;
        this.host = host;
        this.source = source;
        this.widget = widget;
        this.extra = extra;
        this.data = data;
        this.listener = listener;
    }

}
