package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.NotificationParameters;

public class UserNotificationBackend {
    public NotificationParameters parameters;
    public Long id;
    public boolean read;
    public String created_at;
}
