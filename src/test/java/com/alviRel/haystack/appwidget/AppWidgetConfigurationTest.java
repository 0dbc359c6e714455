/*
 * Runs the whole configure flow for a share widget. The setup is a user with one synced card, a
 * widget bound through Robolectric's AppWidgetManager shadow, the configure activity started with
 * that widget's id, and a click on the first row of its card-picker dialog. The test then checks
 * three results of that click. The activity must return OK naming the widget id. The card id must
 * be stored in that widget's Glance preferences state. The work named update_all_widgets must
 * succeed.
 */
package com.alviRel.haystack.appwidget;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.datastore.preferences.core.Preferences;
import androidx.fragment.app.DialogFragment;
import androidx.glance.GlanceId;
import androidx.glance.appwidget.GlanceAppWidgetManager;
import androidx.glance.appwidget.state.GlanceAppWidgetStateKt;
import androidx.glance.state.PreferencesGlanceStateDefinition;
import androidx.work.WorkInfo;

import app.di.AppComponent;
import app.model.Card;

import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.services.NetworkServiceManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

// A share widget placed on the home screen opens its configure screen; picking the user's card
// stores that card in the widget's state, keeps the widget, and runs the widget update (what the
// widget then draws: ShareAppWidgetDrawTest).
public class AppWidgetConfigurationTest extends StandInServerTest {

    @Test
    public void pickingACardStoresItAndUpdatesTheWidget() throws Exception {
        Application app = app();
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        ((api.SuspendingApiClient) component.getApiClient()).scanItem("bob@example.com");
        // The scanned card reaches the local repository only through a sync, so the sync must
        // report success before the first item is read.
        assertEquals(true, NetworkServiceManager.performSync(app).getBoolean("didSucceeded"));
        // The test blocks for the first emission of observeItems and takes its first card; it is
        // the only card, so it should also be row 0 in the picker.
        Card card = component.getItemRepository().observeItems().toBlocking().first().get(0);

        // The launcher places the widget: the host binds an id to the provider and broadcasts the
        // first update to the receiver.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, ShareAppWidgetReceiver.class);
        info.configure = new ComponentName(app, AppWidgetConfigurationActivity.class);
        // Any id works, as long as the bind, the broadcast, the configure intent and the Glance
        // lookup all use the same one.
        int widgetId = 1;
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(widgetId, info);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        idle();
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, AppWidgetConfigurationActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        ActivityController<AppWidgetConfigurationActivity> controller =
                Robolectric.buildActivity(AppWidgetConfigurationActivity.class, intent).setup();
        AppWidgetConfigurationActivity activity = controller.get();
        idle();

        // The picker is taken as the activity's first fragment, so any fragment added before it
        // would break this cast.
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ListView cards = ((AlertDialog) picker.getDialog()).getListView();
        shadowOf(cards).performItemClick(0);
        idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The OK result must name the same widget id; the default of -1 makes a missing extra
        // fail.
        assertEquals(widgetId, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());

        GlanceId glanceId = new GlanceAppWidgetManager(app).getGlanceIdBy(widgetId);
        // getAppWidgetState is a suspend function, so it runs under runBlocking, and the Java
        // lambda passes the continuation it receives straight on.
        Preferences state = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                GlanceAppWidgetStateKt.getAppWidgetState(app, PreferencesGlanceStateDefinition.INSTANCE, glanceId,
                        continuation));
        // The chosen card is read back as a Long under the widget's selected-card key; null would
        // mean the click stored nothing.
        Long storedId = state.get(ShareAppWidget.Companion.getSelectedCardIdKey());
        assertEquals((Long) card.getItemId(), storedId);

        // The work must have reached SUCCEEDED; being merely queued is not enough.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(app, "update_all_widgets"));
    }
}
