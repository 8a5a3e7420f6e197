/*
 * Keeps one shared in-memory list of the signed-in user's adventures, read from the local database
 * on first access and replaced wholesale by setAdventures, and answers questions on it: lookup by
 * adventure id, starting, marking a challenge done, and which open challenges an action fulfils.
 * Completion is derived, not stored: an adventure is completed when each of its challenges has a
 * completion date. Methods that touch the shared list are synchronized on the repository.
 */
package app.adventure;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserAdventureDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.WineAdventure.ProgressBackend;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pj.DaoSession;

/**
 * The signed-in user's adventures (sets of challenges such as rating or scanning wines), as the
 * server last sent them, and their progress.
 */
public class AdventureRepository {

    /** Gets a user's adventures to count the active and completed ones. */
    public interface CountsListener {
        void updateCounts(List response);
    }

    private static AdventureRepository instance;

    public final List<UserAdventure> adventures = new ArrayList<>();

    /**
     * The database is queried only when the instance is created, for the user signed in at that
     * moment; afterwards only setAdventures changes the list. Synchronized so concurrent first
     * calls build one instance.
     */
    public static synchronized AdventureRepository getInstance() {
        if (instance == null) {
            instance = new AdventureRepository();
            instance.adventures.addAll(DaoSession.getUserAdventureDao().queryBuilder()
                    .where(UserAdventureDao.Properties.UserId.eq(CoreApplication.getCurrentUserId())).list());
        }
        return instance;
    }

    /** Adventures are shown to signed-in users only. */
    public static boolean isEnabled() {
        // User ids above 0 count as signed in; 0 or a negative id disables adventures.
        return CoreApplication.getCurrentUserId() > 0;
    }

    public static boolean isAvailable() {
        // getInstance never returns null, so this matches isEnabled, except that it also creates
        // and loads the repository on first use.
        return isEnabled() && getInstance() != null;
    }

    /** Started, with some of its challenges done but not all. */
    public static boolean isInProgress(UserAdventure adventure) {
        if (adventure.adventure == null || adventure.adventure.challenges == null) {
            return false;
        }
        int done = completedChallenges(adventure);
        // Example: with 3 challenges, 1 or 2 done gives true; 0 (not begun) or 3 (completed) gives
        // false.
        return done > 0 && done < adventure.adventure.challenges.size();
    }

    public static boolean isCompleted(UserAdventure adventure) {
        // An adventure with no challenges is never completed, so filterActive keeps it.
        return adventure.adventure != null && adventure.adventure.challenges != null
                && !adventure.adventure.challenges.isEmpty()
                && completedChallenges(adventure) == adventure.adventure.challenges.size();
    }

    /**
     * Callers must have checked that the adventure and its challenge list are non-null.
     */
    private static int completedChallenges(UserAdventure adventure) {
        int done = 0;
        for (Challenge challenge : adventure.adventure.challenges) {
            if (challenge.completedDate != null) {
                done++;
            }
        }
        return done;
    }

    public synchronized void setAdventures(List<UserAdventure> userAdventures) {
        adventures.clear();
        adventures.addAll(userAdventures);
    }

    public synchronized UserAdventure getUserAdventure(long adventureId) {
        for (UserAdventure userAdventure : adventures) {
            // Returns the first entry whose adventure id matches, or null; entries without
            // adventure details are skipped.
            if (userAdventure.adventure != null && userAdventure.adventure.getId() == adventureId) {
                return userAdventure;
            }
        }
        return null;
    }

    public UserAdventure getAdventure(long adventureId) {
        return getUserAdventure(adventureId);
    }

    public synchronized void startAdventure(UserAdventure userAdventure) {
        if (userAdventure.progress == null) {
            // The adventure must be non-null, since its started flag is set without a check; the
            // progress object is created on demand.
            userAdventure.progress = new Progress();
        }
        userAdventure.progress.status = Progress.ProgressStatus.STARTED;
        userAdventure.adventure.started = true;
    }

    /** Marks the challenge of the progress done. */
    public synchronized void saveProgress(UserAdventure userAdventure, ProgressBackend progress) {
        if (userAdventure == null || userAdventure.adventure == null || userAdventure.adventure.challenges == null) {
            return;
        }
        for (Challenge challenge : userAdventure.adventure.challenges) {
            // Every open challenge with the given id is dated now; one already dated keeps its
            // date, so repeated progress does not move the completion time.
            if (challenge.id == progress.challenge_id && challenge.completedDate == null) {
                challenge.completedDate = new Date();
            }
        }
    }

    /** The open challenges of started adventures that the action on the wine fulfils. */
    public synchronized ArrayList<Challenge> matchChallenges(UserVintage userVintage, Challenge.Action action) {
        ArrayList<Challenge> matched = new ArrayList<>();
        for (UserAdventure userAdventure : adventures) {
            // Adventures not started are skipped; open matches from several adventures are
            // gathered into one list, and action must be non-null since equals is called on it.
            if (userAdventure.adventure == null || !userAdventure.adventure.started || userAdventure.adventure.challenges == null) {
                continue;
            }
            for (Challenge challenge : userAdventure.adventure.challenges) {
                if (action.equals(challenge.action) && challenge.completedDate == null) {
                    matched.add(challenge);
                }
            }
        }
        return matched;
    }

    /** The adventures not completed yet. */
    public List<UserAdventure> filterActive(List<UserAdventure> userAdventures) {
        List<UserAdventure> active = new ArrayList<>();
        for (UserAdventure userAdventure : userAdventures) {
            if (!isCompleted(userAdventure)) {
                active.add(userAdventure);
            }
        }
        return active;
    }

    public List<UserAdventure> filterCompleted(List<UserAdventure> userAdventures) {
        List<UserAdventure> completed = new ArrayList<>();
        for (UserAdventure userAdventure : userAdventures) {
            if (isCompleted(userAdventure)) {
                completed.add(userAdventure);
            }
        }
        return completed;
    }

    public List<UserAdventure> getTotalCount(List<UserAdventure> userAdventures) {
        // Returns the list from filterActive itself, not a number.
        return filterActive(userAdventures);
    }

    public List<UserAdventure> getCompletedCount(List<UserAdventure> userAdventures) {
        // Returns the list from filterCompleted itself, not a number.
        return filterCompleted(userAdventures);
    }
}
