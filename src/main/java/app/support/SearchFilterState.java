/*
 * Holds search filter choices for one activity: nullable type, style, region and minimum rating,
 * all null at first, plus an enabled flag.
 */
package app.support;

import androidx.fragment.app.FragmentActivity;

public class SearchFilterState {

        public final FragmentActivity activity;
        public Long typeId = null;
        public Long styleId = null;
        public Long regionId = null;
        public Float minRating = null;
        public boolean enabled = false;

        public SearchFilterState(FragmentActivity activity) {
            this.activity = activity;
        }
}
