/*
 * A UserVintage with its review and a label id.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.UserVintage;

public class UserVintageBackend extends UserVintage {
    public ReviewBackend review;
    public long label_id;
}
