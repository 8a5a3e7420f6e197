package comparators;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Comparator;

/**
 * Orders vintages best rated first (by their average rating; vintages without one last).
 */
public final class FlavorComparator {

    public static final Comparator<Vintage> COMPARATOR = (first, second) -> Float.compare(average(second), average(first));

    private FlavorComparator() {
    }

    private static float average(Vintage vintage) {
        Float average = vintage.getLocal_statistics() == null ? null : vintage.getLocal_statistics().getRatings_average();
        return average == null ? -1f : average;
    }
}
