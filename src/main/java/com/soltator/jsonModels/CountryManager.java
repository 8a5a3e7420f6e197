package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;

/**
 * The backend's reply naming the user who manages the app's content for a country.
 */
public class CountryManager {
    public UserBackend user;
}
