package com.soltator.jsonModels;

public class PurchaseOrderFull {
    public String status;
    public String pay_confirm_url;
    public String id;
}
