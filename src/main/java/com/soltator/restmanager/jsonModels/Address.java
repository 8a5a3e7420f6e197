package com.soltator.restmanager.jsonModels;

/**
 * A user's address as the backend sends it; country and state are two-letter codes.
 */
public class Address {
    public String street;
    public String city;
    public String zip;
    public String state;
    public String country;
}
