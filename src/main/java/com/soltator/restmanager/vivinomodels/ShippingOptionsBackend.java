package com.soltator.restmanager.vivinomodels;

public class ShippingOptionsBackend {
    public IcePacksBackend ice_packs;
    public DeliveryInstructions deliveryInstructions;

    public static class DeliveryInstructions {
        /** 0: not supported, 1: optional, 2: required. */
        public Integer support;
    }
}
