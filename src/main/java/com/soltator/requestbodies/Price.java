package com.soltator.requestbodies;

public class Price {
    public Float amount;

    public Price(com.soltator.databasemanager.vivinomodels.Price price) {
        this.amount = price.getAmount();
    }
}
