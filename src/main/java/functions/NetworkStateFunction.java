/*
 * A single stateless instance that returns the given data source's own stateLiveData, so whoever
 * applies it observes that source's download state.
 */
package functions;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import datasource.UserPageDataSource;

import state.DownloadState;

/**
 * Maps a user data source to its download state.
 */
public final class NetworkStateFunction implements Function<UserPageDataSource, LiveData<DownloadState>> {
    public static final NetworkStateFunction INSTANCE = new NetworkStateFunction();

    @Override
    public LiveData<DownloadState> apply(UserPageDataSource source) {
        return source.stateLiveData;
    }
}
