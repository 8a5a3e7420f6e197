package com.soltator.jsonModels;

public class IxdaTixBox {
    public BoxStatus status;
}
