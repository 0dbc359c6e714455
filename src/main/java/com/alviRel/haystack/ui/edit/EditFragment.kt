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
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.model.CategoryColumnValue
import brinotix.EditViewModelBase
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

/**
 * Compose host of the edit screen; it reads the activity's [EditViewModelBase].
 */
class EditFragment : Fragment(), HasAndroidInjector {

    companion object {
        @JvmStatic
        fun newInstance(): EditFragment = EditFragment()
    }

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var editor: EditViewModelBase

    // The address detail being edited in the address editor; its result lands on it.
    private var pendingDetail: CategoryColumnValue? = null

    private val addressEditor = registerForActivityResult(EditAddressContract()) { result ->
        val detail = pendingDetail
        pendingDetail = null
        if (result != null && detail != null) {
            // The text becomes the cosmetic value and the coordinates the internal value.
            detail.currentCosmeticValue = result.addressText
            detail.currentInternalValue = result.coordinates
            editor.detailChanged(detail)
        }
    }

    // The image the picker, then the crop, is open for; each result lands on it.
    private var pickingImage: ImageType? = null
    private var croppingImage: ImageType? = null

    private val imagePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val type = pickingImage
        pickingImage = null
        if (uri != null && type != null) {
            // Avatar and cover go on to the crop; a gallery photo is uploaded as it is.
            if (type == ImageType.GALLERY) editor.uploadPhoto(uri) else editor.onImageSelected(type, uri)
        }
    }

    private val imageCropper = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val type = croppingImage
        croppingImage = null
        val cropped = result.data?.data
        if (result.resultCode == Activity.RESULT_OK && cropped != null && type != null) {
            editor.onImageCropped(type, cropped)
        }
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val state by editor.state.collectAsState()
                EditScreen(editor, state)
                val navigation = state.navigation
                LaunchedEffect(navigation) {
                    when (navigation) {
                        is EditState.EditNavigation.AddressEditor -> {
                            pendingDetail = navigation.detail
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
                            val output = CacheProvider.buildCacheUri(requireContext(), File("croppedImage"))
                            val crop = CropImageIntentBuilder(navigation.aspectX, navigation.aspectY, 0, 0, output)
                                .setCircleCrop(navigation.imageType == ImageType.AVATAR)
                                .setSourceImage(navigation.uri)
                            imageCropper.launch(crop.getIntent(requireContext()))
                            editor.onNavigationDismissed()
                        }
                        else -> {}
                    }
                }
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
 * The edit list: a bar with close and done, then the basic, contact and social details, each as
 * a text field that reports its changes to the view model.
 */
@Composable
private fun EditScreen(editor: EditViewModelBase, state: EditState) {
    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(state.card?.mainTitle ?: "") },
            navigationIcon = { IconButton(onClick = editor::close) { Icon(Icons.Filled.Close, null) } },
            actions = { IconButton(onClick = editor::onDoneClicked) { Icon(Icons.Filled.Check, null) } },
        )
        LazyColumn(Modifier.fillMaxSize()) {
            item {
                Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    state.avatar?.let { EditImage(it, Modifier.size(72.dp).testTag("editAvatar"), editor::onAvatarClicked) }
                    state.cover?.let { EditImage(it, Modifier.weight(1f).aspectRatio(3f / 2f).testTag("editCover"), editor::onCoverClicked) }
                }
            }
            for ((section, tag, onAdd) in listOf<Triple<EditState.ListSection, String, () -> Unit>>(
                Triple(state.basicDetails, "addBasicButton", editor::onAddCoreDetail),
                Triple(state.contactDetails, "addContactInfoButton", editor::onAddContact),
                Triple(state.socialDetails, "addSocialButton", editor::onAddSocialDetail),
            )) {
                item { Text(section.header.compose(), Modifier.padding(16.dp)) }
                items(section.details) { detail -> DetailField(editor, detail) }
                // A section with details left to add offers them through its add button.
                if (section.isAddEnabled) {
                    item { IconButton(onClick = onAdd, modifier = Modifier.testTag(tag)) { Icon(Icons.Filled.Add, null) } }
                }
            }
        }
    }
}

@Composable
private fun DetailField(editor: EditViewModelBase, detail: EditState.ListSection.ListDetail) {
    if (detail.editableDetail.key == "address") {
        // The address is edited in the address editor, opened by a click.
        Text(detail.value ?: (detail.editableDetail.title ?: ""),
            Modifier.fillMaxWidth().clickable { editor.onDetailClicked(detail.editableDetail) }.padding(16.dp))
        return
    }
    var text by remember(detail.editableDetail) { mutableStateOf(detail.value ?: "") }
    OutlinedTextField(
        value = text,
        onValueChange = {
            text = it
            detail.editableDetail.setValue(it)
            editor.detailChanged(detail.editableDetail)
        },
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        enabled = detail.isEditable,
        label = { Text(detail.editableDetail.title ?: "") },
        isError = detail.error != null,
        singleLine = true,
    )
    detail.error?.let { Text(it, Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colors.error) }
}

/** The avatar or cover: the image it holds; a click changes it. */
@Composable
private fun EditImage(image: EditState.Image2, modifier: Modifier, onClick: () -> Unit) {
    AndroidView(
        factory = { context -> ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
        update = { view ->
            val path = image.path?.takeIf { it.isNotEmpty() }
            if (path != null) Picasso.with(view.context).load(path).into(view) else view.setImageDrawable(null)
        },
        modifier = modifier.clickable(onClick = onClick),
    )
}
