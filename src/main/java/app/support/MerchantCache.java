package app.support;

import com.soltator.databasemanager.vivinomodels.Merchant;

import java.util.List;

import pj.DaoSession;

/**
 * Merchants fetched from the backend, kept in the local database.
 */
public final class MerchantCache {

    private MerchantCache() {
    }

    public static void saveAll(List<? extends Merchant> merchants) {
        for (Merchant merchant : merchants) {
            DaoSession.getMerchantDao().insertOrReplace(merchant);
        }
    }
}
