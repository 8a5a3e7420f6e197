package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.Merchant;

public class MerchantWithCheckoutPrices {
    public Merchant merchant;
}
