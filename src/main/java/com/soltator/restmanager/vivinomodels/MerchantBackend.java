/*
 * A merchant from the backend: the Merchant fields plus an image, shipping options and a hidden
 * flag.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Merchant;
import java.io.Serializable;

public class MerchantBackend extends Merchant implements Serializable {
    public WineImageBackend image;
    public ShippingOptionsBackend shipping_options;
    public boolean hidden;
}
