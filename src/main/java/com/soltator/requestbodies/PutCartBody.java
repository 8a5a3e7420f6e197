/*
 * Request body for updating a cart: coupon, shipping country, state and zip, the ice pack choice,
 * carrier service and pickup location. Every field is a reference type, so any of them can be left
 * null.
 */
package com.soltator.requestbodies;

public class PutCartBody {
    public String coupon_code;
    public String shipping_country;
    public String shipping_state;
    public Boolean ice_pack;
    public String shipping_zip;
    public String carrier_service_system_id;
    public String pickup_location_id;

    /**
     * Arguments follow field order, and several adjacent ones are Strings, so swapped arguments
     * still compile; check the order when changing a call.
     */
    public PutCartBody(String coupon_code, String shipping_country, String shipping_state, Boolean ice_pack, String shipping_zip,
                       String carrier_service_system_id, String pickup_location_id) {
        this.coupon_code = coupon_code;
        this.shipping_country = shipping_country;
        this.shipping_state = shipping_state;
        this.ice_pack = ice_pack;
        this.shipping_zip = shipping_zip;
        this.carrier_service_system_id = carrier_service_system_id;
        this.pickup_location_id = pickup_location_id;
    }
}
