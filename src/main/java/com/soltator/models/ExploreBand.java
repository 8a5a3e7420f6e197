/*
 * A chapter content item for an explore band. It holds its query, the vintages loaded so far
 * (starting as an empty list), the wine count, and completion and show-all flags.
 */
package com.soltator.models;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.util.List;

public class ExploreBand extends ChapterContentItemBase {
    public String exploreQuery;
    public List<VintageBackend> vintageBackendList = new java.util.ArrayList<>();
    public int numberOfWines;
    public boolean callComplete;
    public boolean showAll;
}
