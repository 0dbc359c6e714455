package app.forceupdate;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import app.featureflag.FeatureFlags;

import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.ui.signIn.SplashActivity;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// With an update on Play, a screen that starts gets the immediate update flow only while the
// "must_update" flag is on.
@Config(shadows = ForceUpdateTest.ShadowAppUpdateManagerFactory.class)
public class ForceUpdateTest extends StandInServerTest {

    static FakeAppUpdateManager play;

    @Test
    public void aStartingScreenGetsTheImmediateUpdateOnlyWhenUpdatingIsAMust() throws Exception {
        play.setUpdateAvailable(2);

        FeatureFlags.Companion.getSharedPreferences(app()).edit().putBoolean("must_update", false).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        assertFalse(play.isImmediateFlowVisible());

        FeatureFlags.Companion.getSharedPreferences(app()).edit().putBoolean("must_update", true).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(play::isImmediateFlowVisible);
    }

    // Play is not on the host: the app's update manager is the library's fake, held by the test.
    @Implements(value = AppUpdateManagerFactory.class, isInAndroidSdk = false)
    public static class ShadowAppUpdateManagerFactory {

        @Implementation
        protected static AppUpdateManager create(Context context) {
            play = new FakeAppUpdateManager(context);
            return play;
        }
    }
}
