package app.callbacks3;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects the delegate once a context becomes available.
 */
public class ScreenStartCallback implements OnContextAvailableListener
{
	public final ScreenInjectionBase delegate;

	public ScreenStartCallback(ScreenInjectionBase delegate)
	{
		this.delegate = delegate;
	}

	@Override
	public void onContextAvailable(Context context)
	{
		delegate.inject();
	}
}
