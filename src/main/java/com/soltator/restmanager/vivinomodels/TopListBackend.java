package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.jsonModels.TopListItem;
import java.util.ArrayList;

/**
 * A top list whose entries each wrap a VintageBackend through TopListItem.
 */
public class TopListBackend extends TopList {
    public ArrayList<TopListItem> items;
}
