package com.alviRel.haystack;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.signin.EmailSignInFragment;

import com.alviRel.haystack.activities.BusinessCardsListActivity;
import com.alviRel.haystack.activities.scan.ScanActivity;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.ui.cardCapture.CardCaptureActivity;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import com.alviRel.haystack.ui.signIn.SignInActivity;
import com.alviRel.haystack.ui.signIn.SplashActivity;
import com.alviRel.haystack.widget.StackLayout;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import di.factory.SignInFragment;
import welcome.WelcomeFragment;

// On a phone of 360 by 740 dp, a new user goes by touch from the launcher through email sign-in to
// the cards list and what opens from it; on each screen every shown control and text has a size and
// lies on the screen, and each touch reaches the control it aims at.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreensWalkTest extends StandInServerTest {

    @Test
    public void everyScreenFromTheStartIsUsableByTouch() throws Exception {
        server.addUser("walker@example.com", "secret123");
        provideAnonymousToken();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.findViewById(R.id.sign_in_buttons_layout).getVisibility() == View.VISIBLE);
        assertUsable(splash.getWindow().getDecorView(), "splash");
        touch(splash.findViewById(R.id.alternate_button));
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertUsable(terms.getWindow().getDecorView(), "terms");
        touch(terms.getButton(DialogInterface.BUTTON_POSITIVE));
        SignInFragment start = (SignInFragment) splash.getSupportFragmentManager().getFragments().get(0);
        View methods = ((DialogFragment) start.getChildFragmentManager().getFragments().get(0)).requireDialog()
                .getWindow().getDecorView();
        assertUsable(methods, "sign-in methods");
        touchCompose(methods, splash.getResources().getQuantityString(R.plurals.sign_in_outlined, 1),
                splash.getResources().getQuantityString(R.plurals.sign_in_outlined_short, 1));
        ShadowActivity.IntentForResult forResult = shadowOf(splash).getNextStartedActivityForResult();

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, forResult.intent).setup().get();
        idle();
        View checkEmail = signIn.getWindow().getDecorView();
        assertUsable(checkEmail, "check email");
        touch(checkEmail.findViewById(R.id.email_input));
        ((EditText) checkEmail.findViewById(R.id.email_input)).setText("walker@example.com");
        touch(checkEmail.findViewById(R.id.submit_button));
        waitFor(() -> current(signIn) instanceof EmailSignInFragment);
        View password = signIn.getWindow().getDecorView();
        assertUsable(password, "password");
        ((EditText) current(signIn).requireView().findViewById(R.id.email_input)).setText("secret123");
        touch(current(signIn).requireView().findViewById(R.id.sign_in_button));
        waitFor(() -> current(signIn) instanceof WelcomeFragment);
        assertUsable(signIn.getWindow().getDecorView(), "welcome");
        welcomeEndsOnTheCardsList(splash, forResult, signIn);

        // Zoe makes two cards, which the walker collects.
        scanCards(signInNewUser(server, "zoe@example.com", "secret123"), "ada@example.com", "bob@example.com");
        scanCards(signIn("walker@example.com", "secret123"), "ada@example.com", "bob@example.com");
        BusinessCardsListActivity list = Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get();
        idle();
        syncList(list, 2);
        View screen = list.getWindow().getDecorView();
        assertUsable(screen, "cards list");

        // A card of the list opens its details.
        RecyclerView cards = list.findViewById(R.id.recycler_view);
        View firstCard = cardViews(cards).get(0);
        drag(screen, cards, 300);
        touch(firstCard);
        CardDetailsActivity details = open(startedScreen(list, CardDetailsActivity.class), CardDetailsActivity.class);
        assertUsable(details.getWindow().getDecorView(), "card details");
        details.finish();
        idle();

        // The list's button scans a card: the capture screen.
        touch(list.findViewById(R.id.fab));
        ScanActivity scan = open(startedScreen(list, ScanActivity.class), ScanActivity.class);
        CardCaptureActivity capture = open(shadowOf(scan).getNextStartedActivityForResult().intent, CardCaptureActivity.class);
        assertUsable(capture.getWindow().getDecorView(), "card capture");

        // Back at the top of the list, the drawer, from the toolbar's button; its Settings item.
        drag(screen, cards, -300);
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        touch(find(toolbar, ImageButton.class));
        DrawerLayout drawer = find(screen, DrawerLayout.class);
        settle(drawer);
        NavigationView navigation = find(screen, NavigationView.class);
        assertUsable(screen, navigation, "drawer");
        touch(findRowWithText(navigation, navigation.getMenu().findItem(R.id.menuSettings).getTitle().toString()));
        SettingsActivity settings = open(startedScreen(list, SettingsActivity.class), SettingsActivity.class);
        assertUsable(settings.getWindow().getDecorView(), "settings");
    }

    /** Lets the drawer slide open, frame by frame. */
    private static void settle(DrawerLayout drawer) {
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** The last screen of the class that the activity started (others, such as a sync, may start too). */
    private static Intent startedScreen(Activity from, Class<? extends Activity> screen) {
        Intent found = null;
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) found = next;
        }
        return found;
    }

    // ---- Touching and checking, as on the phone ----

    /** A finger's tap at the middle of the view, sent to its window as the screen sends it. */
    private static void touch(View target) {
        View root = target.getRootView();
        layOutWindow(root);
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        tap(root, at[0] - origin[0] + target.getWidth() / 2f, at[1] - origin[1] + target.getHeight() / 2f);
    }

    /** A finger drawn upwards (downwards for a negative distance) over the view, as a list is scrolled. */
    private static void drag(View root, View target, int distance) {
        layOutWindow(root);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() * (distance > 0 ? 3 : 1) / 4f;
        long start = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, y - distance * step / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - distance, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A tap at the middle of the Compose node that shows the first of the texts found. */
    private static void touchCompose(View window, String... texts) {
        layOutWindow(window);
        for (String text : texts) {
            for (SemanticsNode node : composeNodes(window)) {
                if (shows(node, text)) {
                    androidx.compose.ui.geometry.Rect bounds = node.getBoundsInWindow();
                    tap(window, (bounds.getLeft() + bounds.getRight()) / 2, (bounds.getTop() + bounds.getBottom()) / 2);
                    return;
                }
            }
        }
        throw new AssertionError("nothing shows " + String.join(" or ", texts));
    }

    private static void tap(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
    }

    /** Lays the window's views out at the window's size, as the next frame does. */
    private static void layOutWindow(View root) {
        idle();
        forceLayout(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    private static void forceLayout(View view) {
        view.forceLayout();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) forceLayout(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Fails on a shown control (a clickable view, a text, a picture) that is 0 px or lies off the
     * window; what a scrolling view holds may lie beyond it.
     */
    private static void assertUsable(View root, String screen) {
        assertUsable(root, root, screen);
    }

    /** As assertUsable, for the part of the window that is in front (a drawer's). */
    private static void assertUsable(View root, View part, String screen) {
        layOutWindow(root);
        List<String> faults = new ArrayList<>();
        check(part, root, new Rect(0, 0, root.getWidth(), root.getHeight()), false, false, faults);
        assertTrue(screen + ": " + faults, faults.isEmpty());
    }

    private static void check(View view, View root, Rect window, boolean scrolled, boolean stacked, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) return;
        boolean control = view.isClickable() || view instanceof EditText
                || view instanceof TextView && ((TextView) view).length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null;
        if (control) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            Rect place = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name(view) + " is 0 px");
            } else if (!scrolled && !window.contains(place)) {
                faults.add(name(view) + " lies off the screen at " + place.toShortString());
            } else if (!stacked && view.isClickable() && view.isEnabled() && !reached(view, root)) {
                faults.add(name(view) + " is covered: a touch on it does not reach it");
            }
        }
        if (view instanceof ViewGroup) {
            boolean scrolls = scrolled || view instanceof ScrollView || view instanceof NestedScrollView
                    || view instanceof HorizontalScrollView || view instanceof RecyclerView
                    || view instanceof AbsListView || view instanceof ViewPager;
            // A stack of cards shows the cards under the top one only in part, until it is opened.
            int top = ((ViewGroup) view).getChildCount() - 1;
            while (top > 0 && ((ViewGroup) view).getChildAt(top).getVisibility() == View.GONE) top--;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i), root, window, scrolls,
                        stacked || view instanceof StackLayout && i < top, faults);
            }
        }
    }

    /**
     * Whether a finger put down on the view's shown part presses it (or a control it holds), at its
     * middle or, where something lies over that, at another point of a 5 by 5 grid over it (a card of
     * a stack shows only its top); the finger is then lifted off without a click.
     */
    private static boolean reached(View control, View root) {
        Rect shown = new Rect();
        if (!control.getGlobalVisibleRect(shown)) return true;
        if (pressedAt(control, root, shown.exactCenterX(), shown.exactCenterY())) return true;
        for (int row = 0; row < 5; row++) {
            for (int column = 0; column < 5; column++) {
                if (pressedAt(control, root, shown.left + shown.width() * (column * 2 + 1) / 10f,
                        shown.top + shown.height() * (row * 2 + 1) / 10f)) return true;
            }
        }
        return false;
    }

    private static boolean pressedAt(View control, View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10));
        boolean pressed = pressed(control);
        MotionEvent cancel = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, x, y, 0);
        root.dispatchTouchEvent(cancel);
        down.recycle();
        cancel.recycle();
        return pressed;
    }

    private static boolean pressed(View view) {
        if (view.isPressed()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child.isClickable() && pressed(child) || !child.isClickable() && child instanceof ViewGroup && pressed(child)) return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        String id = view.getClass().getSimpleName();
        try {
            if (view.getId() != View.NO_ID) id += " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            id += " #" + view.getId();
        }
        return view instanceof TextView ? id + " \"" + ((TextView) view).getText() + "\"" : id;
    }
}
