/*
 * Signs a user in, waits for the refresh, stores one pending exchange message and enables
 * BackgroundConnectivityReceiver, then broadcasts two connectivity changes. For the first, the
 * shadow ConnectivityManager reports Wi-Fi as disconnected; the test checks that the receiver
 * logged this and that no "sendPendingMessages" work exists. For the second, the saved network
 * info is restored. The test then requires that the work succeeds, that the server holds the
 * message and that the local message list is empty.
 */
package com.alviRel.haystack.receivers;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.di.AppComponent;
import app.model.ExchangeMessage;

import com.alviRel.haystack.StandInServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

// A message that waits to be sent goes out when the phone gets a connection again: the enabled
// connectivity receiver hears the change and sends the pending messages; without a connection it
// sends nothing.
public class BackgroundConnectivityReceiverTest extends StandInServerTest {

    @Test
    public void pendingMessageIsSentOnceTheConnectionIsBack() throws Exception {
        Application app = app();
        AppComponent component = signInNewUser(server, "dan@example.com", "secret123");
        awaitRefresh(app);
        component.getItemRepository().saveMessage(new ExchangeMessage.ExchangeMessageBuilder()
                .setExchangeContext(ExchangeMessage.ExchangeContext.LINK)
                .setRecipient("recipient-hash")
                .setSentItemId(9L)
                .setMessage("Sent when back online")
                .build());

        // The receiver is switched through the package manager's component state, and the
        // assertion confirms it is enabled. The broadcasts below are meant to reach this receiver.
        BackgroundConnectivityReceiver.setReceiverEnabled(app, true);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, BackgroundConnectivityReceiver.class)));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connected state can be put back after the disconnected broadcast.
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // A Wi-Fi network in DISCONNECTED state with subtype 0, marked available; with it active,
        // the receiver should see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // The receiver heard the change (Logger's tag is the frame above it under the test host).
        assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> item.msg.endsWith("| No connection")));
        // An empty list means the disconnected broadcast enqueued no send work at all, not merely
        // that the work is still waiting.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("sendPendingMessages").get().isEmpty());

        // Restores the original active network, so the next broadcast reports a connection.
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(app, "sendPendingMessages"));
        assertEquals(1, server.messages().size());
        assertTrue(server.messages().get(0).toString().contains("Sent when back online"));
        // After the send the local store holds no messages, which shows the sent row was dropped.
        assertTrue(component.getItemRepository().listMessages().isEmpty());
    }
}
