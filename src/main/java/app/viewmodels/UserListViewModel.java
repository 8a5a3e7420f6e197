package app.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import datasource.DownloadState;
import datasource.UserPageDataSourceFactory;
import functions.NetworkStateFunction;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * View model for paging through users.
 *
 */
public class UserListViewModel extends ViewModel {
  public final LiveData<DownloadState> stateLiveData;
  public final LiveData<a1.i_2<User>> usersLiveData;

  public UserListViewModel() {
    // The same five-thread pool is passed as both executor arguments below.
    final Executor networkExecutor = Executors.newFixedThreadPool(5);
    final UserPageDataSourceFactory userDataSourceFactory
        = new UserPageDataSourceFactory();

    // Follows whichever data source the factory currently exposes, and switches when the factory
    // creates a new one.
    stateLiveData = Transformations.switchMap(
        userDataSourceFactory.sourceLiveData,
        NetworkStateFunction.INSTANCE
    );
    final a1.i_2.b_2 config =
        new a1.i_2.b_2(
            10,
            10,
            false,
            10,
            Integer.MAX_VALUE
        );
    usersLiveData = new a1.f_2(
        networkExecutor,
        null,
        userDataSourceFactory,
        config,
        j.a_2.c,
        networkExecutor
    ).b;
  }
}
