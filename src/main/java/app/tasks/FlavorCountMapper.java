/*
 * Shared stateless mapper that returns a FlavorKeywordAndGroup's flavor keyword count as an int.
 */
package app.tasks;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.function.ToIntFunction;

public final class FlavorCountMapper implements ToIntFunction {
    public static final FlavorCountMapper INSTANCE = new FlavorCountMapper();

    @Override
    public final int applyAsInt(Object obj) {
        // Passing any other object type throws ClassCastException.
        return ((FlavorKeywordAndGroup) obj).flavorKeyword.count;
    }
}
