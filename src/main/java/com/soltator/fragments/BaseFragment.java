/*
 * Hands subclasses two shared accessors: the REST service from the ApiClient singleton, and the
 * preferences of the application instance.
 */
package com.soltator.fragments;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;

/**
 * Base of the app's fragments that call the backend.
 */
public class BaseFragment extends Fragment {

    public SoltatorGoRestInterface getGoSoltatorRestInterface() {
        return ApiClient.getInstance().getService();
    }

    /**
     * Static, so code without a fragment instance can read the same preferences.
     */
    public static SharedPreferences getSharedPreferences() {
        return CoreApplication.instance.getPreferences();
    }
}
