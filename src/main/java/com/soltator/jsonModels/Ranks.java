package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.Ranking;
import java.util.List;

public class Ranks {
    public List<Ranking> rankings;
    public String description;

    public List<Ranking> getRankings() {
        return rankings;
    }

    public String getDescription() {
        return description;
    }
}
