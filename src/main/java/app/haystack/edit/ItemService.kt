package app.haystack.edit

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.net.Uri
import android.os.ResultReceiver
import api.SuspendingApiClient
import api.ApiException
import app.account.ItemSyncer
import app.state.AccountStatus
import app.messages.CardDetailsView
import app.model.Card
import app.model.CardConfig
import app.model.ContactItem
import app.model.SortOrder
import app.model.SyncOperation
import com.alviRel.haystack.R
import app.storage.ItemRepository
import app.util2.AppLogger
import app.util2.DefaultNavigator
import com.alviRel.haystack.utils.DialogUtils
import app.util2.Result
import app.util2.ValueHolder
import com.alviRel.haystack.services.NetworkServiceManager
import java.time.Clock
import rx.Observable
import rx.Single

/**
 * Handles opening, adding, fetching and deleting cards. It talks to the API client and
 * updates the local database accordingly.
 */
class ItemService(
  private val context: Application,
  private val dbAdapter: ItemRepository,
  private val client: SuspendingApiClient,
  private val navigationUtils: DefaultNavigator,
  private val cardManager: ItemSyncer,
  private val clock: Clock,
) {
  /**
   * Callback interface for when a card is deleted.
   */
  fun interface DeleteListener {
    /**
     * Notifies that a card has been deleted.
     */
    fun onDeleted()
  }

  /**
   * Parses the item URL to extract the link portion
   * @param itemUrl item url of the landing page
   * @return (itemHash, exchange) pair, or null if the URL isn't an item link
   */
  private fun parseItemUrl(itemUrl: String): Pair<String, Boolean>? {
    val uri = Uri.parse(itemUrl)
    // Leading slash removed, trailing empty segments dropped: "/items/abc/" becomes ["items",
    // "abc"], and "/p/items/abc/" becomes ["p", "items", "abc"].
    val parts = uri.path?.removePrefix("/")?.split("/")?.dropLastWhile { it.isEmpty() } ?: return null

    // Resolves to "items", the folder name ShareHelper.buildCardLink writes into card links.
    val itemsFolder = "items/".removeSuffix("/")
    // The hash is the segment right after "items", either first or after one cosmetic path
    // segment; any other shape is not an item link.
    return when {
      parts.getOrNull(0) == itemsFolder && parts.size > 1 -> parts[1]
      parts.getOrNull(1) == itemsFolder && parts.size > 2 -> parts[2]
      else -> return null
    } to shouldExchange(uri)
  }

  private fun shouldExchange(uri: Uri): Boolean {
    val param = uri.getQueryParameter("exchange")
    // Exchange is on unless the parameter is exactly "false"; a missing parameter, "0" or "FALSE"
    // all count as true.
    return param == null || param != "false"
  }

  /**
   * Shows the card with the given hash if it is stored locally and not pending deletion,
   * otherwise starts downloading it.
   *
   * @param activity The current activity.
   * @param itemHashCode Hash of the item to show
   * @param receiver Result listener passed to the download, for example for a loading screen
   * @return CardDetailsView containing if the request was successful or not.
   */
  fun showItemByHash(
    activity: Activity,
    itemHashCode: String,
    receiver: ResultReceiver?,
  ): CardDetailsView {
    val item = dbAdapter.getItemByCode(itemHashCode)
    // A card pending deletion is treated as absent and downloaded again instead of being shown.
    if (item != null && !item.isDeleteOperation) {
      return navigationUtils.openCardDetails(activity, item.barcodeId, false, null)
    }

    NetworkServiceManager.startGetNewItem(itemHashCode, context, receiver)
    return CardDetailsView.SUCCESS_ITEM_DOWNLOADING
  }

  /**
   * Opens the item corresponding to a given item url.
   *
   * @param activity The current activity.
   * @param itemURL Item url of the landing page
   * @param receiver Result listener passed to the download, for example for a loading screen
   * @param shouldExchange Optional output: receives whether the link allows an exchange
   * @return CardDetailsView containing if the operation was successful or not.
   */
  fun openItemUrl(
    activity: Activity,
    itemURL: String,
    receiver: ResultReceiver?,
    shouldExchange: ValueHolder<Boolean>?,
  ): CardDetailsView {
    // Usage is registered before parsing, so it counts even when the URL is rejected.
    AccountStatus.registerUsage(context)
    val (itemHash, exchange) = parseItemUrl(itemURL)
      ?: return CardDetailsView.FAILURE_GENERAL
    // The holder is only written when the URL parses; on FAILURE_GENERAL it keeps its previous
    // value.
    shouldExchange?.setValue(exchange)
    return showItemByHash(activity, itemHash, receiver)
  }

  /**
   * Saves a candidate card locally and starts sending it to the server.
   *
   * @param candidateItem The contact details the card is built from.
   * @param receiver Result listener passed to the upload, for example for a loading screen
   * @return CardDetailsView containing if the request was successful or not.
   */
  fun addCandidate(
    candidateItem: ContactItem,
    receiver: ResultReceiver?,
  ): CardDetailsView {
    // The upload only starts after the local save succeeds; a false return stops here with nothing
    // sent.
    if (!dbAdapter.saveCandidate(
        candidateItem,
        context.applicationContext.getString(R.string.my_card),
        context.getString(R.string.my_card_cosmetic),
      )
    ) {
      AppLogger.error("Candidate could not be saved, probably due to no free sync ids available")
      return CardDetailsView.FAILURE_GENERAL
    }
    NetworkServiceManager.startSendToServerNonHaystackItem(
      context,
      candidateItem.itemId,
      receiver,
      11,
    )
    return CardDetailsView.SUCCESS_ITEM_DOWNLOADING
  }

  /**
   * Saves a candidate card locally without syncing to server.
   *
   * @param candidateItem The contact details the card is built from.
   */
  fun saveCandidateLocally(candidateItem: ContactItem) {
    // The save result is ignored and no upload is started.
    dbAdapter.saveCandidate(
      candidateItem,
      context.getString(R.string.my_card),
      context.getString(R.string.my_card_cosmetic),
    )
  }

  /**
   * Fetches card details by email via API and maps to domain Card.
   * Synchronous network call over SuspendingApiClient.
   */
  fun fetchCardByEmail(email: String): Single<Card> = Single.fromCallable { fetchCard(email) }

  /**
   * Blocking network call; the item's category is processed before the card is built from the
   * representation.
   */
  private fun fetchCard(itemHash: String): Card {
    val itemRepresentation = client.getItem(itemHash)

    // Process updates for the item's category if it isn't linked locally yet
    if (!dbAdapter.hasCategory(itemRepresentation.categoryId)) {
      NetworkServiceManager.processItemUpdates(
        context,
        dbAdapter,
        listOf(itemRepresentation.categoryId),
      )
    }
    return dbAdapter.buildItem(itemRepresentation)
  }

  /**
   * Shows a dialog asking the user to confirm deleting the card. On confirmation the card is
   * deleted and [listener] is notified, if given.
   *
   * @param itemId ItemId of the card to be deleted.
   * @param activity The activity the dialog is shown in.
   * @param listener Notified when the card has been deleted; may be null.
   */
  fun showDeleteDialog(
    itemId: Long,
    activity: Activity,
    listener: DeleteListener?,
  ) {
    DialogUtils
      .createAlertBuilder(activity)
      .setMessage(R.string.deleteDialogTitle)
      .setCancelable(false)
      .setPositiveButton(R.string.deleteDialogPositive) { dialog, which ->
        deleteCard(itemId, this, listener, dialog, which)
      }.setNegativeButton(R.string.dialogButtonCancel, null)
      .show()
  }

  /**
   * Observes the card configs of the user's cards by item id.
   */
  fun getUserCardConfigs(): Observable<Map<Long, CardConfig>> = dbAdapter.observeItemConfigs()

  /**
   * Observe count of user's own cards.
   */
  fun getMeCardsCount(): Observable<Int> = dbAdapter.observeCategoryCount()

  /**
   * Observe all user cards as domain models.
   */
  fun getUserCards(): Observable<List<Card>> = dbAdapter.observeItems()

  /**
   * Observe cards sorted by [sortMode].
   */
  fun getCards(sortMode: SortOrder): Observable<List<Card>> = dbAdapter.observeItemsSorted(false, sortMode)

  /**
   * Observe count of cards.
   */
  fun getCardsCount(): Observable<Int> = dbAdapter.observeItemCount(false)

  /**
   * Requests clearance level for a card and updates local item if needed.
   */
  suspend fun requestClearanceForCard(
    itemId: Long,
    phoneSuffix: String,
  ): Result<Unit, ApiException> {
    val clearanceResult = client.requestClearanceLevelAsync(itemId, phoneSuffix)
    return when (clearanceResult) {
      is Result.Success -> {
        // When the returned level matches the stored revision, or the item isn't stored, nothing
        // is refetched.
        val clearanceLevel = clearanceResult.value.toInt()

        val item = dbAdapter.getItemById(itemId)
        if (item == null) {
          Result.successUnit()
        } else if (item.clearanceLevel == clearanceLevel) {
          Result.successUnit()
        } else {
          // The local item is reset before refetching; if the fetch fails it stays reset and the
          // failure is returned.
          dbAdapter.resetItem(item.barcodeId)
          when (val itemResult = client.getItemAsync(item.itemHash)) {
            is Result.Success -> {
              cardManager.insertItem(itemResult.value)
              // Saves images for all stored details, not only this card.
              NetworkServiceManager.saveCardsWithImages(
                context,
                dbAdapter.getPendingDetailImages(),
              )
              Result.successUnit()
            }

            is Result.Failure -> {
              itemResult
            }
          }
        }
      }

      is Result.Failure -> {
        clearanceResult
      }
    }
  }

  /**
   * Observe cards matching [query].
   */
  fun searchCards(
    query: String?,
    sortMode: SortOrder?,
  ): Observable<List<Card>> = dbAdapter.searchItems(true, sortMode, query)

  /**
   * Update last accessed time for an item.
   */
  fun updateLastAccessed(itemId: Long) {
    // Stored in whole seconds: 1_700_000_000_123 ms becomes 1_700_000_000.
    dbAdapter.setLastUsedTime(itemId, clock.millis() / 1000)
  }

  companion object {
    /**
     * Marks the card as deleted locally, schedules its deletion on the server and notifies
     * [listener].
     */
    private fun deleteCard(
      itemId: Long,
      itemService: ItemService,
      listener: DeleteListener?,
      dialog: DialogInterface,
      which: Int,
    ) {
      // Long.MIN_VALUE means no card: nothing is marked, no delete is sent and the listener is not
      // called.
      if (itemId != Long.MIN_VALUE) {
        // Mark the card as pending deletion locally
        itemService.dbAdapter.run {
          // The card is marked pending deletion locally before the server delete starts, so
          // showItemByHash no longer shows it while the request runs.
          updateItemStatus(itemId, true, SyncOperation.Delete)
        }
        NetworkServiceManager.startDelete(itemId, itemService.context, null)
        listener?.onDeleted()
      }
    }
  }
}
