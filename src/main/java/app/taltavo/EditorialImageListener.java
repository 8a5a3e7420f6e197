/*
 * Picasso callback that hands the chosen editorial to the loader's callback, cast to
 * EventDispatcher, once the image prefetch ends, on success or on error, so the editorial is
 * delivered either way.
 */
package app.taltavo;

import com.soltator.restmanager.jsonModels.MarketEditorial;

import com.squareup.picasso.Callback;
import app.tasks.EventDispatcher;

public class EditorialImageListener implements Callback {

    public final EditorialLoader loader;
    public final MarketEditorial editorial;

    public EditorialImageListener(EditorialLoader loader, MarketEditorial editorial) {
        this.loader = loader;
        this.editorial = editorial;
    }

    @Override
    public void onError(Exception e) {
        ((EventDispatcher) loader.callback).onEditorialLoaded(editorial);
    }

    @Override
    public void onSuccess() {
        ((EventDispatcher) loader.callback).onEditorialLoaded(editorial);
    }
}
