/*
 * Builds the wine style card for the vintage's style from local greenDAO data: the style itself
 * and the current user's stats for it. The user's rating count picks the flipper page. With no
 * ratings the page holds the description and a facts pager, with one to five ratings it holds a
 * short description, and with more it holds country and friends rankings. bindLevelInfo compares
 * the rating count with the current level's threshold and shows instructions, a one-time trophy
 * congratulation or a hint toward the next level. WineStyleLevelUp rows record which style and
 * level pairs have already been congratulated. A bind overwrites the userWineStyle, currentLevel
 * and levelUpShown fields, and the click listeners and openStylePageDetail read the adapter's
 * activity and vintage.
 */
package app.wine.detail;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleFacts;
import com.soltator.databasemanager.vivinomodels.WineStyleLevel;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelDao;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelUp;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelUpDao;
import com.soltator.marketsection.activities.StylePageDetailActivity;
import com.soltator.views.ExplorerProgress;
import com.soltator.views.SpannableTextView;

import java.util.List;

import adapters.AdapterHost;
import analytics.Analytics;
import pj.DaoSession;
import app.support.ActivityNavigator;
import inflater.ViewInflater;
import soltator.web.app.R;

public class WineStyleCardAdapter extends SectionedAdapter {

    public final FragmentActivity activity;
    /**
     * Must be non-null and have a local wine, because each bind dereferences getLocal_wine() to
     * get the style id.
     */
    public Vintage vintage;
    /**
     * Replaced on every bind with the current user's row for the style, or null when that user has
     * none.
     */
    public UserWineStyle userWineStyle;
    /**
     * Reset on every bind: it is the level of the user's style row, or null when there is no row.
     */
    public WineStyleLevel currentLevel;
    /**
     * Guards the insert of the level-up row for this adapter instance. It is set before the insert
     * and reset if the insert throws, so a later bind can retry.
     */
    public boolean levelUpShown = false;

    public WineStyleCardAdapter(AdapterHost host, FragmentActivity activity, Vintage vintage) {
        super(host);
        this.activity = activity;
        this.vintage = vintage;
    }

    /**
     * Looks up every view once. The flipper's first page uses the description and facts views, the
     * second uses the ratingOne views, and the third uses the ranking views. The rating and level
     * views are shared by all pages.
     */
    public static class WineStyleViewHolder extends RecyclerView.ViewHolder {
        public final ViewFlipper wineStyleFlipper;
        public final TextView regionText;
        public final TextView varietalText;
        public final TextView kickerText;
        public View titleDescContainer;
        public final TextView descriptionExpanded;
        public final TextView descriptionExpandedRatingOne;
        public final TextView ratingText;
        public final TextView levelText;
        public final ImageView ratingImage;
        public final TextView styleDescription;
        public final ViewPager factsViewPager;
        public final CirclePageIndicator factsIndicator;
        public final LinearLayout ratingOneContainer;
        public final TextView descriptionRatingOne;
        public final LinearLayout countryRankContainer;
        public final LinearLayout friendsRankContainer;
        public final SpannableTextView countryRankText;
        public final TextView yourCountryRankText;
        public final SpannableTextView friendsRankText;
        public final ImageView friendsRatingImage;
        public final TextView yourFriendsRankText;
        public final ExplorerProgress explorerProgress;
        public View levelInfoContainer;

        public WineStyleViewHolder(View itemView) {
            super(itemView);
            wineStyleFlipper = itemView.findViewById(R.id.viewFlipperWineStyle);
            regionText = itemView.findViewById(R.id.winestyleRegion);
            varietalText = itemView.findViewById(R.id.winestyletype);
            kickerText = itemView.findViewById(R.id.txtKicker);
            titleDescContainer = itemView.findViewById(R.id.llForTitleDescAndCharacteristics);
            descriptionExpanded = itemView.findViewById(R.id.txtDescriptionExpanded);
            ratingText = itemView.findViewById(R.id.winestyleRatingtxt);
            levelText = itemView.findViewById(R.id.winestyleleveltxt);
            ratingImage = itemView.findViewById(R.id.imgrating);
            //Description Container
            styleDescription = itemView.findViewById(R.id.txtStyleDescription);
            factsViewPager = itemView.findViewById(R.id.viewFlipperWithIndicatorLayout);
            factsIndicator = itemView.findViewById(R.id.indicator);

            // Rating One Container
            ratingOneContainer = itemView.findViewById(R.id.llwinestyleratingone);
            descriptionExpandedRatingOne = itemView.findViewById(R.id.txtDescriptionExpandedratingone);
            descriptionRatingOne = itemView.findViewById(R.id.txtDescriptionratingone);
            // Ranking Container
            countryRankContainer = itemView.findViewById(R.id.OverallRankInCountry);
            friendsRankContainer = itemView.findViewById(R.id.RankAmongstFriends);
            countryRankText = itemView.findViewById(R.id.txtOverallRankInCountry);
            yourCountryRankText = itemView.findViewById(R.id.txtYourRankInCountry);
            friendsRankText = itemView.findViewById(R.id.txtRankAmongstFriends);
            friendsRatingImage = itemView.findViewById(R.id.imageforrating);
            yourFriendsRankText = itemView.findViewById(R.id.txtYourRankAmongYourFriends);
            explorerProgress = itemView.findViewById(R.id.expEmptyProgress);
            levelInfoContainer = itemView.findViewById(R.id.level_info_container);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // No click listener is set on the root here; bind sets listeners on the inner views
        // instead.
        View v = ViewInflater.inflate(parent, R.layout.wine_style_card, parent, false);
        WineStyleViewHolder wineStyleViewHolder = new WineStyleViewHolder(v);
        return wineStyleViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WineStyleViewHolder viewHolder = (WineStyleViewHolder) holder;
        // The style row is loaded before the id is checked. A null row with a non-null id leaves
        // only the flipper made visible.
        WineStyle wineStyle = DaoSession.getWineStyleDao().load(vintage.getLocal_wine().getStyle_id());
        if(vintage.getLocal_wine().getStyle_id() != null) {
            Long styleId = vintage.getLocal_wine().getStyle_id();
            // Filters by the user id property through CurrentUserCondition and by this style id.
            // limit(1) together with unique() yields at most one row.
            QueryBuilder wineStyleQueryBuilder = DaoSession.getUserWineStyleDao().queryBuilder();
            wineStyleQueryBuilder.where(androidx.emoji2.text.CurrentUserCondition.of(UserWineStyleDao.Properties.User_id),
                    new WhereCondition[]{UserWineStyleDao.Properties.Style_id.eq(styleId)});
            wineStyleQueryBuilder.limit(1);
            userWineStyle = (UserWineStyle) wineStyleQueryBuilder.unique();
            currentLevel = null;
            if (userWineStyle != null) {
                currentLevel = userWineStyle.getWineStyleLevel();
            }
            viewHolder.wineStyleFlipper.setVisibility(View.VISIBLE);
            if (wineStyle != null) {
                viewHolder.wineStyleFlipper.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(wineStyle.getRegional_name())) {
                    viewHolder.regionText.setText(wineStyle.getRegional_name());
                }
                if (!TextUtils.isEmpty(wineStyle.getVarietal_name())) {
                    viewHolder.varietalText.setText(wineStyle.getVarietal_name());
                }
                String wineStyleName = "";
                if (!TextUtils.isEmpty(wineStyle.getName())) {
                    wineStyleName = wineStyle.getName();
                }
                if (!TextUtils.isEmpty(wineStyle.getBlurb())) {
                    viewHolder.kickerText.setText(wineStyle.getBlurb());
                }

                viewHolder.titleDescContainer.setOnClickListener(new StyleTitleClickListener(this, viewHolder));

                if (userWineStyle != null) {
                    // Ratings count drives both the flipper page and the level progress below.
                    int ratingCount = userWineStyle.getRatings_count();
                    // Example: average 3.456 shows the average label followed by "3.5"; an average
                    // of exactly 0 shows the "your rating" text instead.
                    if (userWineStyle.getRatings_average() != 0) {
                        viewHolder.ratingText.setText(activity.getString(R.string.avg_text) + " " + String.format("%.1f", userWineStyle.getRatings_average()));
                    } else {
                        viewHolder.ratingText.setText(R.string.wine_styles_yourrating);
                    }
                    // Example: count 0 selects page 0, count 3 selects page 1 and count 6 selects
                    // page 2; any count below zero also ends on page 2.
                    if (ratingCount == 0) {
                        viewHolder.wineStyleFlipper.setDisplayedChild(0);
                    } else if (ratingCount > 0 && ratingCount <= 5) {
                        viewHolder.wineStyleFlipper.setDisplayedChild(1);
                    } else {
                        viewHolder.wineStyleFlipper.setDisplayedChild(2);
                    }
                    // The style id from the user row is what the level-up queries in bindLevelInfo
                    // are keyed on.
                    bindLevelInfo(ratingCount, viewHolder.levelText, currentLevel, viewHolder.ratingImage, userWineStyle.getStyle_id(), viewHolder.explorerProgress, viewHolder.levelInfoContainer);
                } else {
                    viewHolder.wineStyleFlipper.setDisplayedChild(0);
                    // Without a user row the card is treated as unrated: zero ratings and no
                    // level, so bindLevelInfo takes its first branch and shows the base
                    // instructions.
                    bindLevelInfo(0, viewHolder.levelText, null, viewHolder.ratingImage, null, viewHolder.explorerProgress, viewHolder.levelInfoContainer);
                }

                // Description
                if (viewHolder.wineStyleFlipper.getDisplayedChild() == 0) {
                    //Default change the layout params to relative layout for this
                    viewHolder.styleDescription.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Page 0 clips the description to seven lines; tapping it opens the detail
                    // page through DescriptionClickListener.
                    viewHolder.styleDescription.setMaxLines(7);

                    // A recycled holder keeps its old listeners, so they are cleared before one is
                    // added to keep rebinds from stacking them.
                    viewHolder.factsViewPager.clearOnPageChangeListeners();
                    viewHolder.factsViewPager.addOnPageChangeListener(new FactsPageChangeListener(this));
                    if (!TextUtils.isEmpty(wineStyle.getDescription())) {
                        viewHolder.styleDescription.setText(wineStyle.getDescription());
                        viewHolder.styleDescription.setOnClickListener(new DescriptionClickListener(this));
                    }
                    // When the style has no facts, the whole flipper is hidden, including the
                    // description set just above.
                    if (wineStyle.getWineStyleFactsList() != null && wineStyle.getWineStyleFactsList().size() > 0) {
                        viewHolder.wineStyleFlipper.setVisibility(View.VISIBLE);
                        final List<WineStyleFacts> wineStyleFactsList = wineStyle.getWineStyleFactsList();
                        // Each bind creates a new pager adapter, and the indicator is reattached
                        // so its dots match the new page count.
                        viewHolder.factsViewPager.setAdapter(new WineStyleFactsPagerAdapter(this, wineStyleFactsList));
                        viewHolder.factsIndicator.setViewPager(viewHolder.factsViewPager);
                    } else {
                        viewHolder.wineStyleFlipper.setVisibility(View.GONE);
                    }
                } else if (viewHolder.wineStyleFlipper.getDisplayedChild() == 1) {
                    //Default change the layout params to relative layout for this
                    viewHolder.descriptionRatingOne.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Page 1 clips the description to three lines instead of seven.
                    viewHolder.descriptionRatingOne.setMaxLines(3);
                    // With no description, the container and the flipper are both hidden, so the
                    // card shows nothing for this page.
                    if (!TextUtils.isEmpty(wineStyle.getDescription())) {
                        viewHolder.ratingOneContainer.setVisibility(View.VISIBLE);
                        viewHolder.wineStyleFlipper.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(wineStyle.getDescription())) {
                            viewHolder.descriptionRatingOne.setText(wineStyle.getDescription());
                            viewHolder.descriptionRatingOne.setOnClickListener(new DescriptionClickListener(this));
                        }
                    } else {
                        viewHolder.ratingOneContainer.setVisibility(View.GONE);
                        viewHolder.wineStyleFlipper.setVisibility(View.GONE);
                    }

                } else if (viewHolder.wineStyleFlipper.getDisplayedChild() == 2) {
                    // Rankings need a user row; when it is null, this page keeps whatever texts
                    // the recycled holder had.
                    viewHolder.wineStyleFlipper.setVisibility(View.VISIBLE);
                    if (userWineStyle != null) {
                        Ranking countryRanking = userWineStyle.getCountryRanking();
                        if (countryRanking != null) {
                            viewHolder.countryRankContainer.setVisibility(View.VISIBLE);
                            // A current rank of 0 counts as no ranking and hides the country
                            // block.
                            if (countryRanking.getCurrent_rank() != 0) {
                                // The current and previous country ranks are saved to the app
                                // preferences as strings, each with its own apply().
                                CoreApplication.instance.getPreferences().edit().putString("ranking_country", String.valueOf(countryRanking.getCurrent_rank())).apply();
                                Integer previousRank = countryRanking.getPrevious_rank();
                                CoreApplication.instance.getPreferences().edit().putString("previous_ranking_country", String.valueOf(previousRank)).apply();
                                // The rank number and its placement suffix from
                                // ActivityNavigator.formatPlacement fill the format string.
                                String text = String.format(activity.getString(R.string.wine_style_rank_with_placement),
                                        countryRanking.getCurrent_rank(), ActivityNavigator.formatPlacement(activity, countryRanking.getCurrent_rank()));
                                viewHolder.countryRankText.setText((text));
                                // The country code comes from the "pref_key_country" preference,
                                // "us" when unset, and is shown upper-cased.
                                viewHolder.yourCountryRankText.setText(String.format(activity.getString(R.string.winestyle_your_rank_in_country), CoreApplication.instance.getPreferences().getString("pref_key_country", "us").toUpperCase()));
                                // Both branches leave this equal to the row's ratings count, zero
                                // included.
                                int userRatingCount = 0;
                                if (userWineStyle.getRatings_count() != 0) {
                                    userRatingCount = userWineStyle.getRatings_count();
                                } else {
                                    userRatingCount = 0;
                                }
                                // The click listener gets the style id, the style name (empty when
                                // the style has none) and the rating count.
                                viewHolder.countryRankContainer.setOnClickListener(new CountryStyleRankClickListener(this, styleId, wineStyleName, userRatingCount));
                            } else {
                                viewHolder.countryRankContainer.setVisibility(View.GONE);
                            }
                        } else {
                            viewHolder.countryRankContainer.setVisibility(View.GONE);
                        }
                        Ranking friendsRanking = userWineStyle.getFriendsRanking();
                        if (friendsRanking != null) {
                            // As for the country, a friends rank of 0 means unranked and switches
                            // the block to the add-friends prompt.
                            if (friendsRanking.getCurrent_rank() != 0) {
                                // Friends ranks go to their own preference keys, separate from the
                                // country ones.
                                CoreApplication.instance.getPreferences().edit().putString("ranking_friend", String.valueOf(friendsRanking.getCurrent_rank())).apply();
                                Integer previousRank = friendsRanking.getPrevious_rank();
                                CoreApplication.instance.getPreferences().edit().putString("previous_ranking_friend", String.valueOf(previousRank)).apply();
                                viewHolder.friendsRankText.setVisibility(View.VISIBLE);
                                viewHolder.friendsRatingImage.setVisibility(View.GONE);
                                String text = String.format(activity.getString(R.string.wine_style_rank_with_placement),
                                        friendsRanking.getCurrent_rank(), ActivityNavigator.formatPlacement(activity, friendsRanking.getCurrent_rank()));
                                viewHolder.friendsRankText.setText((text));
                                viewHolder.yourFriendsRankText.setText((activity.getString(R.string.winestyle_your_rank_among_your_friends)));
                                int userRatingCount = 0;
                                if (userWineStyle.getRatings_count() != 0) {
                                    userRatingCount = userWineStyle.getRatings_count();
                                } else {
                                    userRatingCount = 0;
                                }
                                viewHolder.friendsRankContainer.setOnClickListener(new FriendsStyleRankClickListener(this, styleId, wineStyleName, userRatingCount));
                            } else {
                                viewHolder.friendsRankText.setVisibility(View.GONE);
                                viewHolder.friendsRatingImage.setVisibility(View.VISIBLE);
                                viewHolder.friendsRankText.setText("");
                                viewHolder.yourFriendsRankText.setText((activity.getString(R.string.add_friends_to_compare_wine_style_experience)));
                                // Ranking present with rank 0: the click goes to
                                // FindFriendsClickListener.
                                viewHolder.friendsRankContainer.setOnClickListener(new FindFriendsClickListener(this));
                            }
                        } else {
                            viewHolder.friendsRankText.setVisibility(View.GONE);
                            viewHolder.friendsRatingImage.setVisibility(View.VISIBLE);
                            viewHolder.friendsRankText.setText("");
                            viewHolder.yourFriendsRankText.setText((activity.getString(R.string.add_friends_to_compare_wine_style_experience)));
                            // No friends ranking at all: the same prompt is shown, but the click
                            // goes to ProfileModifiedClickListener.
                            viewHolder.friendsRankContainer.setOnClickListener(new ProfileModifiedClickListener(this));
                        }
                    }
                }
            }
        }
    }

    /**
     * Static helper that the listeners call with the adapter. It opens the style detail page for
     * the vintage's style id, and expand tells that page whether to open its description expanded.
     */
    public static void openStylePageDetail(WineStyleCardAdapter wineStyleCardAdapter, boolean expand) {
        Intent intent = new Intent(wineStyleCardAdapter.activity, StylePageDetailActivity.class);
        intent.putExtra("object_id", wineStyleCardAdapter.vintage.getLocal_wine().getStyle_id());
        intent.putExtra("IS_DESCRIPTION_EXPANDED", expand);
        intent.putExtra("from", "AnalyzingActivity");
        wineStyleCardAdapter.activity.startActivity(intent);
    }

    /**
     * Picks one of three states from the ratings left until the current level's threshold. Example
     * with threshold 10: 7 ratings gives 3 left and plural instructions; 9 gives the singular
     * text; 10 gives 0 and the congratulation; 12 gives -2 and the next-level hint. The progress
     * view always gets the rating count at the end.
     */
    public void bindLevelInfo(int wineStyleRating, TextView levelText,
                              WineStyleLevel currentLevel, ImageView ratingImage, Long styleID, ExplorerProgress explorerProgress, View levelInfoContainer) {

        String name = "";
        int number_of_wines_for_levelup = 0;
        // Any exception here is only logged, and name and the remaining count keep their defaults
        // of empty and 0.
        try {
            if (currentLevel != null) {
                name = currentLevel.getName();
                number_of_wines_for_levelup = currentLevel.getThresholds_ratings_count().intValue() - wineStyleRating;
            }
        } catch (Exception e) {
            androidx.appcompat.widget.ExceptionLog.log("Exception: ", e, "f1");
        }

        boolean congratulations_message_was_shown = false;

        // Zero ratings always shows the info icon and the base instructions, whatever the level.
        if (wineStyleRating == 0) {
            if (ratingImage != null) {
                ratingImage.setImageDrawable(androidx.appcompat.widget.AppCompatDrawableManager.get().getDrawable(CoreApplication.instance, R.drawable.small_info));
            }
            if (levelText != null) {
                levelText.setVisibility(View.VISIBLE);
                levelText.setText(activity.getString(R.string.wine_styles_instrctions));
            }
        } else if (currentLevel != null && number_of_wines_for_levelup == 0) {
            long userId = CoreApplication.getCurrentUserId();
            long styleLevelID = currentLevel.getId();
            Long vintageStyleId = null;
            if (vintage.getLocal_wine() != null) {
                vintageStyleId = vintage.getLocal_wine().getStyle_id();
            }
            // The level id is mapped to a fixed name for the analytics event only. Ids 1 to 4 get
            // a name and any other id gets an empty string.
            String newLevelName = styleLevelID == 1L ? "Explorer"
                    : styleLevelID == 2L ? "Enthusiast"
                    : styleLevelID == 3L ? "Expert" : styleLevelID == 4L ? "Ambassador" : "";
            // This separate lookup by the current user id supplies the ratings count reported to
            // analytics; it stays 0 when the vintage has no style.
            int styleRatingsCount = 0;
            if (vintageStyleId != null) {
                QueryBuilder userStyleQueryBuilder = DaoSession.getUserWineStyleDao().queryBuilder();
                userStyleQueryBuilder.where(UserWineStyleDao.Properties.User_id.eq(userId),
                        new WhereCondition[]{UserWineStyleDao.Properties.Style_id.eq(vintageStyleId)});
                userStyleQueryBuilder.limit(1);
                UserWineStyle userStyle = (UserWineStyle) userStyleQueryBuilder.unique();
                if (userStyle != null) {
                    styleRatingsCount = userStyle.getRatings_count();
                }
            }
            // Report the level up
            Analytics.AnalyticsEvent levelUpEvent = Analytics.AnalyticsEvent.WINESTYLE_ACTIVATIONS_LEVELUP;
            // The occurrence count is read before logging, so the event reports the count from
            // before this level-up.
            Integer occurrences = Analytics.getOccurrences(levelUpEvent);
            // A stored level up means the congratulation was already shown
            WineStyleLevelUp existingLevelUp;
            // A failed lookup is treated as no stored row, which leads to showing the
            // congratulation.
            try {
                QueryBuilder levelUpQueryBuilder = DaoSession.getWineStyleLevelUpDao().queryBuilder();
                levelUpQueryBuilder.where(WineStyleLevelUpDao.Properties.Style_id.eq(styleID),
                        new WhereCondition[]{WineStyleLevelUpDao.Properties.Level_id.eq(currentLevel.getId())});
                existingLevelUp = (WineStyleLevelUp) levelUpQueryBuilder.unique();
            } catch (Exception e) {
                Log.e("f1", "Exception: ", e);
                existingLevelUp = null;
            }
            // The congratulation shows only while no row exists for this style and level.
            boolean show = existingLevelUp == null;

            if (show) {
                try {
                    // Logged only when the congratulation has not been shown yet. A logging
                    // failure is only logged locally.
                    Analytics.getInstance().logEvent(levelUpEvent, "winestyle", "", "winestyle_ratings", styleRatingsCount,
                            "new_level", newLevelName, "Event occurences", occurrences);
                } catch (Exception e) {
                    Log.e("p", "error", e);
                }
                // Show trophy
                if (ratingImage != null) {
                    // The trophy replaces the info icon only in this branch.
                    ratingImage.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(CoreApplication.instance, (R.drawable.trophy)));
                }

                // With an empty level name the icon still changes, but the level text is left as
                // it was.
                if (levelText != null && !TextUtils.isEmpty(name)) {
                    levelText.setVisibility(View.VISIBLE);
                    levelText.setText(String.format(activity.getString(R.string.wine_styles_congratulations), name));
                }
                // The row records that this style and level were congratulated, so later binds
                // take the else branch and show the next-level hint.
                if (!levelUpShown) {
                    levelUpShown = true;
                    try {
                        WineStyleLevelUp wineStyleLevelUp = new WineStyleLevelUp();
                        wineStyleLevelUp.setAnimated(true);
                        wineStyleLevelUp.setLevel_id(currentLevel.getId());
                        wineStyleLevelUp.setStyle_id(styleID);
                        // insertOrReplace keeps repeated inserts for the same row from failing on
                        // a duplicate key.
                        DaoSession.getWineStyleLevelUpDao().insertOrReplace(wineStyleLevelUp);
                    } catch (Exception ex) {
                        levelUpShown = false;
                    }
                }
                // The progress view is told that the congratulation was shown so it can show
                // progress for that case.
                congratulations_message_was_shown = true;
            } else {
                // Already congratulated: show how far the user is from the next level instead.
                showNextLevelHint(wineStyleRating, levelText, currentLevel, ratingImage, levelInfoContainer);
            }
        } else {
            // A negative count means the threshold has been passed. This needs a level, because
            // without one the count stays 0.
            if (number_of_wines_for_levelup < 0) {
                // Show next level
                showNextLevelHint(wineStyleRating, levelText, currentLevel, ratingImage, levelInfoContainer);
            } else {
                // Zero or more ratings left, with no congratulation due: the info icon is shown
                // together with the instructions.
                if (ratingImage != null) {
                    ratingImage.setImageDrawable(androidx.appcompat.widget.AppCompatDrawableManager.get().getDrawable(CoreApplication.instance, R.drawable.small_info));
                }

                if (levelText != null) {
                    // One rating left: the stored level-up row for this style and level is
                    // deleted, so reaching the threshold with the next rating shows the
                    // congratulation again.
                    if (number_of_wines_for_levelup == 1) {
                        // Singular
                        showInstructions(levelText, wineStyleRating, number_of_wines_for_levelup, name, R.string.wine_styles_instrctions_more_singular, levelInfoContainer);
                        try {
                            QueryBuilder queryBuilder = DaoSession.getWineStyleLevelUpDao().queryBuilder();
                            queryBuilder.where(WineStyleLevelUpDao.Properties.Style_id.eq(styleID),
                                    new WhereCondition[]{WineStyleLevelUpDao.Properties.Level_id.eq(currentLevel.getId())});
                            WineStyleLevelUp styleLevelUp = (WineStyleLevelUp) queryBuilder.unique();
                            if (styleLevelUp != null) {
                                styleLevelUp.setAnimated(false);
                                DaoSession.getWineStyleLevelUpDao().delete(styleLevelUp);
                            }
                        } catch (Exception e) {
                            Log.e("f1", "Exception: ", e);
                        }
                    } else {
                        // Plural
                        showInstructions(levelText, wineStyleRating, number_of_wines_for_levelup, name, R.string.wine_styles_instrctions_more, levelInfoContainer);
                    }
                }
            }
        }
        if (explorerProgress != null) {
            explorerProgress.setProgress(wineStyleRating, congratulations_message_was_shown);
        }
    }

    /**
     * The caller must pass a non-null level, since its id is read before the try. The next level
     * is looked up as that id plus one, which assumes level ids are consecutive.
     */
    private void showNextLevelHint(int wineStyleRating, TextView levelText, WineStyleLevel currentLevel,
                                   ImageView ratingImage, View levelInfoContainer) {
        Long nextLevelID = currentLevel.getId() + 1;
        QueryBuilder levelQueryBuilder = DaoSession.getWineStyleLevelDao().queryBuilder();
        levelQueryBuilder.where(WineStyleLevelDao.Properties.Id.eq(nextLevelID), new WhereCondition[0]);
        WineStyleLevel nextLevel = (WineStyleLevel) levelQueryBuilder.unique();
        try {
            if (nextLevel != null) {
                String nextLevelName = nextLevel.getName();
                // Example: next threshold 25 with 12 ratings gives 13 left for that level.
                int number_of_wines_for_levelup = nextLevel.getThresholds_ratings_count().intValue() - wineStyleRating;

                if (ratingImage != null) {
                    ratingImage.setImageDrawable(androidx.appcompat.widget.AppCompatDrawableManager.get().getDrawable(CoreApplication.instance, R.drawable.small_info));
                }

                if (levelText != null) {
                    showInstructions(levelText, wineStyleRating, number_of_wines_for_levelup, nextLevelName, R.string.wine_styles_instrctions_more, levelInfoContainer);
                }
            } else {
                if (ratingImage != null) {
                    ratingImage.setVisibility(View.GONE);
                }
                if (levelText != null) {
                    levelText.setVisibility(View.GONE);
                }
            }
        } catch (Exception exception) {
            androidx.appcompat.widget.ExceptionLog.log("Exception: ", exception, "f1");
        }
    }

    /**
     * The container is hidden first and shown again only for counts of 25 or less. Example: 30
     * ratings leaves the container hidden and the text unchanged. levelInfoContainer must be
     * non-null, because it is dereferenced without a check, while callers check levelText.
     */
    private void showInstructions(TextView levelText, int wineStyleRating, int number_of_wines_for_levelup, String nextLevelName, int stringId, View levelInfoContainer) {
        levelInfoContainer.setVisibility(View.GONE);
        if (wineStyleRating <= 25) {
            levelInfoContainer.setVisibility(View.VISIBLE);
            levelText.setVisibility(View.VISIBLE);
            // The remaining count goes in as a string, followed by the level name. Example: 3 left
            // toward a level shows "3" and that level's name.
            levelText.setText(String.format(activity.getString(stringId), String.valueOf(number_of_wines_for_levelup), nextLevelName));
        }
    }

}
