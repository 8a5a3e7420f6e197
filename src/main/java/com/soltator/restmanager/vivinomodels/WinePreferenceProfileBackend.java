/*
 * A user's interested and uninterested wine preferences, held as two lists.
 */
package com.soltator.restmanager.vivinomodels;

import java.util.List;

public class WinePreferenceProfileBackend {
    public List<UserWinePreferenceBackend> interested;
    public List<UserWinePreferenceBackend> uninterested;
}
