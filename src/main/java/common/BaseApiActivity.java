package common;

import android.os.Bundle;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;

/**
 * A fragment activity that keeps the REST service in apiService for its subclasses.
 */
public abstract class BaseApiActivity extends BaseFragmentActivity {

    public SoltatorGoRestInterface apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.apiService = ApiClient.getInstance().getService();
        super.onCreate(savedInstanceState);
    }
}
