package com.alviRel.haystack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.InfiniteAnimationPolicy;
import androidx.compose.ui.platform.WindowRecomposerFactory;
import androidx.compose.ui.platform.WindowRecomposerPolicy;
import androidx.compose.ui.platform.WindowRecomposer_androidKt;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import account.AccountAuthenticator;
import api.AuthApi;
import api.AuthApiFactory;
import api.ClientProvider;
import api.NetworkMonitor;
import api.UserAgentProvider;
import app.di.AppComponent;
import app.haystack.edit.FetchUserShareHashesUseCase;
import app.info.InsertController;
import app.model.AccessTokenResponse;
import app.model.ContactItem;
import app.model.User;
import app.util2.DefaultNavigator;

import com.alviRel.haystack.activities.BusinessCardsListActivity;
import com.alviRel.haystack.ui.edit.EditActivity;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.activities.settings.SettingsFragment;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.sync.AccountAuthenticatorService;
import com.alviRel.haystack.ui.cardList.CardListFragment;
import com.alviRel.haystack.ui.signIn.SignInActivity;
import com.alviRel.haystack.ui.signIn.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import di.factory.SignInFragment;
import server.ApiStandInServer;

/** Steps the tests share: signing in, driving screens as a user does, running started work. */
public final class TestSupport {

    private TestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static AppComponent component() {
        return AppComponent.Finder.INSTANCE.findFromContext(app());
    }

    public static void idle() {
        // Compose state written outside a composition (a flow collected into state) reaches the
        // screens when the snapshot changes are sent; the app's global sender runs on a main-thread
        // dispatcher that one test's end may leave idle for the next, so they are sent here too.
        Snapshot.Companion.sendApplyNotifications();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls every 50 ms, idling the main looper, until the condition holds or 30 s have passed
     * (background work is slow on a loaded host), once each time; gives whether it held last.
     */
    public static boolean poll(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        boolean holds;
        while (!(holds = condition.getAsBoolean()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            idle();
        }
        return holds;
    }

    /** Polls until the condition holds (see poll); fails if it never does. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        assertTrue(poll(condition));
    }

    // ---- Signing in ----

    /**
     * Signs a user the server knows in as the sign-in screens do: the server's session goes to the
     * session manager, which the component's API client reads its header from.
     */
    public static AppComponent signIn(String email, String password) throws Exception {
        Application app = app();
        AuthApi authApi = AuthApiFactory.provideAuthApi(
                ClientProvider.newInstance(new UserAgentProvider(app, new InsertController(app)), new NetworkMonitor(app)),
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        String firebaseToken = authApi.loginWithCredentials(email, password, true).getFirebaseToken();
        AccessTokenResponse session = authApi.requestAccessToken(firebaseToken);
        AppComponent component = component();
        component.getUserManager().updateUser(new User((long) session.getUserId(), email, false, null, null),
                session.getAccessToken());
        return component;
    }

    /**
     * Adds the user to the server, signs her in and ends the sign-in as the sign-in screen does on
     * success (its clear).
     */
    public static AppComponent signInNewUser(ApiStandInServer server, String email, String password) throws Exception {
        server.addUser(email, password);
        AppComponent component = signIn(email, password);
        component.getAccountStatus().clear();
        return component;
    }

    /** A fresh session, as the reauthenticate screen leaves it (the identity token of a fresh sign-in). */
    public static void freshenSession(String password) {
        component().getUserManager().reauthenticateWithPassword(password).toBlocking().value();
    }

    /**
     * The account manager gets the anonymous account's token from the app's authenticator service,
     * which the host does not bind; this makes that call as the system would, on a binder thread.
     */
    public static void provideAnonymousToken() throws Exception {
        AccountAuthenticatorService service = Robolectric.buildService(AccountAuthenticatorService.class).create().get();
        Exception[] failure = new Exception[1];
        Thread binder = new Thread(() -> {
            try {
                service.getAccountAuthenticator().getAuthToken(
                        new AccountAuthenticatorResponse((IAccountAuthenticatorResponse) null),
                        new Account("anonymous", AccountAuthenticator.ACCOUNT_TYPE), "haystackToken", new Bundle());
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        binder.start();
        binder.join();
        if (failure[0] != null) throw failure[0];
    }

    /** On the splash: "Have an account? Sign in", agree to the terms; the sign-in method dialog's window. */
    public static View signInMethods(SplashActivity splash) {
        idle();
        SignInFragment splashFragment = (SignInFragment) splash.getSupportFragmentManager().getFragments().get(0);
        splash.findViewById(R.id.alternate_button).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        DialogFragment methods = (DialogFragment) splashFragment.getChildFragmentManager().getFragments().get(0);
        return methods.requireDialog().getWindow().getDecorView();
    }

    /**
     * In the sign-in method dialog (signInMethods), tap the method (its full or short label, as the
     * providers fall); returns the sign-in screen started for a result.
     */
    public static ShadowActivity.IntentForResult chooseSignInMethod(SplashActivity splash, int label, int shortLabel) {
        clickComposeText(signInMethods(splash),
                splash.getResources().getQuantityString(label, 1), splash.getResources().getQuantityString(shortLabel, 1));
        idle();
        ShadowActivity.IntentForResult forResult = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), forResult.intent.getComponent().getClassName());
        return forResult;
    }

    /**
     * The welcome screen closes the sign-in after a few seconds, reporting success; the splash then
     * opens the cards list and closes.
     */
    public static void welcomeEndsOnTheCardsList(SplashActivity splash, ShadowActivity.IntentForResult forResult,
            SignInActivity signIn) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(signIn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        shadowOf(splash).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BusinessCardsListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(component().getUserManager().getCurrentUser().isNotAnonymous());
    }

    /** The fragment in the screen's fragment_container. */
    public static Fragment current(FragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    // ---- Cards ----

    /**
     * Scans contacts by email into the signed-in user's collection. The server makes a card for a
     * contact it doesn't know, named after the email, with the scanning user as its creator.
     */
    public static void scanCards(AppComponent component, String... emails) {
        for (String email : emails) {
            component.getApiClient().scanItem(email);
        }
    }

    /** The phone syncs the user's cards, then fetches their share codes, which the sync leaves to background work. */
    public static void syncWithShareCodes(AppComponent component) {
        NetworkServiceManager.performSync(app());
        new FetchUserShareHashesUseCase(component.getApiClient(), component.getItemRepository())
                .fetch(component.getItemRepository().listIdsWithoutShareCode());
    }

    /** Pulls to refresh and waits until the list shows the given number of cards. */
    public static RecyclerView syncList(BusinessCardsListActivity activity, int cards) throws InterruptedException {
        CardListFragment fragment = (CardListFragment) activity.getSupportFragmentManager().findFragmentByTag("cardList");
        fragment.onRefresh();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        poll(() -> cardNames(list).size() >= cards);
        return list;
    }

    /** The phone syncs and the card's details open from a screen of the app, once they show the text. */
    public static CardDetailsActivity openCardDetails(long card, String shows) throws Exception {
        NetworkServiceManager.performSync(app());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultNavigator.INSTANCE.openCardDetails(host, card, false, null);
        CardDetailsActivity details = open(shadowOf(host).getNextStartedActivity(), CardDetailsActivity.class);
        View screen = details.getWindow().getDecorView();
        waitFor(() -> composeTexts(screen).contains(shows));
        return details;
    }

    /**
     * Zoe makes the card of the vCard, Ann collects it; Ann's list syncs and she opens it: its
     * details screen, once it shows the text.
     */
    public static CardDetailsActivity openCollectedCard(ApiStandInServer server, String vcard, String shows) throws Exception {
        signInNewUser(server, "zoe@example.com", "secret123").getApiClient()
                .scanContact(new ContactItem(vcard, "vcf"));
        signInNewUser(server, "ann@example.com", "secret123").getApiClient()
                .scanContact(new ContactItem(vcard, "vcf"));
        BusinessCardsListActivity list = Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get();
        idle();
        cardViews(syncList(list, 1)).get(0).performClick();
        idle();
        CardDetailsActivity details = open(shadowOf(list).getNextStartedActivity(), CardDetailsActivity.class);
        View screen = details.getWindow().getDecorView();
        waitFor(() -> composeTexts(screen).contains(shows));
        return details;
    }

    /** The cards list syncs the given number of cards, then the card's edit screen opens, as the list's edit does. */
    public static EditActivity openEditScreen(long barcodeId, int cards) throws InterruptedException {
        BusinessCardsListActivity list = Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get();
        idle();
        syncList(list, cards);
        return Robolectric.buildActivity(EditActivity.class, EditActivity.buildIntentForId(app(), barcodeId)).setup().get();
    }

    /** The card views of the list, top to bottom. */
    public static List<View> cardViews(RecyclerView list) {
        layOut(list);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i).findViewById(R.id.main_card);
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

    // ---- Services and work ----

    /**
     * Takes every service intent started so far (and those started meanwhile) and runs each one for
     * the NetworkServiceManager as the platform would (a background sync may have started it too);
     * returns all the started intents, in order, for the test to look at.
     */
    public static List<Intent> runStartedNetworkServices(Application app) {
        List<Intent> all = new ArrayList<>();
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            all.add(started);
            if (started.getComponent() != null && NetworkServiceManager.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildIntentService(NetworkServiceManager.class, started).create().get().onHandleIntent(started);
            }
        }
        idle();
        return all;
    }

    /** The intent with the action among the given ones, or null. */
    public static Intent withAction(List<Intent> intents, String action) {
        for (Intent intent : intents) {
            if (action.equals(intent.getAction())) return intent;
        }
        return null;
    }

    /** Waits until the last unique work of the name has finished and gives its state. */
    public static WorkInfo.State awaitWork(Application app, String name) throws Exception {
        WorkInfo.State state = null;
        for (int i = 0; i < 600; i++) {
            idle();
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
            state = infos.isEmpty() ? null : infos.get(infos.size() - 1).getState();
            if (state != null && state.isFinished()) break;
            Thread.sleep(50);
        }
        return state;
    }

    /** Waits until the last "refresh" work (the sync a sign-in enqueues) has finished and gives its state. */
    public static WorkInfo.State awaitRefresh(Application app) throws Exception {
        return awaitWork(app, "refresh");
    }

    /** Whether the log holds a message of the tag that contains the text. */
    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    // ---- Screens ----

    /** Checks that the started intent opens the screen, then opens it. */
    public static <A extends Activity> A open(Intent started, Class<A> screen) {
        assertNotNull("no screen started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        A activity = Robolectric.buildActivity(screen, started).setup().get();
        idle();
        return activity;
    }

    /** The settings, opened from a screen of the app as the navigator is used. */
    public static SettingsActivity openSettings() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultNavigator.INSTANCE.openSettings(host);
        return open(shadowOf(host).getNextStartedActivity(), SettingsActivity.class);
    }

    /** Taps the settings preference of the key; returns the screen it started for a result. */
    public static ShadowActivity.IntentForResult clickPreference(SettingsActivity settings, int key) {
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings");
        fragment.findPreference(settings.getString(key)).performClick();
        return shadowOf(settings).getNextStartedActivityForResult();
    }

    /** Waits for the settings row that shows the title and taps it. */
    public static void clickRow(SettingsActivity settings, String title) throws InterruptedException {
        RecyclerView list = ((SettingsFragment) settings.getSupportFragmentManager().findFragmentByTag("settings")).getListView();
        poll(() -> {
            layOut(list);
            return findRowWithText(list, title) != null;
        });
        View row = findRowWithText(list, title);
        assertNotNull("no row " + title + " in " + texts(list), row);
        row.performClick();
        idle();
    }

    /** Measures and lays the view out on a phone-wide, very tall area, so a list binds all its rows. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 10000);
    }

    /** The row (the child of the RecyclerView) that holds a text view showing the text, or null. */
    public static View findRowWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRowWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- Views ----

    /** The first view of the type under view (itself included), depth first, or null. */
    public static <V> V find(View view, Class<V> type) {
        List<V> found = findAll(view, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** All views of the type under view (itself included), depth first. */
    public static <V> List<V> findAll(View view, Class<V> type) {
        List<V> found = new ArrayList<>();
        collect(view, type, found);
        return found;
    }

    private static <V> void collect(View view, Class<V> type, List<V> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The first non-empty text under view, depth first, or null. */
    public static String firstText(View view) {
        for (TextView text : findAll(view, TextView.class)) {
            if (text.getText().length() > 0) return text.getText().toString();
        }
        return null;
    }

    /** The texts of the text views under view, each followed by ";". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        for (TextView text : findAll(view, TextView.class)) out.append(text.getText()).append(';');
        return out.toString();
    }

    // ---- Compose semantics, driven as accessibility services drive them ----

    /** The semantics nodes (unmerged) of every Compose view under view, laid out first, depth first. */
    public static List<SemanticsNode> composeNodes(View view) {
        List<SemanticsNode> out = new ArrayList<>();
        for (RootForTest root : findAll(view, RootForTest.class)) {
            root.measureAndLayoutForTest();
            collect(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        }
        return out;
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) {
            collect(child, out);
        }
    }

    /** The nodes under view that offer the action or property, in order. */
    public static List<SemanticsNode> composeNodes(View view, SemanticsPropertyKey<?> key) {
        List<SemanticsNode> out = new ArrayList<>();
        for (SemanticsNode node : composeNodes(view)) {
            if (node.getConfig().contains(key)) out.add(node);
        }
        return out;
    }

    /** Clickable nodes under view that are not text fields, in order. */
    public static List<SemanticsNode> composeButtons(View view) {
        List<SemanticsNode> out = new ArrayList<>();
        for (SemanticsNode node : composeNodes(view, SemanticsActions.INSTANCE.getOnClick())) {
            if (SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getEditableText()) == null) {
                out.add(node);
            }
        }
        return out;
    }

    /** The node's action of the key (onClick: a Function0, setText: a Function1 of AnnotatedString...). */
    @SuppressWarnings("unchecked")
    public static <F> F action(SemanticsNode node, SemanticsPropertyKey<? extends AccessibilityAction<?>> key) {
        return (F) SemanticsConfigurationKt.getOrNull(node.getConfig(), key).getAction();
    }

    /** The click action of the first clickable node under view, or null. */
    public static AccessibilityAction<Function0<Boolean>> firstClick(View view) {
        List<SemanticsNode> clickable = composeNodes(view, SemanticsActions.INSTANCE.getOnClick());
        return clickable.isEmpty() ? null : clickable.get(0).getConfig().get(SemanticsActions.INSTANCE.getOnClick());
    }

    /** The texts Compose shows under view. */
    public static List<String> composeTexts(View view) {
        List<String> out = new ArrayList<>();
        for (SemanticsNode node : composeNodes(view)) {
            List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
            if (texts != null) {
                for (AnnotatedString part : texts) out.add(part.getText());
            }
        }
        return out;
    }

    /**
     * Taps the clickable node that holds, or is, the node showing (or described by) the first of the
     * texts found under view; fails if none is.
     */
    public static void clickComposeText(View view, String... texts) {
        List<SemanticsNode> nodes = composeNodes(view);
        for (String text : texts) {
            for (SemanticsNode node : nodes) {
                if (shows(node, text)) {
                    while (SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick()) == null) {
                        node = node.getParent();
                    }
                    AccessibilityAction<Function0<Boolean>> onClick = node.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
                    onClick.getAction().invoke();
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no node shows " + String.join(" or ", texts));
    }

    // ---- Compose menus and popups ----

    /** A test step that may throw. */
    public interface Step {
        void run() throws Exception;
    }

    /**
     * Runs the step with every window's endless Compose frame loop ended at once, as Compose's own test
     * hosts do: a popup (a top bar's menu) follows its anchor's place each frame, and a looper that
     * draws frames at once whenever asked would otherwise never be idle. Screens with a menu to open
     * must be built inside the step.
     */
    public static void withoutEndlessFrames(Step step) throws Exception {
        WindowRecomposerFactory previous = WindowRecomposerPolicy.INSTANCE.getAndSetFactory(
                view -> WindowRecomposer_androidKt.createLifecycleAwareWindowRecomposer(view, new NoInfiniteAnimations(), null));
        try {
            step.run();
        } finally {
            WindowRecomposerPolicy.INSTANCE.setFactory(previous);
        }
    }

    private static final class NoInfiniteAnimations implements InfiniteAnimationPolicy {
        @Override
        public <R> Object onInfiniteOperation(Function1<? super Continuation<? super R>, ?> block, Continuation<? super R> completion) {
            throw new CancellationException("no endless frame loops under the test host");
        }

        @Override
        public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
            return CoroutineContext.Element.DefaultImpls.get(this, key);
        }

        @Override
        public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
        }

        @Override
        public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
            return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
        }

        @Override
        public CoroutineContext plus(CoroutineContext context) {
            return CoroutineContext.Element.DefaultImpls.plus(this, context);
        }
    }

    /**
     * The Compose top bar's buttons, left to right: those in the row of the rightmost button near the
     * top (the overflow button).
     */
    public static List<SemanticsNode> topBarButtons(View screen) {
        List<SemanticsNode> buttons = composeButtons(screen);
        SemanticsNode overflow = null;
        for (SemanticsNode button : buttons) {
            Rect bounds = button.getBoundsInRoot();
            if (bounds.getTop() < 200 && (overflow == null || bounds.getLeft() > overflow.getBoundsInRoot().getLeft())) {
                overflow = button;
            }
        }
        assertNotNull(overflow);
        List<SemanticsNode> bar = new ArrayList<>();
        for (SemanticsNode button : buttons) {
            if (button.getBoundsInRoot().getTop() == overflow.getBoundsInRoot().getTop()) bar.add(button);
        }
        bar.sort(Comparator.comparing(button -> button.getBoundsInRoot().getLeft()));
        return bar;
    }

    /**
     * Taps the Compose top bar's overflow button (its rightmost button), then the menu's item showing
     * the text (inside withoutEndlessFrames).
     */
    public static void chooseFromMenu(View screen, String item) throws InterruptedException {
        List<SemanticsNode> bar = topBarButtons(screen);
        SemanticsNode overflow = bar.get(bar.size() - 1);
        AccessibilityAction<Function0<Boolean>> click = overflow.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        click.getAction().invoke();
        idle();
        clickComposeText(windowShowing(item), item);
    }

    /** The window (the screen's, a popup's or a dialog's) whose Compose content shows the text; fails if none does. */
    public static View windowShowing(String text) throws InterruptedException {
        View[] found = new View[1];
        waitFor(() -> {
            for (View window : windowViews()) {
                if (composeTexts(window).contains(text)) {
                    found[0] = window;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The root views of every window the window manager holds, latest last. */
    @SuppressWarnings("unchecked")
    private static List<View> windowViews() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            return new ArrayList<>((List<View>) global.getMethod("getWindowViews").invoke(instance));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the node shows the text or is described by it. */
    public static boolean shows(SemanticsNode node, String text) {
        List<AnnotatedString> shown = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (shown != null) {
            for (AnnotatedString part : shown) {
                if (text.equals(part.getText())) return true;
            }
        }
        List<String> descriptions = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getContentDescription());
        return descriptions != null && descriptions.contains(text);
    }
}
