/*
 * One user's entry in a ranking: current and previous rank, and a description.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;

public class Rank {
    public UserBackend user;
    public long rank;
    public long previous_rank;
    public String description;
}
