/*
 * Calls the activity's inject method when AndroidX reports that a context is available, so
 * injection runs before code that needs the injected members.
 */
package app.callbacks3;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.soltator.activities.BaseActivity;

/**
 * The type Profile start callback.
 */
public class ProfileStartCallback implements OnContextAvailableListener
{
	public final BaseActivity delegate;

	public ProfileStartCallback(BaseActivity delegate)
	{
		this.delegate = delegate;
	}

	@Override
	public void onContextAvailable(Context context)
	{
		delegate.inject();
	}
}
