package com.soltator.restmanager.vivinomodels;

import com.soltator.restmanager.jsonModels.MarketBackend;
import java.util.List;

public class ExploreResult {
    public MarketBackend market;
    public List<MatchBackend> matches;
}
