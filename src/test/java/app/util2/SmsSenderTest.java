/*
 * A real started activity gives sendSms something to launch from, and the intent it starts is read
 * back from Robolectric's record.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

// Sharing a card by SMS opens the messaging app with the text filled in.
@RunWith(RobolectricTestRunner.class)
public class SmsSenderTest {

    @Test
    public void opensSmsIntentWithEncodedBody() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The text holds a space, colon, slash, question mark, equals sign, ampersand and hash,
        // and each one must be percent-encoded in the body.
        assertTrue(new SmsSender().sendSms(activity, "My card: https://x.test/items/a?b=1&c=#d"));

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // Each reserved character becomes %XX: space %20, ':' %3A, '/' %2F, '?' %3F, '=' %3D, '&'
        // %26, '#' %23. The sms: URI names no recipient.
        assertEquals("sms:?body=My%20card%3A%20https%3A%2F%2Fx.test%2Fitems%2Fa%3Fb%3D1%26c%3D%23d",
                started.getData().toString());
    }
}
