package app.callbacks3;

import com.soltator.activities.WineStyleRankActivity;

/**
 * Injection entry point for WineStyleRankActivity, reached through a component cast.
 */
public interface WineStyleRankActivityInjector {
    void injectWineStyleRankActivity(WineStyleRankActivity activity);
}
