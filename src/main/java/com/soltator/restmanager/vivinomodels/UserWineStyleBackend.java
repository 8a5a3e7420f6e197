package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.jsonModels.Rankings;

public class UserWineStyleBackend extends UserWineStyle {
    public Rankings rankings;
}
