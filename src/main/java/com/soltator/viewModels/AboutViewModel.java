package com.soltator.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.soltator.retrofit.SoltatorGoRestInterface;

/**
 * Holds the About screen's REST access and the user token it requests.
 */
public class AboutViewModel extends AndroidViewModel {
    public final SoltatorGoRestInterface restInterface;
    public final MutableLiveData<String> userToken = new MutableLiveData<>();

    public AboutViewModel(Application application, SoltatorGoRestInterface restInterface) {
        super(application);
        this.restInterface = restInterface;
    }
}
