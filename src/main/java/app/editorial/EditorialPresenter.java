package app.editorial;

import androidx.lifecycle.MutableLiveData;

import com.soltator.restmanager.jsonModels.MarketEditorial;

/**
 * Holds the market editorial for its screen: the loaded editorial, or whether loading failed.
 */
public class EditorialPresenter {

    public final MutableLiveData<MarketEditorial> editorial = new MutableLiveData<>();
    public final MutableLiveData<Boolean> failed = new MutableLiveData<>(false);

    public void showEditorial(MarketEditorial marketEditorial) {
        failed.postValue(false);
        editorial.postValue(marketEditorial);
    }

    public void onError() {
        failed.postValue(true);
    }
}
