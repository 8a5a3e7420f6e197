/*
 * Serializable request price holding only the amount copied from a database Price.
 */
package com.soltator.requestbodies;

import java.io.Serializable;

public class Price implements Serializable {
    public Float amount;

    /**
     * The source price must not be null, because its getter is called directly.
     */
    public Price(com.soltator.databasemanager.vivinomodels.Price price) {
        this.amount = price.getAmount();
    }
}
