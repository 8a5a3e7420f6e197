/*
 * One notification of the user's list: parameters, id, read flag and creation time.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.NotificationParameters;
import java.util.Date;

public class UserNotificationBackend {
    public NotificationParameters parameters;
    public Long id;
    public boolean read;
    public Date created_at;
}
