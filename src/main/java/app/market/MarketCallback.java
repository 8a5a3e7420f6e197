package app.market;

import bands.MerchantAdapter;

/** The market screen, told when a merchant band's wines are in. */
public interface MarketCallback extends MerchantAdapter.Listener {
}
