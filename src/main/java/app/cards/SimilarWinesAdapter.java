package app.cards;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * The market's "similar wines to your last scan" card; its image opens the scanned user vintage.
 */
public class SimilarWinesAdapter {
    public final FragmentActivity activity;
    public final UserVintage userVintage;

    public SimilarWinesAdapter(FragmentActivity activity, UserVintage userVintage) {
        this.activity = activity;
        this.userVintage = userVintage;
    }
}
