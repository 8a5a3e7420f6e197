package app.socket;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchRequestPayload;
import com.soltator.jsonModels.WebSocketSearchResponse;
import com.soltator.retrofit.ApiClient;
import com.tinder.scarlet.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.network2.ApiSetup;
import app.support.AddressFinderClient;
import app.support.FindFriendsController;
import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The user search and address finder sockets, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketSearchTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty(ApiSetup.BASE_URL_PROPERTY, backend.baseUrl());
        // The app's client of an earlier test still points at that test's backend.
        java.lang.reflect.Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (String alias : Arrays.asList("Ann Lee", "Bob", "Annika")) {
            post("users", "{\"email\":\"" + alias.replace(" ", "") + "@example.com\",\"password\":\"pw\",\"alias\":\"" + alias + "\"}");
        }
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void findFriendsSearchesAliasesAndGivenUsersComeFirst() throws Exception {
        LifecycleOwner screen = new LifecycleOwner() {
            final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return lifecycle;
            }
        };
        ((LifecycleRegistry) screen.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        FindFriendsController controller = new FindFriendsController(new FindFriendsFragment.SearchCallback(new FindFriendsFragment()), screen);
        assertEquals(Arrays.asList("Ann Lee", "Annika"), search(controller.socket, "@ann"));
        // A mention's search ranks the thread's users (here Annika, id 3) first.
        assertEquals(Arrays.asList("Annika", "Ann Lee"), search(ApiClient.getInstance().createSearchApi(Arrays.asList(3L), screen), "ann"));
    }

    @Test
    public void addressFinderAnswersStoredAddressesAndTheirPrefill() throws Exception {
        post("addresses/formats/dk/autocomplete", "{\"street\":\"Vesterbrogade 1\",\"postal_code\":\"1620\",\"city\":\"Copenhagen\"}");
        post("addresses/formats/dk/autocomplete", "{\"street\":\"Nørrebrogade 2\",\"postal_code\":\"2200\",\"city\":\"Copenhagen\"}");
        BlockingQueue<List<AddressWSPayload>> found = new LinkedBlockingQueue<>();
        AddressFinderClient client = new AddressFinderClient(backend.baseUrl().replaceFirst("^http", "ws") + "addresses/finder", new AddressFinderClient.AddressListener() {
            @Override
            public void onAddresses(List<AddressWSPayload> addressList) {
                found.add(addressList);
            }

            @Override
            public void onError(String message) {
            }
        });
        List<AddressWSPayload> addresses = null;
        for (int i = 0; i < 150 && addresses == null; i++) {
            client.requestAddresses("vesterbro copenhagen", null, null);
            addresses = found.poll(200, TimeUnit.MILLISECONDS);
        }
        assertEquals(1, addresses.size());
        assertEquals("Vesterbrogade 1, 1620, Copenhagen", addresses.get(0).display_text);
        Map<String, String> prefill = ApiClient.getInstance().getGoSoltatorRestInterface()
                .getAddressFormatAutocompletePrefill("dk", addresses.get(0).address_id).execute().body();
        assertEquals("1620", prefill.get("postal_code"));
    }

    /** The aliases the socket answers for a search, sent once the socket is open. */
    private static List<String> search(SearchApi socket, String query) throws InterruptedException {
        BlockingQueue<WebSocketSearchResponse> answers = new LinkedBlockingQueue<>();
        socket.fetchSearch().start(new Stream.Observer<WebSocketSearchResponse>() {
            @Override
            public void onNext(WebSocketSearchResponse response) {
                answers.add(response);
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }
        });
        WebSocketSearchRequest request = new WebSocketSearchRequest();
        request.id = "1";
        request.payload = new WebSocketSearchRequestPayload();
        request.payload.search = query;
        request.payload.limit = 20;
        // The main looper runs meanwhile, as on a device (the app's answers may be posted there).
        for (int i = 0; i < 300 && !socket.runSearch(request); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        WebSocketSearchResponse response = null;
        for (int i = 0; i < 300 && response == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            response = answers.poll(100, TimeUnit.MILLISECONDS);
        }
        List<String> aliases = new ArrayList<>();
        for (BasicUser user : response.payload.users) {
            aliases.add(user.alias);
        }
        return aliases;
    }

    private void post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(backend.baseUrl() + path)
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        assertTrue(new OkHttpClient().newCall(request).execute().isSuccessful());
    }
}
