package com.soltator.jsonModels;

public class PurchaseOrderCancelBody {
    public String status;
    public int cancellation_type_id;
}
