package com.soltator.jobqueue;

import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * Brings a stored user entry up to date with the server's copy. What only the device holds (its
 * label scan, place, price and corrections) stays as stored.
 */
public final class UserVintageMerger {

    public static void merge(UserVintage stored, UserVintage fetched) {
        stored.setId(fetched.getId());
        stored.setUser_id(fetched.getUser_id());
        stored.setVintage_id(fetched.getVintage_id());
        stored.setReview_id(fetched.getReview_id());
        stored.setCellar_count(fetched.getCellar_count());
        stored.setPersonal_note(fetched.getPersonal_note());
        stored.setCreated_at(fetched.getCreated_at());
        stored.setWishlisted_at(fetched.getWishlisted_at());
        stored.setScanned_at(fetched.getScanned_at());
        stored.setCellared_at(fetched.getCellared_at());
    }
}
