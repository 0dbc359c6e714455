/*
 * Asks for the contacts-reading permission each time the fragment starts and reports the outcome
 * to a presenter fragment found by the "headless" tag. The presenter is looked up and attached in
 * onAttach and detached in onDetach, so it must already be in the parent fragment manager before
 * this fragment attaches. onCreate builds the permission handler, onStart subscribes it to the
 * RxPermissions request, and onStop clears that subscription.
 */
package com.alviRel.haystack.activities.findContacts

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tbruyelle.rxpermissions.RxPermissions
import com.alviRel.haystack.databinding.FragmentFindFriendsStartBinding
import com.alviRel.haystack.ui.ContactsRequestHandler
import com.alviRel.haystack.ui.PermissionRequestHandler
import rx.subscriptions.CompositeSubscription

class IntroFragment : Fragment() {
    interface Presenter {
        fun onPermissionRationale(view: IntroFragment)
        fun attachView(view: IntroFragment?)
        fun onFinish()
    }

    private lateinit var presenter: Presenter
    private lateinit var contactsRequestHandler: ContactsRequestHandler
    private val subscriptions = CompositeSubscription()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws IllegalArgumentException if no fragment carries the tag; a tagged fragment that
        // does not implement Presenter fails the cast instead.
        val p = parentFragmentManager.findFragmentByTag("headless") as Presenter?
        requireNotNull(p) { "presenter was null" }
        presenter = p
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = activity
        // A denial finishes the flow only when the system will no longer show the rationale;
        // otherwise the base handler's behaviour runs. A cancelled dialog also finishes.
        contactsRequestHandler = object : ContactsRequestHandler(activity) {
            override fun onPermissionDenied() {
                // Finish when the rationale can no longer be shown
                if (!PermissionRequestHandler.shouldShowRationale(hostActivity, Manifest.permission.READ_CONTACTS)) {
                    presenter.onFinish()
                } else {
                    super.onPermissionDenied()
                }
            }

            override fun onShowRationale() {
                presenter.onPermissionRationale(this@IntroFragment)
            }

            override fun onDialogCancelled() {
                presenter.onFinish()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()

        presenter.attachView(null)
    }

    override fun onStart() {
        super.onStart()

        subscriptions.add(
            RxPermissions(requireActivity())
                .request(Manifest.permission.READ_CONTACTS).subscribe(contactsRequestHandler))
    }

    override fun onStop() {
        super.onStop()

        // clear() drops the pending request but keeps the composite reusable, so onStart can add a
        // fresh request after each restart.
        subscriptions.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentFindFriendsStartBinding.inflate(inflater, container, false).root
    }

    companion object {
        @JvmStatic
        fun newInstance(): IntroFragment {
            return IntroFragment()
        }
    }
}
