package app.callbacks3;

import com.soltator.activities.WineListForChangeWine;

/** Injects the change-wine list; the activity component implements it. */
public interface WineListForChangeWineInjector {
    void injectWineListForChangeWine(WineListForChangeWine activity);
}
