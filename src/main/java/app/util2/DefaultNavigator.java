/*
 * Implements Navigator by launching the app's activities from the given Context: each method asks
 * the target activity for its intent and starts it. The card-details methods delegate to
 * CardDetailsActivity and return the CardDetailsView it gives back. Create-card is started for a
 * result, and search goes through SearchActivity.start. Several further public methods open other
 * screens that the interface does not declare.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;

import app.model.ExchangeMessage;

import com.alviRel.haystack.activities.BusinessCardsListActivity;
import com.alviRel.haystack.activities.FullscreenImagePagerActivity;
import com.alviRel.haystack.activities.scan.ScanActivity;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import com.alviRel.haystack.ui.createCard.CreateCardActivity;
import com.alviRel.haystack.ui.edit.EditActivity;
import com.alviRel.haystack.ui.search.SearchActivity;

import java.util.List;

import app.messages.CardDetailsView;

public class DefaultNavigator implements Navigator {

    /**
     * A shared instance; NavigatorProvider.get builds new ones instead of returning this one.
     */
    public static DefaultNavigator INSTANCE = new DefaultNavigator();

    @Override
    public CardDetailsView openCardDetails(Context context, long itemId, boolean hideMissingFieldsPlaceholder, ExchangeMessage.ExchangeContext context4Exchange) {
        // Looks the item up by numeric id; openCardDetailsById does the same by string identifier.
        return CardDetailsActivity.openItemById(itemId, context, hideMissingFieldsPlaceholder, context4Exchange);
    }

    /**
     * Static, so it can be called without a navigator; the item list and position go straight into
     * the pager intent.
     */
    public static void openImagePager(Context context, List<String> pagerItems, int pagePosition) {
        context.startActivity(FullscreenImagePagerActivity.createIntent(context, pagerItems, pagePosition));
    }

    @Override
    public void openScan(Context context) {
        context.startActivity(ScanActivity.createIntent(context));
    }

    public CardDetailsView openCardDetailsById(Context context, String itemId, boolean hideMissingFieldsPlaceholder, ExchangeMessage.ExchangeContext context4Exchange) {
        return CardDetailsActivity.openItemByIdentifier(itemId, context, hideMissingFieldsPlaceholder, context4Exchange);
    }

    public void openCardsList(Context context) {
        context.startActivity(BusinessCardsListActivity.newIntent(context));
    }

    public void openCreateFromList(Context context) {
        // Opens the same list screen as openCardsList, passing the "createACard" action along.
        context.startActivity(BusinessCardsListActivity.newIntentWithAction(context, "createACard"));
    }

    public void openEdit(Context context, long itemToEdit, long[] ids) {
        context.startActivity(EditActivity.buildIntentForId(context, itemToEdit));
    }

    public void openScanFor(Context context, String image) {
        context.startActivity(ScanActivity.createIntentWithImagePath(context, image));
    }

    public void openSettings(Context context) {
        context.startActivity(SettingsActivity.createIntent(context));
    }

    @Override
    public void openSearch(Context context)
    {
        SearchActivity.start(context);
    }

    @Override
    public void openCreateCard(Activity activity, int requestCode) {
        // Needs an Activity because startActivityForResult delivers the outcome to that activity's
        // onActivityResult, tagged with requestCode.
        activity.startActivityForResult(CreateCardActivity.newIntent(activity), requestCode);
    }

}
