/*
 * An order's id, its status and its payment confirmation URL.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class PurchaseOrderFull implements Serializable {
    public Status status;
    public String pay_confirm_url;
    public String id;
}
