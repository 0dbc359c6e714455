package com.alviRel.haystack.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.AuthApi;
import api.AuthApiFactory;
import api.ClientProvider;
import api.NetworkMonitor;
import api.UserAgentProvider;
import app.di.AppComponent;
import app.di.HasAppComponent;
import app.info.InsertController;
import app.model.AccessTokenResponse;
import app.model.SortOrder;
import app.model.User;
import app.util2.PreferencesStore;

import com.alviRel.haystack.ui.cardList.CardListFragment;

import java.util.ArrayList;
import java.util.Arrays;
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

// The cards a signed-in user collected on the stand-in server reach the main list through the
// app's sync (pull to refresh) and show in the saved sort order.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CardsListTest {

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

    /**
     * Signs in against the stand-in and stores the user and the server token as the app's
     * sign-in does on success (UserSessionManager.updateUser, then the sign-in screen's clear).
     */
    public static AppComponent signIn(ApiStandInServer server, String email, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addUser(email, password);
        AuthApi authApi = AuthApiFactory.provideAuthApi(
                ClientProvider.newInstance(new UserAgentProvider(app, new InsertController(app)), new NetworkMonitor(app)),
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        String firebaseToken = authApi.loginWithCredentials(email, password, true).getFirebaseToken();
        AccessTokenResponse session = authApi.requestAccessToken(firebaseToken);
        AppComponent component = ((HasAppComponent) app).getAppComponent();
        component.getUserManager().updateUser(new User((long) session.getUserId(), email, false, null, null),
                session.getAccessToken());
        component.getCardRepository().clear();
        return component;
    }

    /**
     * Scans contacts by email into the signed-in user's collection. The server makes a card for a
     * contact it doesn't know, named after the email, with the scanning user as its creator.
     */
    public static void scanCards(AppComponent component, String... emails) {
        api.ApiClient2 client = (api.ApiClient2) component.getSettingsRepository();
        for (String email : emails) {
            client.scanItem(email);
        }
    }

    /** Pulls to refresh and waits until the list shows the given number of cards. */
    public static RecyclerView syncList(BusinessCardsListActivity activity, int cards) throws InterruptedException {
        CardListFragment fragment = (CardListFragment) activity.getSupportFragmentManager().findFragmentByTag("cardList");
        fragment.onRefresh();
        RecyclerView list = activity.findViewById(com.alviRel.haystack.R.id.recycler_view);
        for (int i = 0; i < 200 && cardNames(list).size() < cards; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    /** The card views of the list, top to bottom. */
    public static List<View> cardViews(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i).findViewById(com.alviRel.haystack.R.id.main_card);
            if (card != null) {
                cards.add(card);
            }
        }
        return cards;
    }

    /** The first text of each card of the list, top to bottom. */
    public static List<String> cardNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View card : cardViews(list)) {
            names.add(firstText(card));
        }
        return names;
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    @Test
    public void listShowsTheUsersCardsInNameOrder() throws Exception {
        // Zoe makes the cards; Ann collects them.
        scanCards(signIn(server, "zoe@example.com", "secret123"),
                "dave@example.com", "erin@example.com", "carol@example.com");
        scanCards(signIn(server, "ann@example.com", "secret123"),
                "dave@example.com", "erin@example.com", "carol@example.com");
        PreferencesStore.setSortMode(RuntimeEnvironment.getApplication(), SortOrder.NAME.ordinal());

        BusinessCardsListActivity activity = Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = syncList(activity, 3);

        assertEquals(Arrays.asList("carol", "dave", "erin"), cardNames(list));
    }
}
