package com.soltator.jsonModels;

public class IxdaTixBox {
    public BoxStatus status;
    public String purchaseOrderId;
}
