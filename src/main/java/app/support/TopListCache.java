package app.support;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.util.List;

import pj.DaoSession;

/**
 * Keeps the top lists the server sent in the local database, so the lists screen and a list's
 * details can show them offline.
 */
public final class TopListCache {

    private TopListCache() {
    }

    /** Stores (or replaces) one list's row. */
    public static void store(TopListBackend topList) {
        if (topList == null || topList.getId() == null) {
            return;
        }
        DaoSession.getTopListDao().insertOrReplace(new TopList(topList.getId(), topList.getName(), topList.getSeo_name(),
                topList.getLevel(), topList.getState(), topList.getCountry(), topList.getUpdated_at(),
                topList.getAuthor_id(), topList.getImage_id()));
    }

    /** Stores the lists in one transaction. */
    public static void save(List<TopListBackend> topLists) {
        DaoSession.beginTransaction();
        try {
            for (TopListBackend topList : topLists) {
                store(topList);
            }
            DaoSession.setTransactionSuccessful();
        } finally {
            DaoSession.endTransaction();
        }
    }

    public static void saveTopLists(List<TopListBackend> topLists) {
        save(topLists);
    }

    /** Stores the vintages of the list's items. */
    public static void saveTopListItems(List<TopListItem> items, Long topListId) {
        DaoSession.beginTransaction();
        try {
            for (TopListItem item : items) {
                if (item.getVintage() != null) {
                    VintageUtils.saveVintage(item.getVintage(), false);
                }
            }
            DaoSession.setTransactionSuccessful();
        } finally {
            DaoSession.endTransaction();
        }
    }
}
