package com.soltator.jsonModels.address;

public class Customer {
    public String brand;
    public String expMonth;
    public String expYear;
    public String last4;
}
