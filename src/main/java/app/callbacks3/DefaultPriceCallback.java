package app.callbacks3;

import androidx.collection.LongSparseArray;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.List;

import app.support.PriceAvailabilityHelper;

/** The price callback of callers that need no result: a result, or none, changes nothing. */
public class DefaultPriceCallback implements PriceAvailabilityHelper.SimpleCallback {
    @Override
    public void onResult(List<VintageBackend> vintages, LongSparseArray<PriceAvailabilityResponse.Price> prices) {
    }
}
