/*
 * Carries what the quantity picker needs for a tapped price: the vintage's checkout price, the
 * price and chosen quantity, an optional upper bound, the currency and the banner type the tap
 * came from.
 */
package price;

import banners.BannerType;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

/** A price was tapped: the quantity picker opens for it. */
public class PriceTappedEvent {
    public final CheckoutPriceBackend vintage;
    public final long price;
    public final long quantity;
    public final Long maxQuantity;
    public final String currency;
    public final BannerType source;

    public PriceTappedEvent(CheckoutPriceBackend vintage, long price, long quantity, Long maxQuantity, String currency, BannerType source) {
        this.vintage = vintage;
        this.price = price;
        this.quantity = quantity;
        this.maxQuantity = maxQuantity;
        this.currency = currency;
        this.source = source;
    }
}
