/*
 * Builds the notice from its own createIntent factory, so the test uses the intent the app would
 * send. It checks the toolbar title text and that the toolbar button finishes the activity.
 */
package com.alviRel.haystack.activities;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alviRel.haystack.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The notice shown when a card may not be edited names the reason and its close button leaves it.
@RunWith(RobolectricTestRunner.class)
public class NotAnAdminNoticeTest {

    @Test
    public void noticeShowsTheReasonAndCloses() {
        YourNotAnAdminActivity notice = Robolectric.buildActivity(YourNotAnAdminActivity.class,
                YourNotAnAdminActivity.createIntent(app())).setup().get();
        assertEquals(notice.getString(R.string.edit_not_admin_title),
                ((TextView) notice.findViewById(R.id.toolbar_title)).getText().toString());
        notice.findViewById(R.id.toolbar_button).performClick();
        // isFinishing turns true once finish() has been called, so the click must end the
        // activity, not merely hide a view.
        assertTrue(notice.isFinishing());
    }
}
