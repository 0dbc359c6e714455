/*
 * Base fragment that gets Dagger injection in onAttach, then in onCreate obtains its
 * viewModelClass instance from a ViewModelProvider scoped to this fragment and built with the
 * injected factory. viewModel is therefore usable only from onCreate on. subscriptions is
 * unsubscribed in onStop and replaced in onStart, because an unsubscribed CompositeSubscription
 * cancels anything added to it.
 */
package com.alviRel.haystack.ui

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

abstract class BaseViewModelFragment<VM : ViewModel> : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    protected lateinit var viewModel: VM
    protected var subscriptions = CompositeSubscription()
        private set

    protected abstract val viewModelClass: Class<VM>

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModelProvider().get(viewModelClass)
    }

    override fun onStart() {
        super.onStart()
        if (subscriptions.isUnsubscribed()) {
            subscriptions = CompositeSubscription()
        }
    }

    override fun onStop() {
        super.onStop()
        subscriptions.unsubscribe()
    }

    private fun createViewModelProvider(): ViewModelProvider {
        return ViewModelProvider(this, viewModelFactory)
    }
}
