/*
 * Turns one remote response into at most one editorial and delivers it to the callback. onResponse
 * reads the response as a MarketEditorial list, drops entries that are null or not articles, picks
 * one by id, by US state or by position, and for US users checks the state list again. A picked
 * editorial starts a Picasso prefetch of its low-res image, whose listener then delivers it. Every
 * other path delivers null at once through the callback cast to EventDispatcher.
 */
package app.taltavo;

import app.support.RemoteConfigTweaks;

import com.squareup.picasso.Picasso;
import com.soltator.retrofit.ApiClient;
import com.soltator.restmanager.jsonModels.MarketEditorial;

import java.util.List;

import app.remote.RequestError;
import app.remote.ResponseListener;
import app.response.Response;
import app.tasks.EventDispatcher;

public class EditorialLoader implements ResponseListener {

    public final EditorialRepository.EditorialCallback callback;
    /**
     * Null means pick by country rather than by id; EditorialRepository passes null.
     */
    public final Long editorialId;
    public final String countryCode;

    public EditorialLoader(EditorialRepository editorialRepository, Long editorialId, String countryCode, EditorialRepository.EditorialCallback callback) {

        this.editorialId = editorialId;
        this.countryCode = countryCode;
        this.callback = callback;
    }

    @Override
    public void onResponse(Response response) {
        EditorialListRequest request = new EditorialListRequest(this);
        List<MarketEditorial> marketEditorials = RemoteConfigTweaks.getInstance().readTweakValue(response, request);

        // Nothing to show without editorials
        if (marketEditorials == null || marketEditorials.isEmpty()) {
            ((EventDispatcher) callback).onEditorialLoaded(null);
            return;
        }

        // Remove editorials that are not articles
        for (int i = 0; i < marketEditorials.size(); i++) {
            MarketEditorial marketEditorial = marketEditorials.get(i);

            if (marketEditorial == null || !"article".equals(marketEditorial.type)) {
                marketEditorials.remove(i);
                i--;
            }
        }

        // Nothing to show if no articles are left
        if (marketEditorials.isEmpty()) {
            ((EventDispatcher) callback).onEditorialLoaded(null);
            return;
        }

        // With no id, US users get the first article whose states list contains the device's state
        // code and others get the first article. With an id, the article with an equal id is
        // taken; no match leaves null.
        MarketEditorial marketEditorial = null;
        if (editorialId == null) {
            if ("us".equalsIgnoreCase(countryCode)) {
                ApiClient.getInstance();
                String currentState2LetterCode = ApiClient.getStateCode();
                for (MarketEditorial curEditorial : marketEditorials) {
                    List<String> states = curEditorial.states;

                    if (states != null && states.contains(currentState2LetterCode)) {
                        marketEditorial = curEditorial;
                        break;
                    }
                }
            } else {
                marketEditorial = marketEditorials.get(0);
            }
        } else {
            for (MarketEditorial curEditorial : marketEditorials) {
                if (editorialId.equals(curEditorial.id)) {
                    marketEditorial = curEditorial;
                    break;
                }
            }
        }

        // For US users the states list is checked again because the id path ignores states; a null
        // states list lets the editorial through.
        if (marketEditorial != null) {
            if ("us".equalsIgnoreCase(countryCode)) {
                String currentState2LetterCode = ApiClient.getStateCode();
                List<String> states = marketEditorial.states;

                if (states != null && !states.contains(currentState2LetterCode)) {
                    ((EventDispatcher) callback).onEditorialLoaded(null);
                    return;
                }
            }
            // The editorial reaches the callback only when this fetch finishes, through
            // EditorialImageListener.
            Picasso.get().load(marketEditorial.image.low_res).fetch(new EditorialImageListener(this, marketEditorial));
        } else {
            ((EventDispatcher) callback).onEditorialLoaded(null);
        }
    }

    @Override
    public void onError(RequestError error) {
        ((EventDispatcher) callback).onEditorialLoaded(null);
    }
}
