/*
 * A progress body that names one challenge by id, set in the constructor.
 */
package com.soltator.jsonModels.WineAdventure;

public class ProgressBackend {
    public long challenge_id;

    public ProgressBackend(long challenge_id) {
        this.challenge_id = challenge_id;
    }
}
