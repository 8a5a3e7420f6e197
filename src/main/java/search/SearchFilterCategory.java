package search;

/**
 * Sections of the sort and filter screen; the keys of the "selection" map it returns.
 */
public enum SearchFilterCategory {
    SORT,
    WINE_TYPE,
    COUNTRY,
    GRAPE,
    STYLE,
    FOOD,
    PLACE
}
