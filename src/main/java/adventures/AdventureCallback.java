/*
 * Receives a user's adventures from a Retrofit call. Unsuccessful responses, null bodies and
 * failures are dropped silently. Otherwise the list goes to the counts listener, and if its first
 * entry belongs to the current user, the list is first stored in the repository.
 */
package adventures;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.List;

import app.adventure.AdventureRepository;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a user's adventures from the server to the listener; the signed-in user's are kept in
 * the repository too.
 */
public class AdventureCallback implements Callback<List<UserAdventure>> {
    public final AdventureRepository repository;
    public final AdventureRepository.CountsListener listener;

    public AdventureCallback(AdventureRepository repository, AdventureRepository.CountsListener listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<List<UserAdventure>> call, Response<List<UserAdventure>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        List<UserAdventure> userAdventures = response.body();
        // Only the first entry's user id is checked, so the whole list is treated as one user's.
        // An empty list is never stored but still reaches the listener.
        if (!userAdventures.isEmpty() && userAdventures.get(0).getUserId() != null
                && userAdventures.get(0).getUserId() == com.soltator.CoreApplication.getCurrentUserId()) {
            repository.setAdventures(userAdventures);
        }
        listener.updateCounts(userAdventures);
    }

    @Override
    public void onFailure(Call<List<UserAdventure>> call, Throwable t) {
    }
}
