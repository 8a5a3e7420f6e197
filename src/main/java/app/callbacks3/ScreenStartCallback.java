package app.callbacks3;

import android.content.Context;

import contextaware.ContextListener;

/**
 * Injects the delegate once a context becomes available.
 */
public class ScreenStartCallback implements ContextListener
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
