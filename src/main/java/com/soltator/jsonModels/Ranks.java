/*
 * A list of Rank entries with one shared description, each read through a plain getter.
 */
package com.soltator.jsonModels;

import java.util.List;

public class Ranks {
    public List<Rank> rankings;
    public String description;

    public List<Rank> getRankings() {
        return rankings;
    }

    public String getDescription() {
        return description;
    }
}
