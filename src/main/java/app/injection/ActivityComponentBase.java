/*
 * Declares what the component of one activity must offer: one abstract inject method per screen
 * class, each taking the activity whose fields are to be filled. The class also takes on the
 * narrow interfaces that screens cast the component to. A screen that holds only such a type can
 * still reach its own inject method, as BaseActivityInjector does with injectBaseActivity. Through
 * the Hilt interfaces it implements, it also provides the view-model factory and the builder of
 * fragment components. Being abstract, it has no state and no bodies; a concrete component
 * supplies them. A screen has to call its inject method once the component exists and before it
 * reads any injected field, since those fields stay unset until then.
 */
package app.injection;

import com.soltator.activities.AddWineActivity;
import com.soltator.activities.AllReviewActivity;
import com.soltator.activities.AllWineryReviewActivity;
import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.FollowersActivity;
import com.soltator.activities.MagicLinkActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyCellarTransactionsActivity;
import com.soltator.activities.NewPasswordActivity;
import com.soltator.activities.RankActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.activities.VerifyAccountActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.activities.WineStyleRankActivity;
import com.soltator.activities.WineryDetailsActivity;
import com.soltator.marketsection.activities.RegionBrowserActivity;
import com.soltator.winedetails.NonVintageLabelActivity;

import app.callbacks3.AllReviewCallback;
import app.callbacks3.BaseWineListActivityInjector;
import app.callbacks3.MagicLinkCallback;
import app.callbacks3.NewPasswordInjector;
import app.callbacks3.OrderHistoryAdapter;
import app.callbacks3.SplashComponent;
import app.callbacks3.TranslationCallback;
import app.callbacks3.VerifyAccountInjector;
import app.callbacks3.VintageDetailsInjector;
import app.callbacks3.WineListForChangeWineInjector;
import app.callbacks3.WineStyleRankActivityInjector;
import app.callbacks3.WineryReviewComponent;

import dagger.hilt.android.components.ActivityComponent;
import market.callbacks.RegionSelectListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * What an activity's component offers: the injection of each screen, under the injector names the
 * screens cast it to, the view-model factory and the fragments' components.
 */
public abstract class ActivityComponentBase implements dagger.hilt.internal.GeneratedComponent, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, BaseActivityInjector, OrderHistoryAdapter, SplashComponent, NewPasswordInjector, VerifyAccountInjector, TranslationCallback, VintageDetailsInjector, WineryReviewComponent, BaseWineListActivityInjector, WineStyleRankActivityInjector, WineListForChangeWineInjector, AllReviewCallback, MagicLinkCallback, RegionSelectListener {
    /**
     * Each inject method fills the injectable fields declared on its parameter's class and that
     * class's superclasses. A subclass sent through a parent's method keeps its own fields unset,
     * so every screen that declares injected fields needs its own method here.
     */
    public abstract void injectAddWineActivity(AddWineActivity addWineActivity);
    public abstract void injectAllReviewActivity(AllReviewActivity allReviewActivity);
    public abstract void injectAllWineryReviewActivity(AllWineryReviewActivity allWineryReviewActivity);
    public abstract void injectAllWinesStylesActivity(AllWinesStylesActivity allWinesStylesActivity);
    /**
     * This has the same signature as BaseActivityInjector.injectBaseActivity, so this one abstract
     * method also fulfils that interface for screens that cast the component to
     * BaseActivityInjector. Changing the parameter type here alone would leave that interface
     * unimplemented.
     */
    public abstract void injectBaseActivity(BaseActivity baseActivity);
    public abstract void injectBaseFragmentActivity(BaseFragmentActivity baseFragmentActivity);
    public abstract void injectBaseWineListActivity(BaseWineListActivity baseWineListActivity);
    public abstract void injectCaptureCameraActivity(CaptureCameraActivity captureCameraActivity);
    public abstract void injectFollowersActivity(FollowersActivity followersActivity);
    public abstract void injectMagicLinkActivity(MagicLinkActivity magicLinkActivity);
    public abstract void injectMainActivity(MainActivity mainActivity);
    public abstract void injectMyCellarTransactionsActivity(MyCellarTransactionsActivity myCellarTransactionsActivity);
    public abstract void injectNewPasswordActivity(NewPasswordActivity newPasswordActivity);
    public abstract void injectNonVintageLabelActivity(NonVintageLabelActivity nonVintageLabelActivity);
    public abstract void injectRankActivity(RankActivity rankActivity);
    public abstract void injectRegionBrowserActivity(RegionBrowserActivity regionBrowserActivity);
    public abstract void injectSplashActivity(SplashActivity splashActivity);
    public abstract void injectTranslationActivity(TranslationActivity translationActivity);
    public abstract void injectVerifyAccountActivity(VerifyAccountActivity verifyAccountActivity);
    public abstract void injectVintageDetailsActivity(VintageDetailsActivity vintageDetailsActivity);
    public abstract void injectWineListForChangeWine(WineListForChangeWine wineListForChangeWine);
    public abstract void injectWineStyleRankActivity(WineStyleRankActivity wineStyleRankActivity);
    public abstract void injectWineryDetailsActivity(WineryDetailsActivity wineryDetailsActivity);
}
