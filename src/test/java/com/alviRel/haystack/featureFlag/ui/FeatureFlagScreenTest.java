package com.alviRel.haystack.featureFlag.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import app.featureflag.FeatureFlags;

import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The flag screen lists the app's flags; tapping a row cycles its override on -> off -> unset, the
// reset button clears the overrides, and the restart button restarts the app.
@RunWith(RobolectricTestRunner.class)
public class FeatureFlagScreenTest {

    @Test
    public void tappingAFlagOverridesItAndResetClearsIt() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences overrides = FeatureFlags.Companion.getSharedPreferences(app);
        FeatureFlagActivity activity = Robolectric.buildActivity(FeatureFlagActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        click(activity, "refresh_on_resume");
        assertTrue(overrides.getBoolean("refresh_on_resume", false));
        click(activity, "refresh_on_resume");
        assertTrue(overrides.contains("refresh_on_resume"));
        assertFalse(overrides.getBoolean("refresh_on_resume", true));
        click(activity, "refresh_on_resume");
        assertFalse(overrides.contains("refresh_on_resume"));

        click(activity, "refresh_on_resume");
        assertTrue(overrides.contains("refresh_on_resume"));
        click(activity, app.getString(com.alviRel.haystack.R.string.resetContentDescription));
        assertFalse(overrides.contains("refresh_on_resume"));

        click(activity, app.getString(com.alviRel.haystack.R.string.restartLabel));
        assertEquals("com.jakewharton.processphoenix.PhoenixActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks the clickable node that holds, or is, the node showing or describing the text. */
    private static void click(FeatureFlagActivity activity, String text) {
        SemanticsNode root = composeRoot(activity.getWindow().getDecorView()).getSemanticsOwner().getUnmergedRootSemanticsNode();
        SemanticsNode node = find(root, text);
        assertNotNull("no node " + text, node);
        while (SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick()) == null) {
            node = node.getParent();
        }
        AccessibilityAction<Function0<Boolean>> onClick =
                SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
        onClick.getAction().invoke();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SemanticsNode find(SemanticsNode node, String text) {
        List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (texts != null) {
            for (AnnotatedString part : texts) {
                if (part.getText().equals(text)) return node;
            }
        }
        List<String> descriptions = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getContentDescription());
        if (descriptions != null && descriptions.contains(text)) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, text);
            if (found != null) return found;
        }
        return null;
    }

    private static RootForTest composeRoot(View view) {
        if (view instanceof RootForTest) {
            ((RootForTest) view).measureAndLayoutForTest();
            return (RootForTest) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RootForTest found = composeRoot(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
