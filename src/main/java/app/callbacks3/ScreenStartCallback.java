/*
 * Passed to AndroidX as an OnContextAvailableListener; when the activity's context becomes
 * available, it calls the activity's inject method.
 */
package app.callbacks3;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.soltator.activities.BaseActivity;

public class ScreenStartCallback implements OnContextAvailableListener
{
	public final BaseActivity delegate;

	public ScreenStartCallback(BaseActivity delegate)
	{
		this.delegate = delegate;
	}

	@Override
	public void onContextAvailable(Context context)
	{
		delegate.inject();
	}
}
