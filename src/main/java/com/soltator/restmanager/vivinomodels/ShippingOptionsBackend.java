/*
 * A merchant's shipping options: ice-pack tiers and the delivery-instructions support code that
 * CartBackend reads.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class ShippingOptionsBackend implements Serializable {
    public IcePacksBackend ice_packs;
    public DeliveryInstructions deliveryInstructions;

    public static class DeliveryInstructions implements Serializable {
        /** 0: not supported, 1: optional, 2: required. */
        public Integer support;
    }
}
