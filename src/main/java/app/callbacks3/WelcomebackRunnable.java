/*
 * Posted work for WelcomebackActivity: type 0 calls proceed, and any other type scrolls the
 * activity's scroll view down to its bottom edge.
 */
package app.callbacks3;

import com.soltator.activities.WelcomebackActivity;

/**
 * The type Welcome back runnable.
 */
public final class WelcomebackRunnable implements Runnable
{
	public final WelcomebackActivity activity;
	public final int type;

	public WelcomebackRunnable(WelcomebackActivity activity, int number)
	{
		type = number;
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		switch (type)
		{
			case 0:
				activity.proceed();
				break;
			default:
				activity.scrollView.scrollTo(0, activity.scrollView.getBottom());
				break;
		}
	}
}
