package app.filters;

import com.soltator.database.SearchFilterType;

/**
 * Which SQL condition of the wine list a filter category adds.
 */
public class FilterSql {

    public static class SwitchMap {
        /**
         * By SearchFilterType ordinal: 1 style, 2 grape, 3 place, 4 food, 5 wine type, 6 country,
         * 7 region, 0 none.
         */
        public static final int[] FILTER_TYPE = new int[SearchFilterType.values().length];

        static {
            FILTER_TYPE[SearchFilterType.CATEGORYTYPE_WINE_STYLE.ordinal()] = 1;
            FILTER_TYPE[SearchFilterType.CATEGORYTYPE_GRAPE.ordinal()] = 2;
            FILTER_TYPE[SearchFilterType.CATEGORYTYPE_PLACE.ordinal()] = 3;
            FILTER_TYPE[SearchFilterType.CATEGORYTYPE_FOOD.ordinal()] = 4;
            FILTER_TYPE[SearchFilterType.CATEGORYTYPE_WINES_TYPE.ordinal()] = 5;
            FILTER_TYPE[SearchFilterType.CATEGORYTYPE_COUNTRY.ordinal()] = 6;
            FILTER_TYPE[SearchFilterType.CATEGORYTYPE_REGION.ordinal()] = 7;
        }
    }
}
