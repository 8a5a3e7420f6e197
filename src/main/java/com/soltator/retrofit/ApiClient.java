package com.soltator.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import androidx.lifecycle.LifecycleOwner;

import app.network2.ApiSetup;
import app.socket.SearchApi;
import app.socket.SocketEventBridge;
import com.tinder.scarlet.Scarlet;
import com.tinder.scarlet.lifecycle.LifecycleRegistry;
import com.tinder.scarlet.messageadapter.gson.GsonMessageAdapter;
import com.tinder.scarlet.websocket.okhttp.OkHttpClientUtils;
import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's client of its REST backend: the service, the signed-in user and the OAuth tokens.
 */
public class ApiClient {
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    public static final List<String> SUPPORTED_LANGUAGES = Arrays.asList("en", "da", "de", "es", "fr", "it", "ja", "nl", "pt", "sv");

    // The tokens of the current sign-in; credentials and session are the same object.
    public static OAuth credentials = new OAuth();
    public static OAuth session = credentials;

    private static ApiClient instance;
    private static UserBackend user;

    private final SoltatorGoRestInterface service;

    /** The plain HTTP client that the app's socket clients and direct page loads share. */
    public OkHttpClient httpClient = new OkHttpClient();

    public ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .authenticator(new ApiSetup().new HeaderInterceptor(ApiSetup.getBaseUrl(), getUserId(), null))
                .addInterceptor(new HeaderCacheInterceptor("2022.4.0", "9.0.0", getUserId()))
                .addInterceptor(new RequestInterceptor(false))
                .build();
        service = new Retrofit.Builder()
                .baseUrl(ApiSetup.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(ApiSetup.gson))
                // Answers reach their callbacks on the main thread, as Retrofit does on a device.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build()
                .create(SoltatorGoRestInterface.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * The user search socket of a screen, open while the screen is resumed. Given user ids (for
     * example a comment thread's authors) go along so the server can rank them first.
     */
    public SearchApi createSearchApi(List<Long> userIds, LifecycleOwner lifecycleOwner) {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        String url = ApiSetup.getBaseUrl().replaceFirst("^http", "ws") + "search";
        if (userIds != null && !userIds.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            for (Long userId : userIds) {
                ids.append(ids.length() == 0 ? "" : ",").append(userId);
            }
            url += "?user_ids=" + ids;
        }
        return new Scarlet.Builder()
                .webSocketFactory(OkHttpClientUtils.newWebSocketFactory(httpClient, url))
                .addMessageAdapterFactory(new GsonMessageAdapter.Factory())
                .lifecycle(new SocketEventBridge(lifecycleOwner, new LifecycleRegistry(0L)))
                .build()
                .create(SearchApi.class);
    }

    public SoltatorGoRestInterface getService() {
        return service;
    }

    public SoltatorGoRestInterface getApi() {
        return service;
    }

    public SoltatorGoRestInterface getRestInterface() {
        return service;
    }

    public SoltatorGoRestInterface getGoSoltatorRestInterface() {
        return service;
    }

    public String getToken() {
        return session.getAccessToken();
    }

    public static void saveOAuth(OAuth oauth) {
        credentials = oauth;
        session = oauth;
    }

    /**
     * Signs in with the password grant; on success the new tokens replace the stored ones.
     */
    public static Response<OAuth> loginWithEmail(String email, String password) throws IOException {
        Response<OAuth> response = getInstance().getService()
                .requestOAuthTokenLogin("password", email, password, CLIENT_ID, CLIENT_SECRET).execute();
        if (response.isSuccessful()) {
            saveOAuth(response.body());
        }
        return response;
    }

    /**
     * Signs in with a social network's user id and token (the external grant).
     */
    public static Response<OAuth> loginWithSocialNetwork(SocialNetwork network, String id, String token) throws IOException {
        Response<OAuth> response = getInstance().getService()
                .requestOAuthTokenExternal("external", network, token, id, CLIENT_ID, CLIENT_SECRET).execute();
        if (response.isSuccessful()) {
            saveOAuth(response.body());
        }
        return response;
    }

    /**
     * Trades the refresh token for new tokens; on success they replace the stored ones.
     */
    public static Response<OAuth> refreshAccessToken(String refreshToken) throws IOException {
        Response<OAuth> response = getInstance().getService()
                .requestOAuthTokenRefresh("refresh_token", refreshToken, CLIENT_ID, CLIENT_SECRET).execute();
        if (response.isSuccessful()) {
            saveOAuth(response.body());
        }
        return response;
    }

    /** Keeps the signed-in user; its id is stored for the next start as the preference "userId". */
    public static void setUser(UserBackend userBackend) {
        user = userBackend;
        // The client's interceptors carry the user id, so the next getInstance() builds it anew.
        synchronized (ApiClient.class) {
            instance = null;
        }
        if (CoreApplication.instance != null) {
            CoreApplication.instance.getPreferences().edit().putLong("userId", getUserId()).apply();
        }
    }

    public static long getUserId() {
        return user != null ? user.getId() : 0L;
    }

    public static boolean isAnonymous() {
        return user == null || user.email == null;
    }

    /**
     * Whether the app runs without a signed-in account, which keeps the user out of account-only
     * prompts such as surveys.
     */
    public static boolean isRestricted() {
        return isAnonymous();
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /**
     * The device language when the backend supports it, else English.
     */
    public static String getLanguage() {
        String language = getLocale().getLanguage();
        return SUPPORTED_LANGUAGES.contains(language) ? language : "en";
    }

    /**
     * The lower-case country of the user's address, else of the device locale.
     */
    public static String getCountryCode() {
        if (user != null && user.address != null && user.address.country != null) {
            return user.address.country.toLowerCase(Locale.ROOT);
        }
        return getLocale().getCountry().toLowerCase(Locale.ROOT);
    }

    /**
     * The upper-case state of the user's address, or null.
     */
    public static String getStateCode() {
        if (user != null && user.address != null && user.address.state != null) {
            return user.address.state.toUpperCase(Locale.ROOT);
        }
        return null;
    }
}
