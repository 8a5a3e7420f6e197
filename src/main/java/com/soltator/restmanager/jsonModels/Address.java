package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * A user's address as the backend sends it; country and state are two-letter codes.
 */
public class Address implements Serializable {
    public String street;
    public String city;
    public String zip;
    public String state;
    public String country;
}
