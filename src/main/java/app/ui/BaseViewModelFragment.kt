/*
 * Gives fragments a view model of type VM and a container for Rx subscriptions. Dagger injects the
 * factory in onAttach, and onCreate then gets the view model from a provider scoped to this
 * fragment. The container is unsubscribed in onStop and replaced with a fresh one in the next
 * onStart, so subscriptions added while started end at onStop.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.alviRel.haystack.ui.BaseFragment
import com.alviRel.haystack.ui.ViewModelFactory
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.AndroidSupportInjection
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

/**
 * Base [Fragment] that binds to a [ViewModel].
 */
abstract class BaseViewModelFragment<VM : ViewModel> : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    protected lateinit var viewModel: VM

    protected var disposables = CompositeSubscription()
        private set

    /**
     * Returns the [Class]. E.g. XViewModel::class.java
     */
    protected abstract val viewModelClass: Class<VM>

    private fun createViewModelProvider() = ViewModelProvider(this, viewModelFactory)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is set before any later
        // callback reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModelProvider().get(viewModelClass)
    }

    override fun onStart() {
        super.onStart()
        if (disposables.isUnsubscribed) {
            disposables = CompositeSubscription()
        }
    }

    override fun onStop() {
        super.onStop()
        disposables.unsubscribe()
    }
}
