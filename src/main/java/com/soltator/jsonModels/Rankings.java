package com.soltator.jsonModels;

public class Rankings {
    public Rank ranking;

    public Rank getRanking() {
        return ranking;
    }
}
