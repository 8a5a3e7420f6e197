package com.soltator.restmanager.jsonModels;

import java.util.List;

public class MixedCase {
    public List<MixedContent> contents;
    public long merchantId;
    public double totalPrice;
    public boolean qualifyFreeShipping;
}
