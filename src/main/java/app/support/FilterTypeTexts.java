package app.support;

import filters.FilterTabItem;

import soltator.web.app.R;

/**
 * Titles of the explore filter tabs.
 */
public class FilterTypeTexts {

    public static int getTitle(FilterTabItem filterType) {
        switch (filterType) {
            case TYPE:
                return R.string.filter_tab_type;
            case COUNTRY:
                return R.string.filter_tab_country;
            case GRAPE:
                return R.string.filter_tab_grape;
            case STYLE:
                return R.string.filter_tab_style;
            case TASTE:
                return R.string.filter_tab_taste;
            case REGION:
                return R.string.filter_tab_region;
            case BOTTLE_SIZE:
                return R.string.filter_tab_bottle_size;
            case MERCHANT:
                return R.string.filter_tab_merchant;
            case SPECIAL:
                return R.string.filter_tab_special;
            case VINTAGE:
                return R.string.filter_tab_vintage;
            default:
                return R.string.filter_tab_pairing;
        }
    }
}
