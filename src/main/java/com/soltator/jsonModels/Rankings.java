/*
 * Pairs a user's own Rank with country and friends Ranking values; only ranking has a getter.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.Ranking;

public class Rankings {
    public Rank ranking;
    public Ranking country;
    public Ranking friends;

    public Rank getRanking() {
        return ranking;
    }
}
