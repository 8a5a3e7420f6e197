/*
 * A chapter content item for explore results. It holds the vintages, their prices keyed by a Long
 * id, the currency, the number of matched records, and flags for showing all and for whether the
 * call completed.
 */
package com.soltator.models;

import com.soltator.databasemanager.vivinomodels.Vintage;
import java.util.Currency;
import java.util.List;
import java.util.Map;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

public class Explore extends ChapterContentItemBase {
    public List<Vintage> vintages;
    public Map<Long, PriceAvailabilityResponse.Price> priceMap;
    public Currency currency;
    public boolean showAll;
    public int recordsMatched;
    public boolean callComplete;
    public String url;
}
