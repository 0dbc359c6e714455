/*
 * Base activity that gets a ViewModel of the constructor-given class from the injected factory
 * during onCreate, then exposes it to subclasses.
 */
package com.alviRel.haystack.ui.signIn

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alviRel.haystack.ui.BaseFragmentActivity
import com.alviRel.haystack.ui.ViewModelFactory
import javax.inject.Inject

abstract class BaseViewModelActivity<VM : ViewModel>(
    private val viewModelClass: Class<VM>,
    name: String
) : BaseFragmentActivity(name) {

    @Inject lateinit var viewModelFactory: ViewModelFactory

    protected lateinit var viewModel: VM

    private val viewModelProvider: ViewModelProvider
        get() = ViewModelProvider(this, viewModelFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModelFactory must already be injected here, and the provider returns the same
        // instance after configuration changes.
        viewModel = viewModelProvider[viewModelClass]
    }
}
