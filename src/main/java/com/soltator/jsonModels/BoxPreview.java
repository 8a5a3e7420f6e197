/*
 * A merchant's id with the items previewed for a box, each a price id and quantity.
 */
package com.soltator.jsonModels;

import java.util.List;

public class BoxPreview {
    public long merchantId;
    public List<IxdaTixItem> items;
}
