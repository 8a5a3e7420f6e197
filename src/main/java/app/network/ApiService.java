/*
 * Network API contract in which each call takes a request object and returns a Promise that yields
 * a backend model, a String, or Void when only completion matters. getHttpClient is the only
 * synchronous member and exposes the OkHttpClient directly.
 */
package app.network;

import async.Promise;

import okhttp3.OkHttpClient;

import java.util.List;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;

import requests.CartRequest;
import requests.DeleteAccountRequest;
import requests.LocationsRequest;
import requests.NotificationsRequest;
import requests.ReviewRequest;
import requests.SearchQuery;
import requests.TokenRequest;
import requests.UserProfileRequest;
import requests.VintageRequest;
import requests.WinesRequest;

import responses.Locations;
import responses.Notifications;

public interface ApiService {

    Promise<List<WineBackend>> fetchWines(WinesRequest request);

    /**
     * A Void promise carries only success or failure, and deleteAccount works the same way.
     */
    Promise<Void> submitReview(ReviewRequest reviewRequest);

    Promise<UserBackend> fetchUserProfile(UserProfileRequest request);

    Promise<String> fetchToken(TokenRequest request);

    Promise<VintageBackend> fetchVintage(VintageRequest request);

    OkHttpClient getHttpClient();

    Promise<Void> deleteAccount(DeleteAccountRequest request);

    Promise<ExploreResult> fetchSearchResults(SearchQuery query);

    Promise<CartBackend> fetchCartItems(CartRequest request);

    /**
     * Takes the same TokenRequest type as fetchToken and yields a String rather than a model.
     */
    Promise<String> uploadPhoto(TokenRequest request);

    Promise<Notifications> fetchNotifications(NotificationsRequest request);

    Promise<Locations> fetchLocations(LocationsRequest request);
}
