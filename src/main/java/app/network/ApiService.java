package app.network;

import async.Promise;

import http.HttpClient;

import java.util.List;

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

import responses.CartItems;
import responses.Locations;
import responses.Notifications;
import responses.SearchResults;
import responses.UserProfile;
import responses.VintageDetails;
import responses.WineResult;

/**
 * Every call returns a Promise instead of blocking, so results and failures arrive through the
 * promise's listeners.
 */
public interface ApiService {

    Promise<List<WineResult>> fetchWines(WinesRequest request);

    Promise<Void> submitReview(ReviewRequest reviewRequest);

    Promise<UserProfile> fetchUserProfile(UserProfileRequest request);

    Promise<String> fetchToken(TokenRequest request);

    Promise<VintageDetails> fetchVintage(VintageRequest request);

    /**
     * Gives direct access to the HttpClient held by the implementation.
     */
    HttpClient getHttpClient();

    Promise<Void> deleteAccount(DeleteAccountRequest request);

    Promise<SearchResults> fetchSearchResults(SearchQuery query);

    Promise<CartItems> fetchCartItems(CartRequest request);

    /**
     * Takes the same TokenRequest type as fetchToken and also resolves to a String.
     */
    Promise<String> uploadPhoto(TokenRequest request);

    Promise<Notifications> fetchNotifications(NotificationsRequest request);

    Promise<Locations> fetchLocations(LocationsRequest request);
}
