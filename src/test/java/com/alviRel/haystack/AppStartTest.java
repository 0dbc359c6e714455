/*
 * The test starts the splash activity under the application and waits until the sign-in buttons
 * show, then checks that the only fragment is the sign-in one. It then prints the visible view
 * tree, which describe walks depth first, one line per view with its class, id and text.
 */
package com.alviRel.haystack;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alviRel.haystack.ui.signIn.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import di.factory.SignInFragment;

// The start: the stand-in server, then HaystackApplication (its component, setup and startables)
// and the launcher activity, as a user opens the app. Prints what the screen shows.
public class AppStartTest extends StandInServerTest {

    @Test
    public void launcherOpensTheSignInScreen() throws Exception {
        // This checks that the runner built the app's own Application subclass.
        assertTrue(app() instanceof HaystackApplication);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Smart Lock holds no credential for a new user: the landing's sign-in buttons show.
        waitFor(() -> splash.findViewById(R.id.sign_in_buttons_layout).getVisibility() == View.VISIBLE);

        List<Fragment> fragments = splash.getSupportFragmentManager().getFragments();
        // There must be exactly one fragment: the landing holds nothing besides the sign-in
        // fragment.
        assertEquals(1, fragments.size());
        assertTrue(fragments.get(0) instanceof SignInFragment);

        List<String> screen = new ArrayList<>();
        describe(splash.getWindow().getDecorView(), splash.getResources(), "", screen);
        System.out.println("Screen " + splash.getClass().getSimpleName() + ":");
        for (String line : screen) {
            System.out.println(line);
        }
    }

    /**
     * A view that is not VISIBLE is skipped along with all its children. Each level indents by two
     * more spaces; a TextView with id title and text Hi, one level down, prints as '  TextView
     * #title "Hi"'.
     */
    private static void describe(View view, Resources resources, String indent, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no resource entry throws NotFoundException, and the raw number is
                // printed instead.
                id = " #" + resources.getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = " #" + view.getId();
            }
        }
        // Only TextViews, and their subclasses such as buttons, add their text in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.add(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), resources, indent + "  ", out);
            }
        }
    }
}
