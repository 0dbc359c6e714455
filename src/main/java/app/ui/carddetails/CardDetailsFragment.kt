/*
 * Shows one card's details as a Compose screen inside a fragment, acting as the CardDetailsView
 * that CardDetailsViewModel drives through callbacks. Most callbacks copy a value into one
 * MutableStateFlow of CardDetailsState, which the composable collects and redraws from; the rest
 * open an activity, dialog or navigator on the host activity. The view model, the notifier
 * listener and the now-cards subscription are attached in onStart and detached in onStop. The item
 * id comes from fragment arguments set by newInstance, and injection in onAttach must come before
 * any injected field is read.
 */
package app.ui.carddetails

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.action.ClickListenerFactory
import dagger.android.support.AndroidSupportInjection
import app.notifier.CardNotifier
import app.notifier.CoordinatorNotifierListener
import app.model.ExtendedColorPalette
import app.model.ItemDetailsFull
import app.resources3.ResourceIds
import app.resources3.ResourceIdsPrimary
import app.ui.ComponentInjector
import app.ui.FragmentArgs
import app.ui.ItemActionListener
import app.util2.DefaultNavigator
import com.alviRel.haystack.dialogs.ClaimDialog
import com.alviRel.haystack.utils.DialogUtils
import com.alviRel.haystack.utils.ItemExportHelper
import app.util2.StatusBarStyler
import com.alviRel.haystack.activities.PremiumActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import rx.subscriptions.CompositeSubscription

class CardDetailsFragment : Fragment(), CardDetailsView {

  /**
   * Backs defaultViewModelProviderFactory and all four viewModels delegates, so no view model can
   * be created before onAttach has injected it.
   */
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject
  lateinit var supportUtils: ComponentInjector

  @Inject
  lateinit var shareNavigator: ItemActionListener

  @Inject
  lateinit var onClickActionIconListenerFactory: ClickListenerFactory

  @Inject
  lateinit var emailSignaturePresenter: CardNotifier

  /**
   * Lives only as long as the view: it is built in onCreateView, is given the activity and the
   * ComposeView, and is dropped in onDestroyView.
   */
  private var emailSignatureListener: CardNotifier.Listener? = null

  /**
   * Makes any default view model lookup on this fragment use the injected factory too.
   */
  override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = viewModelFactory

  /**
   * Sole UI state. It starts empty, with the default palette and verify, edit and signature
   * switched off, until view model callbacks fill it. Every setter goes through update with copy,
   * so each call changes only its own fields and keeps the rest.
   */
  private val uiState = MutableStateFlow(
    CardDetailsState(
      dialog = null,
      title = null,
      subtitle = null,
      avatarPath = null,
      coverPath = null,
      colorPalette = ExtendedColorPalette.DEFAULT,
      verifyEnabled = false,
      editEnabled = false,
      emailSignatureEnabled = false,
      actions = emptyList(),
      details = emptyList(),
      nowCards = emptyList(),
    )
  )

  private val viewModel by viewModels<CardDetailsViewModel> { viewModelFactory }

  // The now cards' own view models, from the same factory; each is made when its card first shows.
  private val noteViewModel by viewModels<NoteViewModel> { viewModelFactory }

  private val forwardToCompanyViewModel by viewModels<ForwardToCompanyViewModel> { viewModelFactory }

  private val dialogViewModel by viewModels<CardDetailsDialogViewModel> { viewModelFactory }

  /**
   * A var because an RxJava 1 CompositeSubscription cannot be reused once unsubscribed; onStart
   * swaps in a fresh one after onStop has closed the old one.
   */
  private var subscriptions = CompositeSubscription()

  /**
   * Read and written through FragmentArgs; newInstance sets it when the fragment is made, and
   * onStart and the signature click read it.
   */
  var itemId: Long by FragmentArgs

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach so the injected fields are set before any later
    // lifecycle step reads them.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View =
    ComposeView(requireContext()).apply {
      id = ResourceIds.card_details_view
      // Ties the composition to the fragment's view lifecycle, so it is disposed with the view
      // rather than with the fragment.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        // Each new uiState value recomposes the screen with the latest snapshot.
        val state by uiState.collectAsState()
        CardDetailsScreen(
          state = state,
          onClose = ::close,
          onEditClick = viewModel::edit,
          onVerifyClick = viewModel::verify,
          onExportClick = viewModel::export,
          onEmailSignatureClick = { emailSignaturePresenter.request(itemId) },
          onDeleteClick = ::showConfirmDelete,
          onActionClick = viewModel::doAction,
          onDetailClick = viewModel::doAction,
          onDetailSecondaryClick = viewModel::doSecondaryAction,
          onDetailLongClick = ::showDetailCopy,
          onGalleryImageClick = viewModel::expandGallery,
          onShareClick = viewModel::share,
          onDismissDialogRequest = ::dismissDialog,
          onConfirmDelete = viewModel::delete,
          nowCardContent = { card ->
            when (card) {
              is NoteKind -> noteNowCard(noteViewModel, Modifier.fillMaxWidth())
              is ForwardCardType -> forwardToCompanyCard(forwardToCompanyViewModel, Modifier.fillMaxWidth())
              is VerifyInfoCardType -> verifyInfoCard(dialogViewModel, Modifier.fillMaxWidth())
              // The gallery section draws the scans; a claimed card's link card has no view here.
              else -> {}
            }
          },
        )
      }
      // Built after setContent inside the same apply, so it can receive this ComposeView; when the
      // feature is not available it opens PremiumActivity with a fixed source label.
      emailSignatureListener = object : CoordinatorNotifierListener(
        requireActivity(), emailSignaturePresenter, this
      ) {
        override fun showNotAvailable() {
          startActivity(PremiumActivity.newIntent(requireActivity(), "Card details email signature"))
        }
      }
    }

  override fun onDestroyView() {
    super.onDestroyView()
    emailSignatureListener = null
  }

  override fun onStart() {
    super.onStart()
    with(subscriptions) {
      // After an earlier onStop the old composite is closed, so a new one is needed before adding
      // anything.
      if (isUnsubscribed) subscriptions = CompositeSubscription()
    }
    // The view is set before loadItem, so callbacks raised while loading reach this fragment.
    viewModel.setView(this)
    emailSignaturePresenter.setListener(emailSignatureListener)
    viewModel.loadItem(itemId)
    // Each emission replaces the whole now-cards list in the state.
    subscriptions.add(
      viewModel.observeNowCards()
        .subscribe { nowCards -> uiState.update { it.copy(nowCards = nowCards) } }
    )
  }

  override fun onStop() {
    super.onStop()
    // Mirrors onStart: stops the now-cards stream and detaches the view and the listener, so no
    // callback reaches a stopped fragment.
    subscriptions.unsubscribe()
    viewModel.setView(null)
    emailSignaturePresenter.setListener(null)
  }

  override fun dismissDialog() {
    uiState.update { it.copy(dialog = null) }
  }

  private fun showConfirmDelete() {
    uiState.update { it.copy(dialog = CardDetailsState.DialogKind.ConfirmDeleteKind) }
  }

  override fun setVerifyEnabled(enabled: Boolean) {
    uiState.update { state -> state.copy(verifyEnabled = enabled) }
  }

  override fun setEditEnabled(enabled: Boolean) {
    uiState.update { state -> state.copy(editEnabled = enabled) }
  }

  override fun showAvatar(path: String?) {
    uiState.update { state -> state.copy(avatarPath = path) }
  }

  override fun showPalette(palette: ExtendedColorPalette) {
    uiState.update { state -> state.copy(colorPalette = palette) }
    // Besides the state, the palette colours the system status bar and, through TaskDescription
    // with no label or icon, the task's colour in the recents screen.
    StatusBarStyler.applyStatusBarColor(requireActivity(), palette.cardBarBackgroundColor)
    val taskDescription = ActivityManager.TaskDescription(null, null, palette.actionIconBackgroundColor)
    requireActivity().setTaskDescription(taskDescription)
  }

  override fun contactSupport() {
    supportUtils.openDefaultArticle(requireActivity())
  }

  override fun exportDetails(details: Collection<ItemDetailsFull>, note: String) {
    ItemExportHelper(requireActivity()).addItems(details, note).startActivity(requireActivity())
  }

  override fun showPhotoViewer(items: List<String>, index: Int) {
    DefaultNavigator.openImagePager(requireActivity(), items, index)
  }

  override fun addPhotos(items: Collection<String>) {
    // Only the first photo is kept as the cover; an empty collection clears it to null.
    uiState.update { it.copy(coverPath = items.firstOrNull()) }
  }

  override fun showOwner(ownerName: String?, title: String?) {
    // The owner name becomes the title, and the given title becomes the subtitle.
    uiState.update { state -> state.copy(title = ownerName, subtitle = title) }
  }

  override fun updateDetails(details: Collection<CardInfo>) {
    uiState.update { state -> state.copy(details = details.toList()) }
  }

  override fun showActions(operations: List<CardSubtitles>) {
    uiState.update { state -> state.copy(actions = operations) }
  }

  override fun showDetails(details: List<CardInfo>) {
    // Two-line rows show each CardInfo's title and date; tapping row n sends details[n] to
    // viewModel.doAction through onDetailSelected.
    val adapter = object : ArrayAdapter<CardInfo>(requireContext(), android.R.layout.simple_list_item_2, android.R.id.text1, details) {
      override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        getItem(position)?.apply {
          view.findViewById<TextView>(android.R.id.text1)!!.text = title
          view.findViewById<TextView>(android.R.id.text2)!!.text = date
        }
        return view
      }
    }
    DialogUtils.createAlertBuilder(requireActivity())
      .setAdapter(adapter) { dialog, which ->
        onDetailSelected(details, dialog, which)
      }.show()
  }

  override fun openEditor(id: Long) {
    // Opens the editor for the given id on the host activity, with null as its third argument.
    DefaultNavigator.INSTANCE.openEdit(requireActivity(), id, null)
  }

  override fun shareItem(id: Long) {
    shareNavigator.onItemSelected(id)
  }

  private fun onDetailSelected(details: List<CardInfo>, dialog: DialogInterface, which: Int) {
    viewModel.doAction(details[which])
  }

  override fun setSignatureEnabled(signatureEnabled: Boolean) {
    uiState.update { state -> state.copy(emailSignatureEnabled = signatureEnabled) }
  }

  override fun shareWithEmail(id: String, email: String) {
    ClaimDialog.newInstance(id, email).show(parentFragmentManager, null)
  }

  /**
   * Puts detail.id on the clipboard as both the clip label and its text.
   */
  private fun copyDetailToClipboard(detail: CardInfo, dialog: DialogInterface, which: Int) {
    with(requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager) {
      setPrimaryClip(ClipData.newPlainText(detail.id, detail.id))
    }
  }

  override fun performAction(itemId: Long, operation: ItemDetailsFull) {
    val listener = onClickActionIconListenerFactory.createListener(requireActivity(), itemId, operation)
    // createListener may return null, and then nothing happens; the fragment's root view is passed
    // as the click source.
    listener?.onClick(view)
  }

  override fun close() {
    requireActivity().finish()
  }

  /**
   * Reached by a long press on a detail; shows a one-item menu titled with the detail's id, and
   * choosing it copies that id.
   */
  fun showDetailCopy(detail: CardInfo) {
    DialogUtils.createAlertBuilder(requireActivity())
      .setTitle(detail.id)
      .setItems(arrayOf(getString(ResourceIdsPrimary.copy))) { dialog, _ ->
        copyDetailToClipboard(detail, dialog, 0)
      }
      .show()
  }

  companion object {
    @JvmStatic
    fun newInstance(itemId: Long) = CardDetailsFragment().apply { this.itemId = itemId }
  }
}
