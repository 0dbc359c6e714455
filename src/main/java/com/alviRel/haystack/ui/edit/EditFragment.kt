package com.alviRel.haystack.ui.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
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

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val state by editor.state.collectAsState()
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
