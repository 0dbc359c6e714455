/*
 * Takes an email address, offering the device's email accounts as suggestions, and resolves it to
 * a Card through ItemService. The input is checked for emptiness and email form before any request
 * is made. The fetch runs on the io scheduler and reports back on the main thread. A fetched card
 * goes to the host's CardListener, and an ApiException shows a connection failure dialog. Requests
 * live in a CompositeSubscription that is cleared in onStop and replaced in onStart.
 */
package com.alviRel.haystack.ui.createCard

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.di.componentFor
import app.haystack.edit.ItemService
import app.haystack.edit.WorkerResults
import app.model.Card
import app.resources3.LayoutIds
import app.resources3.ResourceIdsPrimary
import app.ui.binding.AbstractInputBinding
import app.util2.AccountUtils
import app.util2.AvatarCoverHelper
import com.alviRel.haystack.utils.DialogUtils
import api.ApiException
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.exceptions.Exceptions
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class LinkInputFragment : Fragment() {
    interface CardListener {
        fun showCardEditor(card: Card)
    }

    private lateinit var binding: AbstractInputBinding
    /**
     * It is reassigned in onStart because an unsubscribed CompositeSubscription at once
     * unsubscribes anything added to it.
     */
    private var subscriptions = CompositeSubscription()
    lateinit var itemService: ItemService
    private fun addSubscription(subscription: Subscription) {
        subscriptions.add(subscription)
    }

    private fun notifyCardSelected(card: Card) {
        val activity = activity
        // A host that is missing or does not implement CardListener leaves the card undelivered.
        if (activity is CardListener) {
            activity.showCardEditor(card)
        }
    }

    private fun submitInput() {
        val rawEntry = binding.searchInput.text.toString()
        // Errors show on the surrounding input layout, and the text watcher clears them on the
        // next edit.
        if (rawEntry.isEmpty()) {
            binding.searchInputLayout.error = getString(ResourceIdsPrimary.empty_field_error)
            return
        }
        if (!AvatarCoverHelper.isValidEmail(rawEntry)) {
            binding.searchInputLayout.error = getString(ResourceIdsPrimary.invalid_email_error)
            return
        }
        // Locks the form and shows the progress bar so a second tap cannot start another fetch;
        // handleError and onStop unlock it.
        setLoading(false)
        val loadItem = itemService.fetchCardByEmail(rawEntry).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        addSubscription(loadItem.subscribe({ card -> withSubmittedUrl(rawEntry, card) }) { e -> handleError(e) })
    }

    private fun withSubmittedUrl(rawEntry: String, fetchedCard: Card) {
        // When the fetched card has no email, a copy keeps the user's entry in submittedUrl; a
        // card with an email passes through unchanged.
        val resolvedCard = if (fetchedCard.email == null) {
            fetchedCard.copy(submittedUrl = rawEntry)
        } else {
            fetchedCard
        }
        notifyCardSelected(resolvedCard)
    }

    private fun handleError(e: Throwable) {
        // The form is unlocked before the type check, so it is usable again even when the error is
        // rethrown.
        setLoading(true)
        if (e !is ApiException) {
            // Any error that is not an ApiException is rethrown from the error callback on the
            // main thread.
            throw Exceptions.propagate(e)
        }
        DialogUtils.showConnectionFailureDialog(activity, WorkerResults.errorCode(e))
    }

    /**
     * true makes the form interactive and hides the bar; false locks the form and shows the bar.
     */
    private fun setLoading(displayContent: Boolean) {
        binding.searchInput.isEnabled = displayContent
        binding.signInButton.isEnabled = displayContent
        binding.loadingBar.visibility = if (displayContent) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        componentFor().injectCreateCard(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_link_input, container, false)
        val emailAccounts = AccountUtils.getEmailAccounts(activity)
        val itemAdapter = ArrayAdapter(requireContext(), LayoutIds.dropdown_item, emailAccounts)
        binding.searchInput.setAdapter(itemAdapter)
        binding.searchInput.setOnTouchListener(DropdownTouchListener.instance)
        binding.signInButton.setOnClickListener { submitInput() }
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.searchInputLayout.error = null
                binding.searchInputLayout.isErrorEnabled = false
            }
        })
        binding.searchInput.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_NEXT || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                submitInput()
                return@setOnEditorActionListener true
            }
            false
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        if (subscriptions.isUnsubscribed) {
            subscriptions = CompositeSubscription()
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels a fetch in flight so its callbacks cannot reach the views after stop, and
        // unlocks the form because no result will arrive to do it.
        subscriptions.unsubscribe()
        setLoading(true)
    }

    // Opens the suggestion dropdown when a focused field gets a short tap.
    private class DropdownTouchListener private constructor() : View.OnTouchListener {
        /**
         * ACTION_DOWN arms the listener and schedules the disarm task; ACTION_UP within this
         * window cancels it. For example, down at 0 ms and up at 300 ms shows the dropdown, but up
         * at 700 ms finds it disarmed.
         */
        private val DROPDOWN_DELAY_MILLIS = 500
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val actionView = v as AutoCompleteTextView
            if (event.action == MotionEvent.ACTION_DOWN) {
                dropdownArmed = true
                handler.postDelayed(disarmTask, DROPDOWN_DELAY_MILLIS.toLong())
            }
            if (event.action == MotionEvent.ACTION_UP) {
                handler.removeCallbacks(disarmTask)
                if (dropdownArmed && !actionView.isPopupShowing && v.hasFocus()) {
                    actionView.showDropDown()
                    dropdownArmed = false
                }
            }
            // Returning false lets the text view still handle the touch itself, such as placing
            // the cursor.
            return false
        }

        companion object {
            val instance = DropdownTouchListener()
            /**
             * The no-argument Handler binds to the looper of the thread that first loads this
             * companion, which is the main thread when onCreateView reads instance.
             */
            private val handler = Handler()
            private val disarmTask = Runnable {
                disarm()
            }
            /**
             * The flag is kept in the companion, so every field using the listener shares it.
             */
            private var dropdownArmed = false
            private fun disarm() {
                dropdownArmed = false
            }
        }
    }

    companion object {
        fun newInstance(): LinkInputFragment {
            return LinkInputFragment()
        }
    }
}
