package com.soltator.restmanager.vivinomodels;

import com.soltator.restmanager.jsonModels.MarketBackend;
import java.util.List;
import java.util.Map;

public class ExploreResult {
    public MarketBackend market;
    public List<MatchBackend> matches;
    /** The result counts per filter value, by filter ("merchant": shop ids and their match counts). */
    public Map<String, Facet> facets;
}
