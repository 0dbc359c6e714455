/*
 * One test runs the data layer in the order its calls depend on. A user is registered on the
 * server before login, and the login's Firebase token is exchanged for an access token. That
 * access token goes into the header every API request carries. Cards scanned on the server then
 * arrive through an update into a freshly built database. A second update, run against the now
 * filled repository, shows that the update is worked out from what is already stored.
 */
package api;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import app.di.StorageModule;
import app.info.InsertController;
import app.model.AccessTokenResponse;
import app.model.AuthenticationResult;
import app.model.Card;
import app.storage.ItemRepository;
import app.storage.TableRegistry;
import app.util2.AppResources;

import java.time.Clock;
import java.util.Arrays;
import java.util.HashSet;

import kotlin.Pair;
import kotlinx.coroutines.Dispatchers;

import com.alviRel.haystack.StandInServerTest;

import org.junit.Test;

// Signs in against the REST stand-in through AuthApi, fetches cards through the API client into
// the database and reads them back through ItemRepository. The clients and the repository are
// built by the same factories and module methods the component uses.
public class DataLayerStandInTest extends StandInServerTest {

    @Test
    public void signsInFetchesCardsAndReadsThemBack() throws Exception {
        Application app = app();
        // The static resource context is set first, before any client or repository is built.
        AppResources.setAppContext(app);
        // The user has to exist on the server before loginWithCredentials, whose returned email is
        // then checked.
        server.addUser("ann@example.com", "secret123");

        ConnectionState connection = new NetworkMonitor(app);
        UserAgentProvider userAgent = new UserAgentProvider(app, new InsertController(app));
        HttpRequestExecutor executor = ClientProvider.newInstance(userAgent, connection);
        AuthApi authApi = AuthApiFactory.provideAuthApi(executor,
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));

        AuthenticationResult login = authApi.loginWithCredentials("ann@example.com", "secret123", true);
        assertEquals("ann@example.com", login.getEmail());
        // The access token is requested with the token from the login result, so these two calls
        // must run in this order.
        AccessTokenResponse session = authApi.requestAccessToken(login.getFirebaseToken());
        assertNotNull(session.getAccessToken());

        // Each API request gets its header from this lambda, which closes over the session and
        // yields "token/<access token>; userId/<user id>".
        ApiClient.HeaderProvider headers = () -> new Pair<>("X-Haystack-Authorization",
                "token/" + session.getAccessToken() + "; userId/" + session.getUserId());
        // The listener ignores every call, so the test adds no handling of its own for
        // unauthorized requests.
        ApiClient.UnauthorizedListener unauthorized = request -> { };
        // The same base URL goes both to Retrofit and to the suspending client below.
        String baseUrl = ServerUrls.INSTANCE.getBaseUrl(app);
        Api api = ServiceFactory.provideService(RetrofitFactory.provideRetrofit(
                ApiConfigFactory.provideApiConfig(HttpClientFactory.provideHttpClient(),
                        ApiSessionProvider.newInstance(headers, unauthorized), new UserAgentInterceptor(userAgent)),
                baseUrl));
        // The suspending client shares the executor, header provider, listener, user agent and
        // connection state built above.
        SuspendingApiClient client = ApiServiceProvider.newInstance(api, Dispatchers.getIO(), executor, headers,
                unauthorized, userAgent, connection, baseUrl);

        // Two cards made on the server by scanning, then a delta sync into an empty database.
        String bob = client.scanItem("bob@example.com").getItemHash();
        String carol = client.scanItem("carol@example.com").getItemHash();

        StorageModule storage = new StorageModule();
        TableRegistry tables = storage.provideTableRegistry();
        ItemRepository repository = new ItemRepository(storage.provideDatabaseHelper(app, tables),
                storage.provideFileUtils(app), Clock.systemUTC());
        // Nothing has been stored yet, so both cards scanned above are expected back as inserted.
        UpdateResult update = client.checkForItemsUpdate(repository.listRecentItems(), repository.listCategoryVersions());
        assertEquals(2, update.getItems().inserted.size());
        // Categories, columns and sections are merged before the items are saved.
        repository.mergeBatch(update.getCategories().inserted, update.getCategories().updated,
                update.getColumns().inserted, update.getColumns().updated,
                update.getSections().inserted, update.getSections().updated);
        repository.saveItems(update.getItems().inserted);

        Card bobCard = repository.findItemByCode(bob);
        Card carolCard = repository.findItemByCode(carol);
        assertNotNull(bobCard);
        assertNotNull(carolCard);
        // getItemIds must hold exactly these two ids, so no other item was stored.
        assertEquals(new HashSet<>(Arrays.asList(bobCard.getItemId(), carolCard.getItemId())), repository.getItemIds());

        // A second sync finds nothing new.
        assertTrue(client.checkForItemsUpdate(repository.listRecentItems(), repository.listCategoryVersions())
                .getItems().inserted.isEmpty());
    }
}
