/*
 * Signs in by e-mail against a local backend process and checks the token handling of the static
 * ApiClient: login, loading the user and roles, refreshing, retrying after an expired access
 * token, and refusing bad credentials. One backend and one account are set up once for the whole
 * class; the first two tests sign in again themselves, so they don't depend on the order the tests
 * run in.
 */
package com.soltator.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.soltator.jsonModels.UserRole;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

import app.network.ErrorParser;
import app.network2.ApiSetup;
import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Response;

public class EmailSignInTest {
    /**
     * Static because it is set in the class-level hooks, which JUnit requires to be static.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the server take any free port, so the base URL is read from it afterwards.
        backend = BackendServer.start(0);
        // Set before the first ApiClient call in the tests, so the client talks to this server.
        System.setProperty(ApiSetup.BASE_URL_PROPERTY, backend.baseUrl());
        // The account is made through the backend's own sign-up call.
        String user = "{\"email\":\"ada@example.com\",\"password\":\"s3cret\",\"alias\":\"Ada\",\"roles\":[\"BETA\"]}";
        // A plain OkHttp call, independent of the client being tested, so sign-up doesn't depend
        // on it.
        Request request = new Request.Builder().url(backend.baseUrl() + "users")
                .post(RequestBody.create(MediaType.get("application/json"), user)).build();
        // A failed sign-up stops the class here, instead of showing up later as refused logins.
        assertEquals(200, new OkHttpClient().newCall(request).execute().code());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void signsInWithTheRightPasswordAndLoadsUserAndRoles() throws Exception {
        Response<OAuth> login = ApiClient.loginWithEmail("ada@example.com", "s3cret");
        assertTrue(login.isSuccessful());
        // Login also stores the access token in ApiClient's static session, which the later calls
        // use without passing it.
        assertEquals(login.body().getAccessToken(), ApiClient.session.getAccessToken());

        // The call returns the signed-in account, the one made in the setup.
        UserBackend user = ApiClient.getInstance().getApi().getUser(null).execute().body();
        assertEquals("Ada", user.getAlias());
        List<UserRole> roles = ApiClient.getInstance().getApi().getUserRoles(user.getId()).execute().body();
        // The BETA role sent at sign-up comes back as the first role.
        assertEquals(UserRole.Role.BETA, roles.get(0).id);

        // The refresh token buys a new access token; the old refresh token is spent.
        String refreshToken = ApiClient.credentials.getRefreshToken();
        assertTrue(ApiClient.refreshAccessToken(refreshToken).isSuccessful());
        // The second call reuses the token the first call spent, so it must be refused.
        assertFalse(ApiClient.refreshAccessToken(refreshToken).isSuccessful());
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedOnce() throws Exception {
        assertTrue(ApiClient.loginWithEmail("ada@example.com", "s3cret").isSuccessful());
        // Kept so the test can show the token was replaced.
        String expired = ApiClient.session.getAccessToken();
        // Only the access token is expired here; the second argument is null, while the later call
        // also passes the refresh token.
        assertTrue(ApiClient.getInstance().getService().expireToken(expired, null).execute().isSuccessful());

        // The 401 makes the client trade the refresh token and repeat the call.
        assertTrue(ApiClient.getInstance().getService().getUser(null).execute().isSuccessful());
        // A different access token in the session shows the retried call went through a refresh.
        assertNotEquals(expired, ApiClient.session.getAccessToken());

        // Without a valid refresh token the 401 stands.
        ApiClient.getInstance().getService().expireToken(ApiClient.session.getAccessToken(), ApiClient.credentials.getRefreshToken()).execute();
        // code() is read rather than isSuccessful, to pin the exact status 401.
        assertEquals(401, ApiClient.getInstance().getService().getUser(null).execute().code());
    }

    @Test
    public void wrongPasswordAndUnknownEmailAreRefused() throws Exception {
        Response<OAuth> wrongPassword = ApiClient.loginWithEmail("ada@example.com", "guess");
        assertEquals(403, wrongPassword.code());
        // A wrong password gives 403 with the error code invalid_credentials.
        assertEquals("invalid_credentials", ErrorParser.parse(wrongPassword).getError().getCode());

        Response<OAuth> unknown = ApiClient.loginWithEmail("bob@example.com", "s3cret");
        assertEquals(403, unknown.code());
        // An unknown e-mail also gives 403 but with a different error code, so the two cases can
        // be told apart.
        assertNotEquals("invalid_credentials", ErrorParser.parse(unknown).getError().getCode());
    }
}
