/*
 * Opens the user's own logged wines related to one vintage, chosen by actionType: 0 shows other
 * vintages of the same wine, 1 shows other wines from the same winery, and any other value shows
 * every log entry for this exact vintage. Each branch queries the local UserVintage table for the
 * current user. With exactly one result it opens the detail screen directly, with more it opens
 * the MyLogRelatedWines list, and with none the click does nothing. Lists start for a result on
 * the adapter's activity with request code 2010.
 */
package app.wine.detail;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.support.DetailBuilder;
import app.support.ImageLoader;

import com.soltator.CoreApplication;
import com.soltator.activities.MyLogRelatedWines;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import pj.DaoSession;
import soltator.web.app.R;

public final class MyLogActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Only 0 and 1 are handled on their own; every other value
     * falls to the default branch.
     */
    public final int actionType;
    public final LogEntryAdapter owner;
    public final Vintage vintage;

    public MyLogActionClickListener(LogEntryAdapter logEntryAdapter, Vintage vintage, int actionType) {
        this.actionType = actionType;
        owner = logEntryAdapter;
        this.vintage = vintage;
    }

    @Override
    public final void onClick(View view) {
        // Source tag passed to every DetailBuilder started below.
        ImageLoader source = ImageLoader.MYLOG;
        switch (this.actionType) {
            case 0:
                final LogEntryAdapter logEntryAdapter = this.owner;
                Vintage currentVintage = this.vintage;
                // Other logged vintages of the same wine, newest year first
                QueryBuilder otherVintagesQuery = DaoSession.getUserVintageDao().queryBuilder();
                // Limits rows to the signed-in user.
                WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId());
                WhereCondition[] otherVintageConditions = new WhereCondition[1];
                Property vintageIdProperty = UserVintageDao.Properties.Vintage_id;
                // Leaves out the clicked vintage itself.
                otherVintageConditions[0] = vintageIdProperty.notEq(currentVintage.getId());
                otherVintagesQuery.where(userCondition, otherVintageConditions);
                // The join on Vintage_id lets the next condition filter on the vintage's wine, so
                // only vintages of the same wine remain.
                Join sameWineJoin = otherVintagesQuery.join(vintageIdProperty, Vintage.class);
                WhereCondition sameWineCondition = VintageDao.Properties.Wine_id.eq(currentVintage.getWine_id());
                WhereCondition[] sameWineConditions = new WhereCondition[0];
                sameWineJoin.where(sameWineCondition, sameWineConditions);
                // Newest year first, so after de-duplication index 0 is the most recent other
                // vintage. For example, years 2018, 2015, 2015 keep 2018 first.
                otherVintagesQuery.orderRaw(VintageDao.Properties.Year.columnName + " DESC");
                List<UserVintage> userVintages = otherVintagesQuery.list();
                // With no rows the click does nothing.
                if(!userVintages.isEmpty()){
                    // A vintage can appear in several rows. This keeps the first row for each
                    // vintage id and preserves the year order, so rows for vintages 7, 9, 7 become
                    // 7, 9.
                    HashSet<Long> seenVintageIds = new HashSet<>();
                    ArrayList<UserVintage> distinctUserVintages = new ArrayList<>();
                    Iterator<UserVintage> iterator = userVintages.iterator();

                    while(iterator.hasNext()) {
                        UserVintage userVintage = iterator.next();
                        if (!seenVintageIds.contains(userVintage.getVintage_id())) {
                            seenVintageIds.add(userVintage.getVintage_id());
                            distinctUserVintages.add(userVintage);
                        }
                    }

                    // Index 0 exists here, because a non-empty result leaves at least one distinct
                    // row.
                    UserVintage currentUserVintage = distinctUserVintages.get(0);
                    if (distinctUserVintages.size() == 1) {
                        // A single other vintage opens its details straight away. The view's
                        // context must be an AppCompatActivity, or the cast throws.
                        DetailBuilder builder = new DetailBuilder((AppCompatActivity)view.getContext());
                        builder.setUserVintage(currentUserVintage);
                        builder.source = source;
                        builder.start();
                    } else {
                        Intent intent = new Intent(view.getContext(), MyLogRelatedWines.class);
                        String title;
                        String vintageYear;
                        String wineName;
                        // A non-empty corrected year from the local corrections wins over the
                        // vintage's own year.
                        if (currentUserVintage.getLocal_corrections() != null && !TextUtils.isEmpty(currentUserVintage.getLocal_corrections().getVintage_year())) {
                            vintageYear = currentUserVintage.getLocal_corrections().getVintage_year();
                        } else {
                            vintageYear = currentUserVintage.getLocal_vintage().getYear();
                        }

                        // The name follows the same order: the corrected name, then the linked
                        // wine's name, then null when no wine is linked.
                        if (currentUserVintage.getLocal_corrections() != null && !TextUtils.isEmpty(currentUserVintage.getLocal_corrections().getWine_name())) {
                            wineName = currentUserVintage.getLocal_corrections().getWine_name();
                        } else {
                            if (currentUserVintage.getLocal_vintage().getLocal_wine() == null) {
                                wineName = null;
                            } else {
                                wineName = currentUserVintage.getLocal_vintage().getLocal_wine().getName();
                            }
                        }

                        // The year is appended only when present. Name "Estate Red" with year
                        // "2015" gives "Estate Red 2015"; an empty year leaves just "Estate Red".
                        if (!TextUtils.isEmpty(vintageYear)) {
                            title = wineName + " " + vintageYear;
                        } else {
                            title = wineName;
                        }

                        // The composed name is the argument of the other_vintages_for string
                        // resource.
                        intent.putExtra("title", view.getResources().getString(R.string.other_vintages_for, title));
                        intent.putExtra("arg_vintage_detail_type", VintageDetailsActivity.DetailType.TYPE_LOG_OTHER_VINTAGES);
                        // The clicked vintage id and its wine id travel with the intent, and the
                        // list starts for a result under request code 2010.
                        intent.putExtra("VINTAGE_ID", currentVintage.getId());
                        intent.putExtra("wine_id", currentVintage.getWine_id());
                        logEntryAdapter.activity.startActivityForResult(intent, 2010);
                    }
                }
               return;
            case 1:
                LogEntryAdapter wineryAdapter = this.owner;
                Vintage wineryVintage = this.vintage;
                // Logged wines of the same winery, other than this wine
                QueryBuilder sameWineryQuery = DaoSession.getUserVintageDao().queryBuilder();
                // Again only the current user's rows. No ordering is set, so the winery results
                // come in whatever order the query returns.
                WhereCondition wineryUserCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId());
                WhereCondition[] wineryUserConditions = new WhereCondition[0];
                sameWineryQuery.where(wineryUserCondition, wineryUserConditions);
                Join vintageJoin = sameWineryQuery.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
                Property wineIdProperty = VintageDao.Properties.Wine_id;
                // Keeps vintages of any wine other than the clicked one. The vintage's local wine
                // must be non-null here and in the winery lookups below.
                WhereCondition otherWineCondition = wineIdProperty.notEq(wineryVintage.getLocal_wine().getId());
                WhereCondition[] otherWineConditions = new WhereCondition[0];
                vintageJoin.where(otherWineCondition, otherWineConditions);
                // The second join goes from the joined Vintage's Wine_id to Wine.Id, so the winery
                // filter applies to each row's wine.
                Join wineJoin = sameWineryQuery.join(vintageJoin, wineIdProperty, Wine.class, WineDao.Properties.Id);
                WhereCondition sameWineryCondition = WineDao.Properties.Winery_id.eq(wineryVintage.getLocal_wine().getWinery_id());
                WhereCondition[] sameWineryConditions = new WhereCondition[0];
                wineJoin.where(sameWineryCondition, sameWineryConditions);
                List<UserVintage> wineryUserVintages = sameWineryQuery.list();
                List distinctWineryVintages;
                // An empty result becomes an empty list, so neither branch below runs and the
                // click does nothing.
                if (wineryUserVintages.isEmpty()) {
                    distinctWineryVintages = Collections.emptyList();
                } else {
                    // The same first-row-per-vintage de-duplication as in case 0.
                    HashSet<Long> seenWineryVintageIds = new HashSet<>();
                    ArrayList<UserVintage> uniqueWineryVintages = new ArrayList<>();
                    Iterator<UserVintage> wineryIterator = wineryUserVintages.iterator();

                    while(wineryIterator.hasNext()) {
                        UserVintage wineryUserVintage = wineryIterator.next();
                        if (!seenWineryVintageIds.contains(wineryUserVintage.getVintage_id())) {
                            seenWineryVintageIds.add(wineryUserVintage.getVintage_id());
                            uniqueWineryVintages.add(wineryUserVintage);
                        }
                    }

                    distinctWineryVintages = uniqueWineryVintages;
                }

                // One distinct vintage opens its details directly; more than one opens the list.
                if (distinctWineryVintages.size() == 1) {
                    DetailBuilder builder = new DetailBuilder((AppCompatActivity)view.getContext());
                    builder.setUserVintage((UserVintage) distinctWineryVintages.get(0));
                    builder.source = source;
                    builder.start();
                } else if (distinctWineryVintages.size() > 1) {
                    Intent intent = new Intent(view.getContext(), MyLogRelatedWines.class);
                    // The list title is the winery's name, and winery_id is added next to the
                    // vintage and wine ids.
                    intent.putExtra("title", wineryVintage.getLocal_wine().getLocal_winery().getName());
                    intent.putExtra("arg_vintage_detail_type", VintageDetailsActivity.DetailType.TYPE_LOG_OTHER_WINES_SAME_WINERY);
                    intent.putExtra("VINTAGE_ID", wineryVintage.getId());
                    intent.putExtra("wine_id", wineryVintage.getLocal_wine().getId());
                    intent.putExtra("winery_id", wineryVintage.getLocal_wine().getWinery_id());
                    wineryAdapter.activity.startActivityForResult(intent, 2010);
                }

                return;
            default:
                LogEntryAdapter ownerAdapter = this.owner;
                Vintage clickedVintage = this.vintage;
                // All of the user's log entries for this vintage
                QueryBuilder sameVintageQuery = DaoSession.getUserVintageDao().queryBuilder();
                // Only rows for this vintage id are fetched. They are not de-duplicated, since
                // every row shares that id, so several rows mean several log entries for it.
                WhereCondition ownUserCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId());
                WhereCondition[] sameVintageConditions = {UserVintageDao.Properties.Vintage_id.eq(clickedVintage.getId())};
                sameVintageQuery.where(ownUserCondition, sameVintageConditions);
                final List sameVintageEntries = sameVintageQuery.list();
                // With zero rows there is nothing to open.
                if (sameVintageEntries.size() == 0) {
                    return;
                } else {
                    // The first row supplies the title if the list is shown.
                    UserVintage firstUserVintage = (UserVintage) sameVintageEntries.get(0);
                    if (sameVintageEntries.size() == 1) {
                        // A single entry opens its details directly.
                        DetailBuilder builder = new DetailBuilder((AppCompatActivity)view.getContext());
                        builder.setUserVintage(firstUserVintage);
                        builder.source = source;
                        builder.start();
                    } else {
                        Intent otherEntriesIntent = new Intent(view.getContext(), MyLogRelatedWines.class);
                        String entryWineName;
                        String entryTitle;
                        String entryYear;
                        // The title follows the same rules as case 0: the corrected year and name
                        // first, then the vintage's year and the linked wine's name, with the year
                        // appended only when non-empty.
                        if (firstUserVintage.getLocal_corrections() != null && !TextUtils.isEmpty(firstUserVintage.getLocal_corrections().getVintage_year())) {
                            entryYear = firstUserVintage.getLocal_corrections().getVintage_year();
                        } else {
                            entryYear = firstUserVintage.getLocal_vintage().getYear();
                        }

                        if (firstUserVintage.getLocal_corrections() != null && !TextUtils.isEmpty(firstUserVintage.getLocal_corrections().getWine_name())) {
                            entryWineName = firstUserVintage.getLocal_corrections().getWine_name();
                        } else if (firstUserVintage.getLocal_vintage().getLocal_wine() != null) {
                            entryWineName = firstUserVintage.getLocal_vintage().getLocal_wine().getName();
                        } else {
                            entryWineName = null;
                        }

                        if (!TextUtils.isEmpty(entryYear)) {
                            entryTitle = entryWineName + " " + entryYear;
                        } else {
                            entryTitle = entryWineName;
                        }

                        // Unlike case 0, the title is used as is, with no string resource around
                        // it, and only the vintage id is passed.
                        otherEntriesIntent.putExtra("title", entryTitle);
                        otherEntriesIntent.putExtra("arg_vintage_detail_type", VintageDetailsActivity.DetailType.TYPE_LOG_OTHER_USER_VINTAGES);
                        otherEntriesIntent.putExtra("VINTAGE_ID", clickedVintage.getId());
                        ownerAdapter.activity.startActivityForResult(otherEntriesIntent, 2010);
                        return;
                    }

                    return;
                }
        }
    }
}
