package challenges;

import androidx.core.util.Pair;

import app.adventure.AdventureRepository;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.ArrayList;
import java.util.Date;

/** Completes the open challenges of the user's adventures that an action (such as a rating) fulfils. */
public class ChallengeManager {
    public static ChallengeManager instance;

    public static synchronized ChallengeManager getInstance() {
        if (instance == null) {
            instance = new ChallengeManager();
        }
        return instance;
    }

    /** Marks each open challenge with this action as done now and returns it with its adventure. */
    public ArrayList<Pair<UserAdventure, Challenge>> getChallengeProgress(UserVintage userVintage, Challenge.Action action) {
        ArrayList<Pair<UserAdventure, Challenge>> progress = new ArrayList<>();
        AdventureRepository repository = AdventureRepository.getInstance();
        synchronized (repository) {
            for (UserAdventure userAdventure : repository.adventures) {
                if (userAdventure.adventure == null || userAdventure.adventure.challenges == null) {
                    continue;
                }
                for (Challenge challenge : userAdventure.adventure.challenges) {
                    if (challenge.action == action && challenge.completedDate == null) {
                        challenge.completedDate = new Date();
                        progress.add(new Pair<>(userAdventure, challenge));
                    }
                }
            }
        }
        return progress;
    }
}
