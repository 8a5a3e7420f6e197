package com.soltator.databasemanager.othermodels;

/** A wine's place in a ranking (1 is the best). */
public class RankingItem {
    public int rank;
}
