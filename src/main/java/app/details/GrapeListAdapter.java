package app.details;

import android.content.Context;

import com.soltator.databasemanager.vivinomodels.Grape;

import java.util.List;

/**
 * The grapes listed on a detail page; a tapped grape opens its own page from this context.
 */
public class GrapeListAdapter {
    public final Context context;
    public final List<Grape> grapes;

    public GrapeListAdapter(Context context, List<Grape> grapes) {
        this.context = context;
        this.grapes = grapes;
    }
}
