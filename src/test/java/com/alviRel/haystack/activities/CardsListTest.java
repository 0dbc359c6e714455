package com.alviRel.haystack.activities;

import static com.alviRel.haystack.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.di.AppComponent;
import app.model.Card;
import app.model.ContactItem;
import app.model.SortOrder;
import app.ui.ButtonRowDelegate;
import app.ui.ListItem;
import app.util2.PreferencesStore;

import com.alviRel.haystack.R;
import com.alviRel.haystack.StandInServerTest;
import com.alviRel.haystack.ui.cardList.BusinessCardDelegate;
import com.alviRel.haystack.ui.cardList.EmailSignaturePromptAdapterDelegate;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

// The cards a signed-in user collected on the stand-in server reach the main list through the
// app's sync (pull to refresh) and show in the saved sort order; the order chosen from the list's
// sort menu reorders the list and is saved; a card with a job title and a company shows both; the
// button row, bound highlighted and then plain, shows its plain button colour; the action cards
// the list shows each keep an id of their own; a business card row and an email signature prompt
// name the card's company.
public class CardsListTest extends StandInServerTest {

    @Test
    public void listShowsTheUsersCardsInNameOrder() throws Exception {
        // Zoe makes the cards; Ann collects them.
        scanCards(signInNewUser(server, "zoe@example.com", "secret123"),
                "dave@example.com", "erin@example.com", "carol@example.com");
        AppComponent ann = signInNewUser(server, "ann@example.com", "secret123");
        scanCards(ann, "dave@example.com", "erin@example.com", "carol@example.com");
        // Name order is saved before the activity starts, so the first sync already gives carol,
        // dave, erin.
        PreferencesStore.setSortMode(app(), SortOrder.NAME.ordinal());

        BusinessCardsListActivity activity = Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get();
        idle();
        // syncList is given the expected count of three rows, so the assertion reads the list once
        // it is filled.
        RecyclerView list = syncList(activity, 3);

        assertEquals(Arrays.asList("carol", "dave", "erin"), cardNames(list));

        // A card hidden while the list shows (as the contacts import hides a card) leaves it.
        long carol = ann.getCardFetcher().observeItemsSorted(false, SortOrder.NAME).toBlocking().first().get(0).getItemId();
        // The card is hidden in the store, not through the UI, so the list must follow store
        // changes while it is on screen.
        ann.getCardFetcher().setItemHidden(carol, true);
        waitFor(() -> cardNames(list).equals(Arrays.asList("dave", "erin")));
    }

    @Test
    public void sortMenuOrdersByCompanyAndSavesTheChoice() throws Exception {
        // Amy works at Zenith and Bob at Acme: name order gives Amy, Bob and company order gives
        // Bob, Amy, so the switch is visible.
        String amy = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Amy Able\r\nORG:Zenith\r\nEMAIL:amy@example.com\r\nEND:VCARD\r\n";
        String bob = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Bob Boyd\r\nORG:Acme\r\nEMAIL:bob@example.com\r\nEND:VCARD\r\n";
        for (String user : new String[] {"zoe@example.com", "ann@example.com"}) {
            AppComponent component = signInNewUser(server, user, "secret123");
            component.getApiClient().scanContact(new ContactItem(amy, "vcf"));
            component.getApiClient().scanContact(new ContactItem(bob, "vcf"));
        }
        PreferencesStore.setSortMode(app(), SortOrder.NAME.ordinal());

        BusinessCardsListActivity activity = Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get();
        idle();
        RecyclerView list = syncList(activity, 2);
        assertEquals(Arrays.asList("Amy Able", "Bob Boyd"), cardNames(list));

        // The list's header row holds the sort menu.
        Toolbar sortBar = list.findViewById(R.id.toolbar);
        // The saved NAME choice shows as the checked item before the switch.
        assertTrue(sortBar.getMenu().findItem(R.id.sort_name).isChecked());
        // performIdentifierAction returns true only when the item was handled, so this also checks
        // the menu reacts to sort_company.
        assertTrue(sortBar.getMenu().performIdentifierAction(R.id.sort_company, 0));
        waitFor(() -> cardNames(list).equals(Arrays.asList("Bob Boyd", "Amy Able")));
        // The choice is stored as the enum's ordinal, the same form setSortMode was given.
        assertEquals(SortOrder.COMPANY.ordinal(), PreferencesStore.getSortMode(app()));
    }

    @Test
    public void aCardShowsItsJobTitleAndCompany() throws Exception {
        String fay = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Fay Fox\r\nTITLE:CEO\r\nORG:Acme\r\nEMAIL:fay@example.com\r\nEND:VCARD\r\n";
        for (String user : new String[] {"zoe@example.com", "ann@example.com"}) {
            signInNewUser(server, user, "secret123").getApiClient().scanContact(new ContactItem(fay, "vcf"));
        }
        BusinessCardsListActivity activity = Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get();
        idle();
        String shown = texts(cardViews(syncList(activity, 1)).get(0));
        // The expected text is role_and_organization formatted with CEO and Acme, so the row must
        // join title and company exactly as that string does.
        assertTrue(shown, shown.contains(app().getString(R.string.role_and_organization, "CEO", "Acme")));
    }

    @Test
    public void theSignInCardAndACardsReminderHaveIdsOfTheirOwn() throws Exception {
        scanCards(signInNewUser(server, "zoe@example.com", "secret123"),
                "dave@example.com", "erin@example.com", "carol@example.com");
        AppComponent ann = signInNewUser(server, "ann@example.com", "secret123");
        scanCards(ann, "dave@example.com", "erin@example.com", "carol@example.com");
        PreferencesStore.setSortMode(app(), SortOrder.NAME.ordinal());
        BusinessCardsListActivity activity = Robolectric.buildActivity(BusinessCardsListActivity.class).setup().get();
        idle();
        RecyclerView list = syncList(activity, 3);
        // Ann has three cards, so she is offered the contacts import and the sign-in; her own new
        // card gets its reminder below it.
        long carol = ann.getCardFetcher().observeItemsSorted(false, SortOrder.NAME).toBlocking().first().get(0).getItemId();
        // Marking carol as the user's newly created own card adds the third action card; the wait
        // polls because the list updates afterwards.
        ann.getAccountStatus().setLastCreatedMeCard(carol);
        waitFor(() -> actionCards(list) == 3);

        // Each position's stable id must be new to the set; add returns false at the first repeat,
        // and the message names that id.
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertTrue("id " + list.getAdapter().getItemId(i) + " twice", ids.add(list.getAdapter().getItemId(i)));
        }
    }

    /** The list's action cards (shown in the card_section layout). */
    private static int actionCards(RecyclerView list) {
        // The list is laid out before counting, and a row counts once when it holds a header view.
        layOut(list);
        int count = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.header) != null) count++;
        }
        return count;
    }

    @Test
    public void theButtonRowTakesBackItsNormalColourAfterBeingHighlighted() {
        ButtonRowDelegate delegate = new ButtonRowDelegate(null);
        // The themed wrapper supplies the theme the row layout is inflated with; the FrameLayout
        // only acts as the parent.
        RecyclerView.ViewHolder row = delegate.onCreateViewHolder(new FrameLayout(new ContextThemeWrapper(app(), R.style.Theme_Haystack)));
        List<ListItem> rows = Arrays.asList(new ButtonRowDelegate.ButtonRowItem(true), new ButtonRowDelegate.ButtonRowItem(false));
        // The highlighted item is bound first and the plain one second to the same holder, so the
        // tint must be reset on rebinding, not left highlighted.
        delegate.onBindViewHolder(rows, 0, row, Collections.emptyList());
        delegate.onBindViewHolder(rows, 1, row, Collections.emptyList());
        FloatingActionButton fab = row.itemView.findViewById(R.id.overlay_fab);
        // The plain state's expected tint is colorAccent, read as the tint list's default colour.
        assertEquals(app().getColor(R.color.colorAccent), fab.getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void aBusinessCardRowNamesTheCardsCompany() {
        BusinessCardDelegate delegate = new BusinessCardDelegate(item -> { });
        RecyclerView.ViewHolder row = delegate.onCreateViewHolder(new FrameLayout(new ContextThemeWrapper(app(), R.style.Theme_Haystack)));
        // Only the hash and organization are set, as the prompt needs just the company.
        Card card = new Card.Builder().setItemHash("acme").setOrganization("Acme").build();
        // Binding position 0 of a one-item list with an empty payload list does a full bind.
        delegate.onBindViewHolder(Collections.<ListItem>singletonList(new BusinessCardDelegate.BusinessCardItem(card, 1)),
                0, row, Collections.emptyList());
        assertTrue(texts(row.itemView), texts(row.itemView).contains(app().getString(R.string.businessCardPromptWithCompany, "Acme")));
    }

    @Test
    public void anEmailSignaturePromptNamesTheCardsCompany() {
        EmailSignaturePromptAdapterDelegate delegate = new EmailSignaturePromptAdapterDelegate(item -> { });
        RecyclerView.ViewHolder row = delegate.onCreateViewHolder(new FrameLayout(new ContextThemeWrapper(app(), R.style.Theme_Haystack)));
        // This delegate works with the other Card and ListItem types, which is why their fully
        // qualified names are used.
        com.alviRel.haystack.model.Card card = new com.alviRel.haystack.model.Card.Builder().setItemHash("acme").setOrganization("Acme").build();
        delegate.onBindViewHolder(Collections.<com.alviRel.haystack.ui.ListItem>singletonList(
                new EmailSignaturePromptAdapterDelegate.EmailSignaturePromptListItem(card, 1)), 0, row);
        // The row text must contain list_email_signature_prompt_message formatted with Acme.
        assertTrue(texts(row.itemView), texts(row.itemView).contains(app().getString(R.string.list_email_signature_prompt_message, "Acme")));
    }
}
