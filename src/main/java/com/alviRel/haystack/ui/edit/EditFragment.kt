package com.alviRel.haystack.ui.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.model.CategoryColumnValue
import brinotix.EditViewModelBase
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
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
                    if (navigation is EditState.EditNavigation.AddressEditor) {
                        pendingDetail = navigation.detail
                        addressEditor.launch(EditAddressContract.Input(navigation.detail.currentCosmeticValue, navigation.detail.currentInternalValue))
                        editor.onNavigationDismissed()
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
            for (section in listOf(state.basicDetails, state.contactDetails, state.socialDetails)) {
                item { Text(section.header.compose(), Modifier.padding(16.dp)) }
                items(section.details) { detail -> DetailField(editor, detail) }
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
}
