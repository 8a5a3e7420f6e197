package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;
import java.math.BigDecimal;

public class PurchaseItem implements Serializable {
    public VintageBackend vintage;
    public int bottleCount;
    public BigDecimal unit_price;
    /** The offer it was bought at (ordered again at), and where it was sold. */
    public Long price_id;
    public String source;
}
