package com.soltator.restmanager.vivinomodels;

import java.util.List;

public class IcePacksBackend {
    public List<Price> prices;

    public static class Price {
        public int bottles_ceiling;
    }
}
