/*
 * Hosts the edit screen in Compose. EditFragment collects the injected view model's state, draws
 * it through EditScreen and the row functions below, and turns a pending navigation in that state
 * into an activity launch. Before launching, the address, picker and crop branches store their
 * target in a field. The matching result callback reads and clears that field, then reports back
 * to the view model. Every navigation branch calls onNavigationDismissed after its launch. The
 * internal row functions take a Composer and run their content on it through the compose
 * extension.
 */
package com.alviRel.haystack.ui.edit

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.model.CategoryColumnValue
import brinotix.EditViewModelBase
import com.alviRel.haystack.activities.PremiumActivity
import com.alviRel.haystack.activities.YourNotAnAdminActivity
import com.alviRel.haystack.common.ImageType
import com.alviRel.haystack.providers.CacheProvider
import com.android.camera.CropImageIntentBuilder
import com.squareup.picasso.Picasso
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import java.io.File
import javax.inject.Inject
import resources.Strings

/**
 * Compose host of the edit screen; it reads the activity's [EditViewModelBase].
 */
class EditFragment : Fragment(), HasAndroidInjector {

    companion object {
        @JvmStatic
        fun newInstance(): EditFragment = EditFragment()
    }

    /**
     * Filled in onAttach and returned from androidInjector, so fragments injected through this one
     * use it.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Every user action and result on this screen is reported to this object, and its state drives
     * what is drawn.
     */
    @Inject
    lateinit var editor: EditViewModelBase

    // The address detail being edited in the address editor; its result lands on it.
    private var pendingDetail: CategoryColumnValue? = null

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires.
     */
    private val addressEditor = registerForActivityResult(EditAddressContract()) { result ->
        val detail = pendingDetail
        // Cleared before the checks. A cancelled editor therefore drops the pending detail too,
        // and a later result can never land on a stale one.
        pendingDetail = null
        // A null result means the editor returned nothing. A null detail means no launch from this
        // instance is pending, because the field is not saved anywhere.
        if (result != null && detail != null) {
            // The text becomes the cosmetic value and the coordinates the internal value.
            detail.currentCosmeticValue = result.addressText
            detail.currentInternalValue = result.coordinates
            // The detail was changed in place above; the same object is handed back to the view
            // model.
            editor.detailChanged(detail)
        }
    }

    // The image the picker, then the crop, is open for; each result lands on it.
    private var pickingImage: ImageType? = null
    /**
     * Set when the crop starts and read once by imageCropper. Null means no crop is pending.
     */
    private var croppingImage: ImageType? = null

    /**
     * GetContent returns a content Uri, or null when the user leaves without choosing.
     */
    private val imagePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val type = pickingImage
        // Read and cleared before the null checks, so a cancelled pick leaves no pending type
        // behind.
        pickingImage = null
        if (uri != null && type != null) {
            // Avatar and cover go on to the crop; a gallery photo is uploaded as it is.
            if (type == ImageType.GALLERY) editor.uploadPhoto(uri) else editor.onImageSelected(type, uri)
        }
    }

    /**
     * The crop is started from an intent built by CropImageIntentBuilder, so a plain
     * StartActivityForResult is used. The cropped Uri comes back as the result intent's data.
     */
    private val imageCropper = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val type = croppingImage
        croppingImage = null
        // Null when the crop returns no intent or no data.
        val cropped = result.data?.data
        // Only RESULT_OK with a Uri and a pending type reaches the view model. A cancelled crop is
        // dropped, and croppingImage has already been cleared.
        if (result.resultCode == Activity.RESULT_OK && cropped != null && type != null) {
            editor.onImageCropped(type, cropped)
        }
    }

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach sets editor and androidInjector before onCreateView or
        // any later step reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The whole screen is a ComposeView drawn by setContent, with no layout file.
        return ComposeView(requireContext()).apply {
            setContent {
                // collectAsState recomposes this content each time the view model's state emits.
                val state by editor.state.collectAsState()
                EditScreen(editor, state)
                val navigation = state.navigation
                // Keyed on the navigation value: the effect restarts only when navigation changes.
                // Recompositions caused by other state changes therefore don't launch the same
                // navigation twice.
                LaunchedEffect(navigation) {
                    when (navigation) {
                        is EditState.EditNavigation.AddressEditor -> {
                            // Stored before the launch so addressEditor's callback writes onto
                            // this same detail object.
                            pendingDetail = navigation.detail
                            // The address editor opens with the detail's current text and
                            // coordinates.
                            addressEditor.launch(EditAddressContract.Input(navigation.detail.currentCosmeticValue, navigation.detail.currentInternalValue))
                            editor.onNavigationDismissed()
                        }
                        is EditState.EditNavigation.PickImage -> {
                            pickingImage = navigation.imageType
                            imagePicker.launch("image/*")
                            editor.onNavigationDismissed()
                        }
                        is EditState.EditNavigation.CropImage -> {
                            // The crop writes the cropped image to the app's cache file.
                            croppingImage = navigation.imageType
                            // The same file name is passed for every crop.
                            val output = CacheProvider.buildCacheUri(requireContext(), File("croppedImage"))
                            // The aspect values come from the navigation. Only the avatar gets a
                            // circle crop; cover and other types do not.
                            val crop = CropImageIntentBuilder(navigation.aspectX, navigation.aspectY, 0, 0, output)
                                .setCircleCrop(navigation.imageType == ImageType.AVATAR)
                                .setSourceImage(navigation.uri)
                            imageCropper.launch(crop.getIntent(requireContext()))
                            editor.onNavigationDismissed()
                        }
                        is EditState.EditNavigation.Premium -> {
                            // No result is awaited from the premium or admin screens, so nothing
                            // is stored before these launches.
                            startActivity(PremiumActivity.newIntent(requireContext(), "Edit screen"))
                            editor.onNavigationDismissed()
                        }
                        is EditState.EditNavigation.YourNotAnAdmin -> {
                            startActivity(YourNotAnAdminActivity.createIntent(requireContext()))
                            editor.onNavigationDismissed()
                        }
                        else -> {}
                    }
                }
                // Loading and dialog type come from the state, and its callbacks go to the view
                // model. Confirming a discard and confirming an email change both call finish.
                BrinoTix(
                    isLoading = state.showingProgress,
                    type = state.dialog,
                    onDismissRequest = editor::onDialogDismissed,
                    onConfirmDiscard = editor::finish,
                    onAddDetail = editor::addDetail,
                    onConfirmEmailChange = editor::finish,
                    onReplaceImage = editor::onDetailRemoved,
                    onRemoveImage = editor::onDetailDiscarded,
                )
            }
        }
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}

/**
 * The edit list: a bar with close and done, the premium prompt where the state asks, the avatar and
 * the cover, then the basic, contact and social details and the gallery, each row drawn by the edit
 * screen's row pieces.
 */
@Composable
private fun EditScreen(editor: EditViewModelBase, state: EditState) {
    // The bar sits on top, and the LazyColumn below it fills the rest of the screen.
    Column(Modifier.fillMaxSize()) {
        // The title falls back to an empty string while card or its mainTitle is null.
        TopAppBar(
            title = { Text(state.card?.mainTitle ?: "") },
            navigationIcon = { IconButton(onClick = editor::close) { Icon(Icons.Filled.Close, null) } },
            actions = { IconButton(onClick = editor::onDoneClicked) { Icon(Icons.Filled.Check, null) } },
        )
        LazyColumn(Modifier.fillMaxSize()) {
            // The premium row exists only while the state asks for it; tapping it calls
            // clickedPremiumInfo.
            if (state.showingPremiumPrompt) {
                item {
                    Row(Modifier.fillMaxWidth().clickable(onClick = editor::clickedPremiumInfo).padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically) {
                        Text(stringResource(Strings.noticeText), Modifier.weight(1f))
                        Icon(Icons.Filled.ChevronRight, null)
                    }
                }
            }
            item {
                Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    // The avatar and cover are drawn only when present. The avatar is a 72dp
                    // square. The cover takes the remaining width at 3:2, so 180dp wide gives
                    // 120dp tall.
                    state.avatar?.let { EditImage(it.path, Modifier.size(72.dp).testTag("editAvatar"), editor::onAvatarClicked) }
                    state.cover?.let { EditImage(it.path, Modifier.weight(1f).aspectRatio(3f / 2f).testTag("editCover"), editor::onCoverClicked) }
                }
            }
            // A click on a detail goes first to the view model's click (locked, address), a change after it.
            val detailRow = DetailRouterContent(editor::onDetailClicked, state, editor::detailChanged)
            // Basic and contact share detailRow; social uses DetailItemContent. Each row piece is
            // called with a detail, the current composer and 0; each add button is called with the
            // composer and 0.
            for ((section, row, addMore) in listOf<Triple<EditState.ListSection, Function3<EditState.ListSection.ListDetail, Composer, Int, Unit>, Function2<Composer, Int, Unit>>>(
                Triple(state.basicDetails, detailRow, AddBasicButtonContent(editor::onAddCoreDetail)),
                Triple(state.contactDetails, detailRow, AddContactInfoButtonContent(editor::onAddContact)),
                Triple(state.socialDetails, DetailItemContent(editor::onDetailClicked, editor::detailChanged, editor::onDetailClicked, state),
                    AddSocialButtonContent(editor::onAddSocialDetail)),
            )) {
                item { Text(section.header.compose(), Modifier.padding(16.dp)) }
                // items makes one lazy row per detail, and row runs on the composer of that item's
                // composition.
                items(section.details) { detail -> row(detail, currentComposer, 0) }
                // A section with details left to add offers them through its add button.
                if (section.isAddEnabled) {
                    item { addMore(currentComposer, 0) }
                }
            }
            // The gallery, header included, is left out when it has no details. Unlike the
            // sections above, it has no add button.
            if (state.galleryDetails.details.isNotEmpty()) {
                item { Text(state.galleryDetails.header.compose(), Modifier.padding(16.dp)) }
                val photo = DetailClickContent(editor::onDetailClicked)
                items(state.galleryDetails.details) { detail -> photo(detail, currentComposer, 0) }
            }
        }
    }
}

/** Runs composable content on the composer the edit list's row pieces hand on. */
@Suppress("UNCHECKED_CAST")
private fun Composer.compose(content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit).invoke(this, 0)

/** The add button of a section with details left to add. */
@Suppress("UNUSED_PARAMETER")
internal fun EditAddMore(onClick: () -> Unit, modifier: Modifier, composer: Composer, changed: Int, defaults: Int) = composer.compose {
    // Only onClick and modifier are used, and the Add icon has no content description.
    IconButton(onClick = onClick, modifier = modifier) { Icon(Icons.Filled.Add, null) }
}

/** A detail's text field. */
@Suppress("UNUSED_PARAMETER")
internal fun SingleLineEditor(
    detail: EditState.ListSection.ListDetail,
    onChange: (CategoryColumnValue) -> Unit,
    onClick: (CategoryColumnValue) -> Unit,
    modifier: Modifier,
    isSelected: Boolean,
    composer: Composer, changed: Int, defaults: Int,
) = composer.compose { DetailField(detail, onChange, onClick, {}, modifier) }

/** A social detail's text field; taking the focus selects it for editing. */
@Suppress("UNUSED_PARAMETER")
internal fun SocialEditor(
    detail: EditState.ListSection.ListDetail,
    onClick: (CategoryColumnValue) -> Unit,
    onChange: (CategoryColumnValue) -> Unit,
    onSelect: (CategoryColumnValue) -> Unit,
    modifier: Modifier,
    isSelected: Boolean,
    composer: Composer, changed: Int, defaults: Int,
) = composer.compose { DetailField(detail, onChange, onClick, onSelect, modifier) }

/** The address: it is edited in the address editor, opened by a click. */
@Suppress("UNUSED_PARAMETER")
internal fun AddressField(
    detail: EditState.ListSection.ListDetail,
    onClick: (CategoryColumnValue) -> Unit,
    modifier: Modifier,
    isSelected: Boolean,
    composer: Composer, changed: Int, defaults: Int,
) = composer.compose {
    // Shows the stored value, else the detail's title, else an empty string. A click passes the
    // underlying CategoryColumnValue.
    Text(detail.value ?: (detail.editableDetail.title ?: ""),
        modifier.clickable { onClick(detail.editableDetail) }.padding(16.dp))
}

/** A gallery photo; a click offers its options. */
@Suppress("UNUSED_PARAMETER")
internal fun ImageEditor(
    detail: EditState.GallerySection.GalleryDetail,
    onClick: () -> Unit,
    modifier: Modifier?,
    composer: Composer, changed: Int, defaults: Int,
) = composer.compose {
    // A null modifier falls back to a plain Modifier. The photo fills the width at 3:2 with 16dp
    // padding.
    EditImage(detail.path, (modifier ?: Modifier).fillMaxWidth().aspectRatio(3f / 2f).padding(16.dp), onClick)
}

/**
 * A text field that reports its changes. A locked one can't be typed into: a click on it is
 * reported instead, and the view model says why.
 */
@Composable
private fun DetailField(
    detail: EditState.ListSection.ListDetail,
    onChange: (CategoryColumnValue) -> Unit,
    onClick: (CategoryColumnValue) -> Unit,
    onSelect: (CategoryColumnValue) -> Unit,
    modifier: Modifier,
) {
    // The typed text is kept locally and keyed on the detail object. A different
    // CategoryColumnValue resets it to that detail's value, or an empty string; recomposing the
    // same detail keeps what was typed.
    var text by remember(detail.editableDetail) { mutableStateOf(detail.value ?: "") }
    // Only a non-editable detail gets the clickable Box. An editable one keeps its modifier
    // unchanged, so taps reach the text field.
    Box(if (detail.isEditable) modifier else modifier.clickable { onClick(detail.editableDetail) }) {
        // Each keystroke updates the local text, writes it into the detail and reports the detail
        // to onChange. Gaining focus calls onSelect, which SingleLineEditor passes as a no-op.
        OutlinedTextField(
            value = text,
            onValueChange = {
                text = it
                detail.editableDetail.setValue(it)
                onChange(detail.editableDetail)
            },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)
                .onFocusChanged { if (it.isFocused) onSelect(detail.editableDetail) },
            enabled = detail.isEditable,
            label = { Text(detail.editableDetail.title ?: "") },
            isError = detail.error != null,
            singleLine = true,
        )
    }
    // The error text goes under the field, matching isError, which marks the field whenever an
    // error is set.
    detail.error?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colors.error) }
}

/** The avatar, the cover or a photo: the image at its path; a click changes it. */
@Composable
private fun EditImage(path: String?, modifier: Modifier, onClick: () -> Unit) {
    // Wraps a classic ImageView so Picasso can load into it. factory runs once; update runs again
    // when path changes. A null or empty path clears the image instead of loading.
    AndroidView(
        factory = { context -> ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
        update = { view ->
            val image = path?.takeIf { it.isNotEmpty() }
            if (image != null) Picasso.with(view.context).load(image).into(view) else view.setImageDrawable(null)
        },
        modifier = modifier.clickable(onClick = onClick),
    )
}
