/*
 * Signs a new user in, launches the cards list with a bundle that sets one boolean flag, then
 * opens the flag screen on its own and counts the toggleable Compose nodes that are on. The test
 * hands no reference from the first activity to the second, so the flag screen can only see the
 * override through state that outlives the launch.
 */
package com.alviRel.haystack.featureFlag.ui;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.state.ToggleableState;

import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.activities.BusinessCardsListActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

// Launching the cards list with a "featureFlags" bundle extra overrides the flags it names: the
// flag screen then shows the override.
public class FlagIntentOverrideTest extends StandInServerTest {

    @Test
    public void theCardsListAppliesTheFlagsOfItsIntent() throws Exception {
        signInNewUser(server, "flo@example.com", "secret123");
        Bundle flags = new Bundle();
        flags.putBoolean("refresh_on_resume", true);
        Intent launch = new Intent(app(), BusinessCardsListActivity.class).putExtra("featureFlags", flags);
        // setup() runs create, start and resume, so the activity has read its launch intent's
        // extras before the flag screen is built.
        Robolectric.buildActivity(BusinessCardsListActivity.class, launch).setup();
        idle();

        FeatureFlagActivity flagScreen = Robolectric.buildActivity(FeatureFlagActivity.class).setup().get();
        idle();
        View screen = flagScreen.getWindow().getDecorView();
        // Collects every Compose semantics node that carries a toggleable state, one per
        // switch-like control, and then counts those in the On state. A count of exactly 1 also
        // requires that no other flag is on for this user.
        List<SemanticsNode> boxes = composeNodes(screen, SemanticsProperties.INSTANCE.getToggleableState());
        // Only the flag the intent names is on.
        assertEquals(1, boxes.stream().filter(box ->
                box.getConfig().get(SemanticsProperties.INSTANCE.getToggleableState()) == ToggleableState.On).count());
    }
}
