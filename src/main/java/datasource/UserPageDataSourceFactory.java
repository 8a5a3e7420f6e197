package datasource;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.soltator.databasemanager.vivinomodels.User;

/**
 * Creates the featured users data source and publishes each new one.
 */
public class UserPageDataSourceFactory extends DataSource.Factory<Integer, User> {
    public final MutableLiveData<UserPageDataSource> sourceLiveData = new MutableLiveData<>();

    @Override
    public DataSource<Integer, User> create() {
        UserPageDataSource source = new UserPageDataSource();
        sourceLiveData.postValue(source);
        return source;
    }
}
