/*
 * A merchant's ice-pack price tiers, each holding a bottles_ceiling count.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.List;

public class IcePacksBackend implements Serializable {
    public List<Price> prices;

    public static class Price implements Serializable {
        public int bottles_ceiling;
    }
}
