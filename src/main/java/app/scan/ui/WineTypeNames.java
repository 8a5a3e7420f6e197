/*
 * Maps a wine type to its localized display name from string resources; displayName simply calls
 * getName.
 */
package app.scan.ui;

import android.content.Context;

import com.soltator.databasemanager.othermodels.WineType;

import soltator.web.app.R;

/** The display name of a wine type. */
public final class WineTypeNames {
    private WineTypeNames() {
    }

    public static String getName(WineType type, Context context) {
        // Six types have their own string, and any other value gets the unknown name. A null type
        // throws NullPointerException, because a switch on an enum reads its ordinal.
        switch (type) {
            case RED:
                return context.getString(R.string.wine_type_red);
            case WHITE:
                return context.getString(R.string.wine_type_white);
            case SPARKLING:
                return context.getString(R.string.wine_type_sparkling);
            case ROSE:
                return context.getString(R.string.wine_type_rose);
            case DESSERT:
                return context.getString(R.string.wine_type_dessert);
            case FORTIFIED:
                return context.getString(R.string.wine_type_fortified);
            default:
                return context.getString(R.string.wine_type_unknown);
        }
    }

    public static String displayName(WineType type, Context context) {
        return getName(type, context);
    }
}
