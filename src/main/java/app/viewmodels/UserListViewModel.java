/*
 * Exposes a paged list of users and the network state of the request in progress. A
 * UserPageDataSourceFactory supplies data sources. LivePagedListBuilder turns them into pages of
 * 10 users, fetched on a private thread pool. stateLiveData follows whichever data source the
 * factory has published most recently. The pool is shut down when the view model is cleared.
 */
package app.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import state.DownloadState;
import datasource.UserPageDataSourceFactory;
import functions.NetworkStateFunction;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * View model for paging through users.
 *
 */
public class UserListViewModel extends ViewModel {
  public final LiveData<DownloadState> stateLiveData;
  public final LiveData<PagedList<User>> usersLiveData;
  private final ExecutorService networkExecutor;

  public UserListViewModel() {
    // The five-thread pool loads the pages.
    networkExecutor = Executors.newFixedThreadPool(5);
    final UserPageDataSourceFactory userDataSourceFactory
        = new UserPageDataSourceFactory();

    // switchMap drops the old source's state whenever the factory publishes a new data source, so
    // observers only see the current one.
    stateLiveData = Transformations.switchMap(
        userDataSourceFactory.sourceLiveData,
        NetworkStateFunction.INSTANCE
    );
    // Placeholders are off, so the list holds only loaded users. Integer.MAX_VALUE as the maximum
    // size means loaded pages are never dropped.
    final PagedList.Config config =
        new PagedList.Config.Builder()
            .setPageSize(10)
            .setPrefetchDistance(10)
            .setEnablePlaceholders(false)
            .setInitialLoadSizeHint(10)
            .setMaxSize(Integer.MAX_VALUE)
            .build();
    usersLiveData = new LivePagedListBuilder<>(
        userDataSourceFactory,
        config
    ).setFetchExecutor(networkExecutor).build();
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    // shutdown() rejects new fetches but lets pages already queued finish.
    networkExecutor.shutdown();
  }
}
