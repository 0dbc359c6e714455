/*
 * Collects an email address, checks it, and asks ItemService to create a card from it on an IO
 * thread. The result comes back on the main thread and goes to the hosting activity if it
 * implements OnCardCreatedListener. The form is disabled while a request runs and enabled again on
 * failure or when the fragment stops. Requests live in a CompositeSubscription that onStop
 * unsubscribes and onStart replaces, because an unsubscribed composite unsubscribes anything added
 * to it afterwards.
 */
package com.alviRel.haystack.ui.createCard

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.alviRel.haystack.HaystackApplication
import com.alviRel.haystack.R
import com.alviRel.haystack.analytics.Analytics
import com.alviRel.haystack.communication.ClientException
import com.alviRel.haystack.databinding.FragmentCreateCardEmailBinding
import com.alviRel.haystack.model.Card
import com.alviRel.haystack.services.ItemService
import com.alviRel.haystack.services.ServiceConstants
import com.alviRel.haystack.utils.DeviceUtils
import com.alviRel.haystack.utils.DialogUtils
import com.alviRel.haystack.utils.GeneralUtils
import javax.inject.Inject
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.exceptions.Exceptions
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class EmailFragment : Fragment() {

    @Inject lateinit var analytics: Analytics
    @Inject lateinit var itemService: ItemService

    /**
     * A var, so that onStart can swap in a fresh composite after onStop has unsubscribed this one.
     */
    private var subscriptions = CompositeSubscription()
    private lateinit var binding: FragmentCreateCardEmailBinding

    interface OnCardCreatedListener {
        fun onCardCreated(card: Card)
    }

    /**
     * If the activity is null or does not implement the listener, the created card is dropped
     * silently.
     */
    private fun notifyCardCreated(card: Card) {
        when(activity) {
            is OnCardCreatedListener ->
                (activity as OnCardCreatedListener).onCardCreated(card)
        }
    }

    /**
     * An empty field gets its own message before the format check. Both failures return before the
     * form is disabled, so no request starts.
     */
    private fun submitEmail() {
        val email = binding.editEmail.text.toString()
        if (email.isEmpty()) {
            binding.inputLayoutEmail.error = getString(R.string.error_email_empty)
            return
        } else if (!GeneralUtils.isValidEmail(email)) {
            binding.inputLayoutEmail.error = getString(R.string.error_email_invalid)
            return
        }

        // Disabling the field and button keeps repeated taps or Enter presses from starting a
        // second request while one is pending.
        setFormEnabled(false)

        addSubscription(itemService.createCardFromEmail(email)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ item ->
                analytics.trackCardState("Card created", item)
                // When the returned card has no email, a copy carrying the submitted address is
                // passed on instead.
                notifyCardCreated(if(item.email == null) item.copy(email = email) else item)
            }, { t ->
                setFormEnabled(true)
                // Only a ClientException produces a dialog. Any other error is rethrown out of the
                // subscriber, after the form has already been enabled again.
                if (t !is ClientException) throw Exceptions.propagate(t)

                DialogUtils.showConnectionFailureDialog(activity, ServiceConstants.failureReasonOf(t))
            }))
    }

    private fun setFormEnabled(enabled: Boolean) {
        binding.editEmail.isEnabled = enabled
        binding.nextButton.isEnabled = enabled
        // The spinner shows exactly while the form is disabled.
        binding.progressSpinner.visibility = if (!enabled) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before any use of analytics or itemService, because reading a
        // lateinit field before it is set throws.
        HaystackApplication.getApp(context).baseComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_create_card_email, container, false)

        // Suggestions come from the device's account emails.
        val emailAdapter = ArrayAdapter(requireContext(),
                R.layout.view_autocomplete_list_item, DeviceUtils.getAccountEmails(activity))
        binding.editEmail.setAdapter(emailAdapter)
        binding.editEmail.setOnTouchListener(OnTouchShowDropdownListener)

        binding.nextButton.setOnClickListener { submitEmail() }

        // Any edit clears the error shown by submitEmail.
        binding.editEmail.addTextChangedListener(object : SimpleWatcher() {
            override fun afterTextChanged(s: Editable) {
                binding.inputLayoutEmail.error = null
                binding.inputLayoutEmail.isErrorEnabled = false
            }
        })

        // Both the keyboard's Next action and a hardware Enter key submit. Returning true consumes
        // the event.
        binding.editEmail.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT || (event != null
                    && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                submitEmail()
                true
            } else false
        }

        return binding.root
    }

    /**
     * When the fragment starts, create a new subscription queue if the old one was unsubscribed.
     */
    override fun onStart() {
        super.onStart()
        if (subscriptions.isUnsubscribed) subscriptions = CompositeSubscription()
    }

    /**
     * When the fragment stops, unsubscribe from all subscriptions
     */
    override fun onStop() {
        super.onStop()
        // A request still running when the fragment stops has its result dropped, so the form
        // is enabled again to allow resubmitting.
        subscriptions.unsubscribe()
        setFormEnabled(true)
    }

    /**
     * Convenience method for adding a [Subscription] to [subscriptions]
     *
     * @param subscription The [Subscription]
     */
    private fun addSubscription(subscription: Subscription) {
        subscriptions.add(subscription)
    }

    /**
     * Shows the dropdown when a focused field is released within 500 ms of being touched
     */
    private object OnTouchShowDropdownListener: View.OnTouchListener {
        /**
         * The object is a single instance, so this flag and handler are shared by every
         * EmailFragment.
         */
        private var touchPending = false
        private val handler = Handler()
        /**
         * Despite its name, this runnable only clears the pending flag, so a press held longer
         * than 500 ms does not open the dropdown.
         */
        private val showDropdownRunnable = Runnable { clearPending() }

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val editText = (v as AutoCompleteTextView)
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchPending = true
                // Example: with a down at 0 ms and an up at 300 ms, the callback is removed while
                // still pending, so the dropdown opens. With an up at 700 ms, the flag was already
                // cleared at 500 ms and nothing opens.
                handler.postDelayed(showDropdownRunnable, 500)
            }

            if (event.action == MotionEvent.ACTION_UP) {
                handler.removeCallbacks(showDropdownRunnable)

                if (touchPending && !editText.isPopupShowing && v.hasFocus()) {
                    editText.showDropDown()
                    touchPending = false
                }
            }
            // Returning false lets the field still handle the touch itself, for example placing
            // the cursor and taking focus.
            return false
        }

        private fun clearPending() {
            touchPending = false
        }
    }

    companion object {
        fun newInstance() = EmailFragment()
    }
}
