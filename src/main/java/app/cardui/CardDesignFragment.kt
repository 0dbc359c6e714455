/*
 * Shows a Compose screen for choosing a color palette for one card and saving that choice. onStart
 * asks the headless fragment for cover images and palettes, and both callbacks write into
 * colorPaletteState, which the ComposeView collects. Picking a palette starts a network save and
 * shows a blocking progress dialog. The outcome comes back through QueuedResultReceiver to
 * onResult, which dismisses the dialog and either notifies the listener or shows a failure dialog.
 * The receiver's listener is cleared in onPause and set again in onResume.
 */
package app.cardui

import dagger.android.support.AndroidSupportInjection
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.headless.HeadlessFragment
import app.model.Card
import app.model.CoverImage
import app.model.DesignColorPalette
import app.resources3.MenuIds
import app.resources3.ResourceIds
import app.resources3.ResourceIdsPrimary
import app.ui.FragmentArgs
import com.alviRel.haystack.utils.DialogUtils
import app.util2.ProgressDialogHelper
import com.alviRel.haystack.common.QueuedResultReceiver
import com.alviRel.haystack.services.NetworkServiceManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

class CardDesignFragment : Fragment(), QueuedResultReceiver.QueuedResultListener {
    @Inject
    lateinit var headless: HeadlessFragment

    /**
     * Created in onCreate and passed to every save request; results reach onResult only while this
     * fragment is registered as its listener.
     */
    private lateinit var receiver: QueuedResultReceiver

    interface Listener {
        fun onCardSelected(card: Card)
        fun onCardSaved(card: Card)
        fun onReselectRequested()
    }

    /**
     * The host must assign this before the menu action, a save result or a reselect request runs,
     * or the lateinit access throws.
     */
    lateinit var listener: Listener

    private fun reselect() {
        listener.onReselectRequested()
    }

    private val progressDialogHelper = ProgressDialogHelper()

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach fills headless before any later lifecycle callback, such
        // as onStart, reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        receiver = QueuedResultReceiver(Handler()).also {
            it.setListener(this)
        }

        // Not cancelable by touch or back, so the dialog stays up until onResult dismisses it.
        val dialog = ProgressDialog(activity).apply {
            setMessage(getString(ResourceIdsPrimary.progress_message))
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }

        progressDialogHelper.setDialog(dialog)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()

        return ComposeView(context).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Recomposes CardDesignView each time mergePalettes or updateCover swaps in a new
                // state.
                val state = colorPaletteState.collectAsState()

                BrandingTheme {
                    CardDesignView(
                        state.value,
                        this@CardDesignFragment::applyColorPalette,
                        this@CardDesignFragment::reselect
                    )
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        receiver.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        receiver.setListener(this)
    }

    override fun onStart() {
        super.onStart()

        // onStart runs on every return to the foreground, so both loads repeat; updateCover
        // replaces the cover and mergePalettes drops palette ids it already holds.
        headless.cardDesigns().loadImages(coverImage) { success, result ->
            if (success) {
                updateCover(result)
            }
        }

        headless.cardDesigns().loadPalettes(coverImage) { success, palettes ->
            if (success && palettes != null) {
                mergePalettes(palettes)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner at RESUMED, so the card_design menu is present only while
        // the view is resumed and is removed with the view.
        requireActivity().addMenuProvider(object: MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    ResourceIds.select_card -> {
                        onCardSelectedAction()

                        return true
                    }
                }

                // Returning false leaves other items to other menu providers.
                return false
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(
                    MenuIds.card_design,
                    menu
                )
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun onCardSelectedAction() {
        listener.onCardSelected(item)
    }

    private fun onCardSaved() {
        listener.onCardSaved(item)
    }

    override fun onResult(resultCode: Int, resultData: Bundle) {
        progressDialogHelper.dismissDialog()

        // Missing keys read as false and 0, so a bundle without them counts as a failure.
        val didSucceeded: Boolean = resultData.getBoolean("didSucceeded")

        val reasonForFailure: Int = resultData.getInt("reasonForFailure")

        // For any other result code, the only effect is the dialog dismissal above.
        if (resultCode == 29) {
            if (didSucceeded) {
                onCardSaved()
            } else {
                DialogUtils.showConnectionFailureDialog(activity, reasonForFailure)
            }
        }
    }

    private fun updateCover(result: CoverImage) {
        // While the state is still Loading, only this field changes; mergePalettes later copies it
        // into the Success state it builds. So either callback order ends with the latest cover.
        coverImage = result

        // Retries until the state is swapped without a concurrent change
        while (true) {
            colorPaletteState.value.let {
                var copy = it

                if (it is ItemState.Success) {
                    copy = it.copy(coverImage = result)
                }

                // MutableStateFlow.compareAndSet compares by equals, so the loop repeats only if
                // another writer replaced the value since it was read.
                if (colorPaletteState.compareAndSet(it, copy)) {
                    return
                }
            }
        }
    }

    // Appends only palettes whose ids are not in the state yet
    private fun mergePalettes(update: Collection<DesignColorPalette>) {
        while (true) {
            colorPaletteState.value.let {
                // The first palette batch creates Success, keeping the first palette of each
                // repeated paletteId.
                val copy = if (it is ItemState.Loading) {
                    ItemState.Success(item, coverImage, update.distinctBy { palette -> palette.paletteId })
                } else {
                    it as ItemState.Success

                    // Set.add returns false for ids already present, so the filter below drops
                    // both existing palettes and repeats within update; with existing ids {1,2}
                    // and update [2,3,3,4], only palettes 3 and the first 4 are appended.
                    val existingPaletteIds = it.palettes.mapTo(mutableSetOf()) { it.paletteId }

                    val newPalettes = mutableListOf<DesignColorPalette>()
                    newPalettes += it.palettes

                    val toAdd = update.toList<DesignColorPalette>().filterTo(mutableListOf<DesignColorPalette>()) { existingPaletteIds.add(it.paletteId) }

                    newPalettes += toAdd

                    // Existing palettes keep their order, and new ones follow in update order.
                    it.copy(
                        palettes = newPalettes
                    )
                }

                if (colorPaletteState.compareAndSet(it, copy)) {
                    return
                }
            }
        }
    }

    private fun applyColorPalette(selectedPalette: DesignColorPalette) {
        // The request carries the current coverImage, so a cover that arrives later through
        // updateCover changes what is saved.
        NetworkServiceManager.startSaveItemDesign(item.itemId, item.itemHash, coverImage.coverId, selectedPalette.paletteId, activity, receiver)
        progressDialogHelper.show()
    }

    /**
     * Both values are set by newInstance before the fragment is attached.
     */
    var item: Card by FragmentArgs

    var coverImage: CoverImage by FragmentArgs

    /**
     * Becomes Success only through mergePalettes; updateCover never leaves Loading.
     */
    private val colorPaletteState: MutableStateFlow<ItemState> = MutableStateFlow(ItemState.Loading)

    companion object {
        @JvmStatic
        fun newInstance(item: Card, coverImage: CoverImage): CardDesignFragment {
            return CardDesignFragment().apply {
                this.item = item
                this.coverImage = coverImage
            }
        }
    }
}
