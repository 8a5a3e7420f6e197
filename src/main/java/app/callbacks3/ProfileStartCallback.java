package app.callbacks3;

import android.content.Context;

import contextaware.ContextListener;

/**
 * The type Profile start callback.
 */
public class ProfileStartCallback implements ContextListener
{
	public final ProfileInjectionBase delegate;

	public ProfileStartCallback(ProfileInjectionBase delegate)
	{
		this.delegate = delegate;
	}

	@Override
	public void onContextAvailable(Context context)
	{
		// Injection waits until a context is available rather than running at construction.
		delegate.inject();
	}
}
