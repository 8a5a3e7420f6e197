package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Wine;
import java.io.Serializable;
import java.util.List;

public class WineBackend extends Wine implements Serializable {
    public List<Long> grapes;
}
