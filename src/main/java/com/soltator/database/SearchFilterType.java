package com.soltator.database;

/**
 * Category of a search filter chip. SearchFilter maps the ordinals to filter tabs, so the order of
 * the constants must not change.
 */
public enum SearchFilterType {
    CATEGORYTYPE_PLACE,
    CATEGORYTYPE_COUNTRY,
    CATEGORYTYPE_GRAPE,
    CATEGORYTYPE_FOOD,
    CATEGORYTYPE_WINES_TYPE,
    CATEGORYTYPE_WINE_STYLE,
    CATEGORYTYPE_REGION,
    CATEGORYTYPE_BOTTLE_SIZE,
    CATEGORYTYPE_PRICE,
    CATEGORYTYPE_VINTAGE,
    CATEGORYTYPE_DISCOUNTED,
    CATEGORYTYPE_NEW,
    CATEGORYTYPE_RARE
}
