package com.alviRel.haystack.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.AuthApi;
import api.AuthApiFactory;
import api.ClientProvider;
import api.NetworkMonitor;
import api.UserAgentProvider;
import app.account.UserSessionManager;
import app.di.AppComponent;
import app.info.InsertController;
import app.model.AccessTokenResponse;
import app.model.AuthenticationResult;
import app.model.User;
import app.util2.DefaultNavigator;

import com.alviRel.haystack.R;
import com.alviRel.haystack.services.NetworkServiceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import server.ApiStandInServer;

// Two cards scanned on the stand-in server and synced into the local store; the search screen,
// opened through the navigator, narrows the list as the user types and shows a count header.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SearchTest {

    private static ApiStandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiStandInServer.start(ApiStandInServer.DEFAULT_PORT);
        server.trustInThisProcess();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void typingNarrowsTheStoredCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addUser("ann@example.com", "secret123");
        AppComponent component = AppComponent.Finder.INSTANCE.findFromContext(app);
        signIn(app, component.getUserManager(), "ann@example.com", "secret123");
        component.getCardRepository().clear();
        component.getSettingsRepository().scanItem("bobbuilder@example.com");
        component.getSettingsRepository().scanItem("carolsinger@example.com");
        NetworkServiceManager.performSync(app);

        // Opened from a screen of the app, as the navigator is used.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultNavigator.INSTANCE.openSearch(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        // Both cards were added in the same second, so their order is left open.
        List<String> all = rows(list);
        assertEquals("2 results", all.get(0));
        assertEquals(Set.of("bobbuilder", "carolsinger"), new HashSet<>(all.subList(1, all.size())));

        ((EditText) activity.findViewById(R.id.search_field)).setText("bobb");
        assertEquals(List.of("1 result", "bobbuilder"), rows(list));
    }

    // Signs in against the stand-in as the sign-in screens do: the server's session goes to the
    // session manager, which the component's API client reads its header from. SignOutTest signs in
    // the same way.
    public static void signIn(Application app, UserSessionManager userManager, String email, String password)
            throws Exception {
        AuthApi authApi = AuthApiFactory.provideAuthApi(
                ClientProvider.newInstance(new UserAgentProvider(app, new InsertController(app)), new NetworkMonitor(app)),
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        AuthenticationResult login = authApi.loginWithCredentials(email, password, true);
        AccessTokenResponse session = authApi.requestAccessToken(login.getFirebaseToken());
        userManager.updateUser(new User((long) session.getUserId(), email, false, null, null),
                session.getAccessToken());
    }

    // What each row shows: the count header, then each card's name.
    private static List<String> rows(RecyclerView list) throws InterruptedException {
        List<String> rows = new ArrayList<>();
        for (int tries = 0; tries < 50 && rows.isEmpty(); tries++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.add(firstText(list.getChildAt(i)));
            }
        }
        return rows;
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = firstText(group.getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }
}
