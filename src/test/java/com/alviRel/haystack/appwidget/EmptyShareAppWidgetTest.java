/*
 * Places a share widget for a signed-in user who has chosen no card for it. It then drives the
 * main looper until the host shadow holds a drawn view whose texts are the share label alone. From
 * that view it checks that an image is drawn, climbs from the label to the nearest clickable view,
 * clicks it, and reads the started activity from the application shadow.
 */
package com.alviRel.haystack.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.TestSupport;
import com.alviRel.haystack.activities.BusinessCardsListActivity;

import java.time.Duration;

import org.junit.Test;

// A share widget placed without a card (none chosen for it yet) draws the share icon above the
// share label, and a tap on it opens the cards list to create a card.
public class EmptyShareAppWidgetTest extends StandInServerTest {

    @Test
    public void widgetWithoutACardDrawsTheShareIconAndLabelAndOffersToCreateACard() throws Exception {
        Application app = TestSupport.app();
        TestSupport.signInNewUser(server, "cara@example.com", "secret123");

        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, ShareAppWidgetReceiver.class);
        // The size is given as 200 x 200 dp times the display density, so the widget is given the
        // same dp size at any density.
        float density = app.getResources().getDisplayMetrics().density;
        info.minWidth = (int) (200 * density);
        info.minHeight = (int) (200 * density);
        int widgetId = 7;
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(widgetId, info);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));

        String share = app.getString(R.string.action_share);
        View widget = null;
        // Drawing happens later, so the test polls. Each of at most 200 rounds moves the main
        // looper 100 ms and sleeps 20 ms of real time, which allows up to 20 s of looper time. If
        // nothing is drawn by then, widget may still be null and the next assert fails.
        for (int i = 0; i < 200 && (widget == null || !TestSupport.texts(widget).contains(share + ";")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
            Thread.sleep(20);
        }
        assertNotNull(widget);
        // The expected string is the share label followed by a single separator, so an exact match
        // means no other text is drawn.
        assertEquals(share + ";", TestSupport.texts(widget));
        assertFalse(TestSupport.findAll(widget, ImageView.class).isEmpty());

        View label = null;
        for (TextView text : TestSupport.findAll(widget, TextView.class)) {
            if (text.getText().toString().equals(share)) label = text;
        }
        while (!label.hasOnClickListeners()) label = (View) label.getParent();
        label.performClick();
        TestSupport.idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BusinessCardsListActivity.class.getName(), opened.getComponent().getClassName());
        // The empty widget must open the cards list with the createACard action, not the share
        // popup.
        assertEquals("createACard", opened.getAction());
    }
}
