package com.soltator.restmanager.vivinomodels;

import com.soltator.restmanager.jsonModels.Address;

public class PickupLocation {
    public long id;
    public Location location;
    public String name;
    public Address address;
    public String hours;
}
