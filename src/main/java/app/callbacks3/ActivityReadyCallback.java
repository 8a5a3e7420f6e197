package app.callbacks3;

import com.soltator.activities.BaseActivity;

/**
 * The interface Activity ready callback.
 */
public interface ActivityReadyCallback
{
	/**
	 * On activity ready.
	 *
	 * @param activity the activity
	 */
	void onActivityReady(BaseActivity activity);
}
