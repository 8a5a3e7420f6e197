package com.soltator.models;

import com.soltator.databasemanager.vivinomodels.Vintage;
import java.util.Currency;
import java.util.List;

public class Explore extends ChapterContentItemBase {
    public List<Vintage> vintages;
    public String priceMap;
    public Currency currency;
    public boolean showAll;
    public String recordsMatched;
    public boolean callComplete;
    public String url;
}
