/*
 * A region from the backend: the Region fields plus a background image, counts, grape ids, and
 * parent regions and sub-regions that nest as further RegionBackend objects.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Region;
import java.util.List;

public class RegionBackend extends Region {
    public WineImageBackend background_image;
    public Statistics statistics;
    public List<RegionBackend> parentRegions;
    public List<RegionBackend> subRegions;
    public List<Long> grapes;

    public static class Statistics {
        public Integer subRegionsCount;
        public Integer wineriesCount;
        public Integer winesCount;
    }
}
