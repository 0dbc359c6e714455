package com.alviRel.haystack.ui.createCard;

import static com.alviRel.haystack.TestSupport.app;
import static com.alviRel.haystack.TestSupport.clickComposeText;
import static com.alviRel.haystack.TestSupport.composeNodes;
import static com.alviRel.haystack.TestSupport.current;
import static com.alviRel.haystack.TestSupport.idle;
import static com.alviRel.haystack.TestSupport.runStartedNetworkServices;
import static com.alviRel.haystack.TestSupport.signInNewUser;
import static com.alviRel.haystack.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import api.DetailRepresentation;
import app.cardui.CardDesignFragment;
import app.di.AppComponent;
import app.model.CoverImage;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

// The create flow's design step: the covers the server holds for the new card are listed, the user
// picks one, then one of its colour palettes, and the server's card takes that cover and colours.
public class CardDesignTest extends StandInServerTest {

    @Test
    public void chosenCoverAndPaletteBecomeTheCardsDesign() throws Exception {
        String cover = "https://localhost:8443/uploads/covers/wave.png";
        // Registers the cover for the domain "design.example" at 1200 by 600; its first colour,
        // "#112233", is checked at the end.
        server.addCover("design.example", cover, 1200, 600,
                new String[] {"#112233", "#445566", "#778899", "#AABBCC", "#DDEEFF", "#102030", "#405060"});
        AppComponent component = signInNewUser(server, "ann@example.com", "secret123");
        CreateCardActivity activity = Robolectric.buildActivity(CreateCardActivity.class,
                CreateCardActivity.newIntent(app())).setup().get();
        idle();

        ((TextView) activity.findViewById(R.id.input_1_edt_txt)).setText("ann@design.example");
        activity.findViewById(R.id.btn_sign_in).performClick();
        // The cover list, all loaded: its header row, then the cover (no placeholder row after it).
        waitFor(() -> current(activity) instanceof CreateCardFragment && coverListed(activity.findViewById(R.id.logo_selection_list)));
        // The hash is read while the create fragment is still current, before the flow moves on.
        String hash = ((CreateCardFragment) current(activity)).card.getItemHash();
        ListView covers = activity.findViewById(R.id.logo_selection_list);
        // Position 0 is the header row, so 1 is the cover.
        covers.performItemClick(null, 1, covers.getItemIdAtPosition(1));
        idle();

        View screen = activity.getWindow().getDecorView();
        // Waits for the design fragment and for a node described "Card design 1".
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.cardContainer) instanceof CardDesignFragment
                && described(screen, "Card design 1"));
        clickComposeText(screen, "Card design 1");
        // Runs the started services so the chosen design is sent to the server before it is read
        // back.
        runStartedNetworkServices(app());
        waitFor(() -> current(activity) instanceof CreateCardPreviewFragment);

        List<String> details = new ArrayList<>();
        for (DetailRepresentation detail : component.getApiClient().getItem(hash).getDetails()) {
            details.add(detail.getInternalValue());
        }
        assertTrue("the card on the server has " + details, details.contains(cover) && details.contains("#112233"));
    }

    /**
     * A count of 2 means the header plus the cover, with no placeholder. An
     * IndexOutOfBoundsException while the list changes counts as not loaded yet, so waitFor tries
     * again.
     */
    private static boolean coverListed(ListView covers) {
        try {
            return covers.getCount() == 2 && covers.getItemAtPosition(1) instanceof CoverImage;
        } catch (IndexOutOfBoundsException placeholder) {
            return false;
        }
    }

    /**
     * ContentDescription holds a list of strings, so a match needs an entry equal to the
     * description, not a substring.
     */
    private static boolean described(View screen, String description) {
        for (SemanticsNode node : composeNodes(screen, SemanticsProperties.INSTANCE.getContentDescription())) {
            if (node.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription()).contains(description)) return true;
        }
        return false;
    }
}
