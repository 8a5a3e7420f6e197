package app.wine.detail;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

/** The wine page's own entry block: the user's entry of the vintage, edited through ClickDispatcher 6. */
public class VintageDetailPresenter {
    public final FragmentActivity activity;
    public final Vintage vintage;
    public final UserVintage userVintage;

    public VintageDetailPresenter(FragmentActivity activity, Vintage vintage, UserVintage userVintage) {
        this.activity = activity;
        this.vintage = vintage;
        this.userVintage = userVintage;
    }
}
