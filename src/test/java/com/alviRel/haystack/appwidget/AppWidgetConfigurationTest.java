package com.alviRel.haystack.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.datastore.preferences.core.Preferences;
import androidx.fragment.app.DialogFragment;
import androidx.glance.GlanceId;
import androidx.glance.appwidget.GlanceAppWidgetManager;
import androidx.glance.appwidget.state.GlanceAppWidgetStateKt;
import androidx.glance.state.PreferencesGlanceStateDefinition;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.di.AndroidInjection;
import app.di.AppComponent;
import app.haystack.edit.FetchUserShareHashesUseCase;
import app.model.Card;

import com.alviRel.haystack.activities.CardsListTest;
import com.alviRel.haystack.services.NetworkServiceManager;

import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import server.ApiStandInServer;

// A share widget placed on the home screen opens its configure screen; picking the user's card
// stores that card in the widget's state, keeps the widget, and runs the widget update, whose card
// is the picked one with its share link.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppWidgetConfigurationTest {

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
    public void pickingACardStoresItAndUpdatesTheWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponent component = CardsListTest.signIn(server, "ann@example.com", "secret123");
        api.ItemRepresentation scanned = ((api.ApiClient2) component.getSettingsRepository()).scanItem("bob@example.com");
        assertEquals(true, NetworkServiceManager.performSync(app).getBoolean("didSucceeded"));
        new FetchUserShareHashesUseCase(component.getSettingsRepository(), component.getItemRepository())
                .fetch(component.getItemRepository().getPendingIds());
        Card card = component.getItemRepository().observeItems().toBlocking().first().get(0);

        // The launcher places the widget: the host binds an id to the provider and broadcasts the
        // first update to the receiver.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, ShareAppWidgetReceiver.class);
        info.configure = new ComponentName(app, AppWidgetConfigurationActivity.class);
        int widgetId = 1;
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(widgetId, info);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, AppWidgetConfigurationActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        ActivityController<AppWidgetConfigurationActivity> controller =
                Robolectric.buildActivity(AppWidgetConfigurationActivity.class, intent).setup();
        AppWidgetConfigurationActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ListView cards = ((AlertDialog) picker.getDialog()).getListView();
        shadowOf(cards).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(widgetId, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());

        GlanceId glanceId = new GlanceAppWidgetManager(app).getGlanceIdBy(widgetId);
        Preferences state = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                GlanceAppWidgetStateKt.getAppWidgetState(app, PreferencesGlanceStateDefinition.INSTANCE, glanceId,
                        continuation));
        Long storedId = state.get(ShareAppWidget.Companion.getSelectedCardIdKey());
        assertEquals((Long) card.getItemId(), storedId);

        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(app, "update_all_widgets"));
        // The widget the update draws resolves the stored card and the link its QR code encodes.
        ShareAppWidget widget = new ShareAppWidget();
        AndroidInjection.INSTANCE.inject(widget, app);
        Pair<Card, String> shown = widget.getResolveCard().resolveCard(storedId);
        assertEquals(card.getItemId(), shown.getFirst().getItemId());
        assertEquals("https://" + app.getString(com.alviRel.haystack.R.string.cardLinkHost) + "/items/"
                + scanned.getItemHash() + "/", shown.getSecond());
    }

    private static WorkInfo.State awaitWork(Application app, String name) throws Exception {
        WorkInfo.State state = null;
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
            state = infos.isEmpty() ? null : infos.get(infos.size() - 1).getState();
            if (state != null && state.isFinished()) break;
            Thread.sleep(50);
        }
        return state;
    }
}
