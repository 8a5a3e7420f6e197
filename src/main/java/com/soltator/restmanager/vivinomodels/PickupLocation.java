/*
 * A merchant's pickup point: its id, coordinates, name, address and hours as text.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.restmanager.jsonModels.Address;
import java.io.Serializable;

public class PickupLocation implements Serializable {
    public long id;
    public Location location;
    public String name;
    public Address address;
    public String hours;
}
