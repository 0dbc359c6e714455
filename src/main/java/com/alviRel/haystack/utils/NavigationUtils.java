/*
 * Implements Navigator by starting the app's screens. Each method asks the target activity's
 * static factory for an intent and starts it, or delegates to a static opener on the activity.
 * openCreateCard uses startActivityForResult, so the calling activity receives the result under
 * the request code it passed. The two card-details openers return whatever CardDetailsActivity
 * reports. The others start the activity and return nothing.
 */
package com.alviRel.haystack.utils;

import android.app.Activity;
import android.content.Context;

import com.alviRel.haystack.activities.BusinessCardsListActivity;
import com.alviRel.haystack.activities.FullscreenImagePagerActivity;
import com.alviRel.haystack.activities.scan.ScanActivity;
import com.alviRel.haystack.activities.settings.SettingsActivity;
import com.alviRel.haystack.common.AddingItemResult;
import com.alviRel.haystack.model.ExchangeMessage;
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity;
import com.alviRel.haystack.ui.createCard.CreateCardActivity;
import com.alviRel.haystack.ui.edit.EditActivity;
import com.alviRel.haystack.ui.search.SearchActivity;

import java.util.List;

public class NavigationUtils implements Navigator {

    /**
     * A shared instance; the Dagger factory builds separate objects with new, so those are not
     * this one.
     */
    public static NavigationUtils instance = new NavigationUtils();

    /**
     * Opens multiple images in fullscreen view
     * @param context the current context
     * @param imagePaths the paths to the images that need to be displayed
     * @param position the position from where the viewer should start
     */
    public static void openFullscreenImages(Context context, List<String> imagePaths, int position) {
        // position is the index in imagePaths at which the pager starts.
        context.startActivity(FullscreenImagePagerActivity.createIntent(context, imagePaths, position));
    }

    @Override
    public void openCreateCard(Activity activity, int requestCode) {
        // The caller's requestCode is passed through unchanged, so it must match what its
        // onActivityResult checks.
        activity.startActivityForResult(CreateCardActivity.createIntent(activity), requestCode);
    }

    @Override
    public void openScan(Context context) {
        context.startActivity(ScanActivity.createIntent(context));
    }

    @Override
    public AddingItemResult openCardDetails(Context context, long itemId, boolean restoreLastState, ExchangeMessage.ExchangeContext exchangeContext) {
        // Looks up the item by its numeric id, while openCardDetailsByCode below looks it up by a
        // string key.
        return CardDetailsActivity.openItemById(itemId, context, restoreLastState, exchangeContext);
    }

    @Override
    public void openSearch(Context activity) {
        SearchActivity.launch(activity);
    }

    public AddingItemResult openCardDetailsByCode(Context context, String itemIdCode, boolean restoreLastState, ExchangeMessage.ExchangeContext exchangeContext) {
        return CardDetailsActivity.openItemByKey(itemIdCode, context, restoreLastState, exchangeContext);
    }

    public void openBusinessCards(Context context) {
        context.startActivity(BusinessCardsListActivity.createIntent(context));
    }

    public void openCreateCardFromList(Context context){
        // Opens the same list screen as openBusinessCards, but passes the "createACard" action to
        // it.
        context.startActivity(BusinessCardsListActivity.createIntentWithAction(context, "createACard"));
    }

    public void openEdit(Context context, long itemId, long[] updatedItems) {
        context.startActivity(EditActivity.intentForItemId(context, itemId));
    }

    public void openScanWithCode(Context context, String itemIdCode) {
        context.startActivity(ScanActivity.createIntentWithImagePath(context, itemIdCode));
    }

    public void openSettings(Context context){
        context.startActivity(SettingsActivity.createIntent(context));
    }
}
