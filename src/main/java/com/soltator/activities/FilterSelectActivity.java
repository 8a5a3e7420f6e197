package com.soltator.activities;

/**
 * The values the explore filters offer: a filter (by name) and its options.
 */
public final class FilterSelectActivity {

    private FilterSelectActivity() {
    }

    /** One filter of the explore search, such as "Grape". */
    public static class Filter {
        public final String name;

        public Filter(String name) {
            this.name = name;
        }
    }

    /** An option of a filter: label shown, value stored in the search (an id or a code). */
    public static class FilterOption {
        public final String label;
        public final String value;

        public FilterOption(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }

    /** A chosen filter value. */
    public static class FilterItem {
        public final String value;

        public FilterItem(String value) {
            this.value = value;
        }
    }
}
