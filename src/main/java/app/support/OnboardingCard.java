package app.support;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import pj.DaoSession;

/**
 * The profile's onboarding checklists: the basic steps of a new user and the level-up steps
 * after the first ratings. A step counts as done once the local database shows it was done.
 */
public final class OnboardingCard {
    /** False hides the onboarding cards, e.g. after accounts were merged at sign-in. */
    public static boolean visible = true;
    /** True turns the level-up checklist off. */
    public static boolean levelUpDisabled;

    public enum OnboardingType {
        BASIC("Basic"),
        LEVEL_UP("Level up");

        public final String label;

        OnboardingType(String label) {
            this.label = label;
        }
    }

    /** The steps; their order is the order the click handlers and analytics labels use. */
    public enum OnboardingCardType {
        CREATE_PROFILE(OnboardingType.BASIC, "Create profile"),
        SCAN_LABEL(OnboardingType.BASIC, "Scan label"),
        SEARCH_WINE(OnboardingType.BASIC, "Search wine"),
        RATE_WINE(OnboardingType.BASIC, "Rate wine"),
        SET_PREF(OnboardingType.BASIC, "Set preferences"),
        SCAN_LIST(OnboardingType.LEVEL_UP, "Scan list"),
        COMPARE_WINES(OnboardingType.LEVEL_UP, "Compare wines"),
        FOLLOW_USER(OnboardingType.LEVEL_UP, "Follow user"),
        WISHLIST_WINE(OnboardingType.LEVEL_UP, "Wishlist wine");

        public final OnboardingType category;
        public final String cardName;

        OnboardingCardType(OnboardingType category, String cardName) {
            this.category = category;
            this.cardName = cardName;
        }
    }

    public static final class ItemList {
        private ItemList() {
        }

        /** The steps of the checklist, in order. */
        public static List<OnboardingCardType> getItems(OnboardingType type) {
            ArrayList<OnboardingCardType> items = new ArrayList<>();
            for (OnboardingCardType cardType : OnboardingCardType.values()) {
                if (cardType.category == type) {
                    items.add(cardType);
                }
            }
            return items;
        }
    }

    private OnboardingCard() {
    }

    public static String getCardName(OnboardingCardType type) {
        return type.cardName;
    }

    /** The step a checklist row starts when tapped. */
    public static OnboardingCardType actionOf(OnboardingCardType type) {
        return type;
    }

    /** Whether the signed-in user has done the step. */
    public static boolean stateOf(OnboardingCardType type) {
        long userId = CoreApplication.getCurrentUserId();
        switch (type) {
            case CREATE_PROFILE:
                return !ApiClient.isAnonymous();
            case SCAN_LABEL:
                return DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.User_id.eq(userId),
                        UserVintageDao.Properties.Scanned_at.isNotNull()).count() > 0;
            case SEARCH_WINE:
                return DaoSession.getWineSearchHistoryDao().count() > 0;
            case RATE_WINE:
                return DaoSession.getReviewDao().queryBuilder().where(ReviewDao.Properties.UserId.eq(userId)).count() > 0;
            case SET_PREF:
                return DaoSession.getUserWinePreferenceDao().queryBuilder().where(UserWinePreferenceDao.Properties.UserId.eq(userId)).count() > 0;
            case SCAN_LIST:
                // A wine list photo is kept as a label scan without a user vintage of its own.
                return DaoSession.getLabelScanDao().queryBuilder().where(LabelScanDao.Properties.User_id.eq(userId),
                        LabelScanDao.Properties.User_vintage_id.isNull()).count() > 0;
            case COMPARE_WINES:
                return DaoSession.getQuickCompareDao().count() > 0;
            case FOLLOW_USER:
                return DaoSession.getUserRelationshipDao().queryBuilder().where(UserRelationshipDao.Properties.Is_followed_by_me.eq(true)).count() > 0;
            case WISHLIST_WINE:
                return DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.User_id.eq(userId),
                        UserVintageDao.Properties.Wishlisted_at.isNotNull()).count() > 0;
            default:
                return false;
        }
    }

    /** How many steps of the checklist are done. */
    public static int getCompletedItems(OnboardingType type) {
        int completed = 0;
        for (OnboardingCardType cardType : ItemList.getItems(type)) {
            if (stateOf(cardType)) {
                completed++;
            }
        }
        return completed;
    }

    /** The cards show on the signed-in user's own profile while some basic step is still open. */
    public static boolean shouldShow(User profile) {
        return visible && profile != null && profile.getId() != null && profile.getId() == CoreApplication.getCurrentUserId()
                && getCompletedItems(OnboardingType.BASIC) < ItemList.getItems(OnboardingType.BASIC).size();
    }
}
