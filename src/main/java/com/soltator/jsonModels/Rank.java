package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;

public class Rank {
    public UserBackend user;
}
