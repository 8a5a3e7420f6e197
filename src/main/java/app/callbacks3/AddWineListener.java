/*
 * Declares one callback method that takes an AddWineActivity; each implementer decides how to
 * handle it.
 */
package app.callbacks3;

import com.soltator.activities.AddWineActivity;

public interface AddWineListener {
    void onAddWineResult(AddWineActivity addWineActivity);
}
