/*
 * A box's status together with the id of its purchase order.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class IxdaTixBox implements Serializable {
    public BoxStatus status;
    public String purchaseOrderId;
}
