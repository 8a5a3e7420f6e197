package filters;

/**
 * Tabs of the explore filter bar. FilterTabLayout picks tab icons by ordinal, so the order of the
 * constants must not change.
 */
public enum FilterTabItem {
    TYPE,
    COUNTRY,
    GRAPE,
    STYLE,
    TASTE,
    REGION,
    BOTTLE_SIZE,
    MERCHANT,
    SPECIAL,
    VINTAGE,
    PAIRING
}
