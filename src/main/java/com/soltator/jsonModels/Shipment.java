/*
 * Shipment data that holds only a tracking URL.
 */
package com.soltator.jsonModels;

public class Shipment {
    public String tracking_url;
}
