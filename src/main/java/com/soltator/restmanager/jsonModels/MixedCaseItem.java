/*
 * One item of a mixed case: its price and its vintage.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;

public class MixedCaseItem implements Serializable {
    public PriceAvailabilityResponse.Price price;
    public VintageBackend vintage;
}
