/*
 * Typed list request that EditorialLoader passes to readTweakValue so a response is read as a list
 * of MarketEditorial objects.
 */
package app.taltavo;

import com.soltator.restmanager.jsonModels.MarketEditorial;

import java.util.List;

import app.remote.ListRequest;

public class EditorialListRequest extends ListRequest<List<MarketEditorial>> {

    public EditorialListRequest(EditorialLoader callback) {
        super(0);
    }
}
