package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Merchant;

public class MerchantBackend extends Merchant {
    public WineImageBackend image;
    public ShippingOptionsBackend shipping_options;
    public boolean hidden;
}
