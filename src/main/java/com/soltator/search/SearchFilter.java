/*
 * Describes one search filter: a category, its text and whether matching is exact, plus the filter
 * tab it belongs to and a selection flag. The constructor derives the tab from the category's enum
 * ordinal. Equality and hashing use only category and text, so two filters that differ only in
 * exactness, tab or selection are equal.
 */
package com.soltator.search;

import java.io.Serializable;

import com.soltator.database.SearchFilterType;

import filters.FilterTabItem;

public class SearchFilter implements Serializable, Cloneable {

    public SearchFilterType category;

    public String text;

    public boolean exact;

    /**
     * Stays null for ordinals 0, 8 and anything above 12, which fall to the default branch of the
     * constructor's switch.
     */
    public FilterTabItem type;
    public boolean selected;

    public SearchFilter(SearchFilterType category, String text, boolean exact) {
        this.category = category;
        this.text = text;
        this.exact = exact;

        // The filter tab follows the category's position in its enum
        switch (category.ordinal()) {
            case 1:
                this.type = FilterTabItem.COUNTRY;
                break;
            case 2:
                this.type = FilterTabItem.GRAPE;
                break;
            case 3:
                this.type = FilterTabItem.PAIRING;
                break;
            case 4:
                this.type = FilterTabItem.TYPE;
                break;
            case 5:
                this.type = FilterTabItem.STYLE;
                break;
            case 6:
                this.type = FilterTabItem.REGION;
                break;
            case 7:
                this.type = FilterTabItem.BOTTLE_SIZE;
                break;
            case 9:
                this.type = FilterTabItem.VINTAGE;
                break;
            // Ordinals 10, 11 and 12 all share the SPECIAL tab.
            case 10:
            case 11:
            case 12:
                this.type = FilterTabItem.SPECIAL;
                break;
            default:
                break;
        }


    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so the clone shares the category, text and type
        // references with the original.
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SearchFilter.class != o.getClass()) return false;

        SearchFilter that = (SearchFilter) o;

        if (category != that.category) return false;
        return text != null ? text.equals(that.text) : that.text == null;
    }

    @Override
    public int hashCode() {
        // Mirrors equals by combining only category and text, with null counting as 0, so equal
        // filters hash alike.
        int result = category != null ? category.hashCode() : 0;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }
}
