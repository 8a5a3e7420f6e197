package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.jsonModels.Rankings;

public class UserWineStyleBackend extends UserWineStyle {
    public Rankings rankings;
    /** The style itself (its name, regional and varietal names, description). */
    public com.soltator.databasemanager.vivinomodels.WineStyle style;
}
