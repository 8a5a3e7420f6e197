package app.callbacks3;

import com.soltator.activities.BaseFragmentActivity;

/** Injects a BaseFragmentActivity; the activity component implements it. */
public interface OrderHistoryAdapter {
    void injectBaseFragmentActivity(BaseFragmentActivity activity);
}
