package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.restmanager.jsonModels.Address;

/**
 * The user as the backend sends it.
 */
public class UserBackend {
    /**
     * This is 0 when unset, the same value that ApiClient.getUserId returns when there is no user.
     */
    public long id;
    /**
     * ApiClient.isAnonymous treats a null email as an anonymous user.
     */
    public String email;
    public String alias;
    public String bio;
    public String website;
    public String first_name;
    public String last_name;
    /**
     * ApiClient reads its country and state to build the country and state codes it sends.
     */
    public Address address;
    /**
     * Boxed, so a missing value stays null.
     */
    public Boolean is_featured;
    public UserVisibility visibility;
    public WineImageBackend image;
    public WineImageBackend background_image;
    public UserStatistics statistics;
    public UserRelationship relationship;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public String getBio() {
        return bio;
    }

    public String getWebsite() {
        return website;
    }

    public Address getAddress() {
        return address;
    }

    public boolean getIs_featured() {
        // Null-safe unboxing: both null and false give false.
        return is_featured != null && is_featured;
    }

    public UserVisibility getVisibility() {
        return visibility;
    }
}
