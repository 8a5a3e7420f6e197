package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.othermodels.Chapter;

/** An explore band hinting at the next chapter of an adventure the user is in. */
public class NextChallengeHintBand {
    public final long adventureId;
    public final Chapter currentChapter;

    public NextChallengeHintBand(long adventureId, Chapter currentChapter) {
        this.adventureId = adventureId;
        this.currentChapter = currentChapter;
    }
}
