/*
 * A like with its id and the user who gave it.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;

public class LikeBasic {
    public UserBackend user;
    public long id;
}
