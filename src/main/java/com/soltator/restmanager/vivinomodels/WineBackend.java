package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Wine;
import java.util.List;

public class WineBackend extends Wine {
    public List<Long> grapes;
}
