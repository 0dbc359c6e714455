/*
 * Drives a preview step in card creation, where a serialized Card passed in the arguments is shown
 * and the user decides what to do with it. The card's ownership, claim state and the current
 * user's guest flag are reduced to one CardStatus by computeCardStatus, and that status picks both
 * the screen texts in bindStatusText and what the two buttons do in proceed and onSecondaryAction.
 * Network calls run as Rx subscriptions observed on the main thread and kept in one
 * CompositeSubscription, which onStop clears. Each successful call either recomputes the status
 * and rebinds the texts, or hands the card hash to the host activity through
 * OnPreviewFinishedListener.
 */
package com.alviRel.haystack.ui.createCard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.alviRel.haystack.HaystackApplication
import com.alviRel.haystack.R
import com.alviRel.haystack.analytics.Analytics
import com.alviRel.haystack.communication.ClientException
import com.alviRel.haystack.data.UserManager
import com.alviRel.haystack.database.DbAdapter
import com.alviRel.haystack.databinding.FragmentCreateCardPreviewBinding
import com.alviRel.haystack.model.Card
import com.alviRel.haystack.model.ClaimProgress
import com.alviRel.haystack.services.CreateCardService
import com.alviRel.haystack.services.ItemService
import com.alviRel.haystack.services.ServiceConstants
import com.alviRel.haystack.ui.signIn.SignInActivity
import com.alviRel.haystack.ui.signIn.signInMethod.SignInMethodDialog
import com.alviRel.haystack.ui.signIn.signInMethod.SignInMethodDialogListener
import com.alviRel.haystack.utils.DialogUtils
import com.alviRel.haystack.utils.Logger
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

/**
 * Hosts the sign-in method dialog as its target, so it implements the dialog's listener to start
 * sign-in for the chosen provider.
 */
class PreviewFragment : Fragment(), SignInMethodDialogListener {
    private enum class CardStatus {
        NEED_SIGN_IN,
        NEW_OR_PREVIOUSLY_CREATED,
        UNCLAIMED_CREATED_BY_SOMEONE_ELSE,
        CLAIMED_BY_SOMEONE_ELSE,
        OWNED,
        WAITING_VERIFICATION,
        VERIFIED
    }

    private lateinit var binding: FragmentCreateCardPreviewBinding
    @Inject
    lateinit var createCardService: CreateCardService
    @Inject
    lateinit var userManager: UserManager
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var itemService: ItemService
    @Inject
    lateinit var database: DbAdapter

    private lateinit var previewItem: Card
    private lateinit var cardStatus: CardStatus

    /**
     * The card's email as read in onCreate, kept because previewItem can later be replaced by a
     * fetched card whose email may be null.
     */
    private var fallbackName: String? = null

    /**
     * Set only after a successful sign-in result; it switches the claim texts to the message that
     * names the email.
     */
    private var claimAfterSignIn = false
    /**
     * Once true, a signed-in non-creator is mapped to WAITING_VERIFICATION by computeCardStatus,
     * whatever the card's claimed flag says.
     */
    private var verificationRequested = false

    private var canDelete: Boolean = true

    private val mainScheduler = AndroidSchedulers.mainThread()

    /**
     * Holds every in-flight request so onStop can cancel them together.
     */
    private val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HaystackApplication.getApp(context).baseComponent.Q(this)

        // Uses a non-null assertion, so a fragment built without newInstance throws here.
        arguments!!.apply {
            previewItem = getSerializable(PREVIEW_ITEM) as Card
            fallbackName = previewItem.email
        }

        cardStatus = computeCardStatus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_card_preview, container, false)
        binding.previewCard.setTitleAndSubtitle(getString(R.string.card_title_placeholder), getString(R.string.card_byline_placeholder))

        binding.previewCard.titleTextView.textSize = 13f
        binding.previewCard.subtitleTextView.textSize = 10f

        binding.buttonNext.setOnClickListener {
            proceed()
        }
        binding.primaryButton.setOnClickListener {
            onSecondaryAction()
        }

        return binding.root
    }

    /**
     * Runs the main action for the current status. Actions that go to the network first swap the
     * next button for the spinner; success or showError puts it back.
     */
    private fun proceed() {
        when (cardStatus) {
            //  Go to Sign in
            CardStatus.NEED_SIGN_IN -> {
                val signInDialog = SignInMethodDialog.createWithProviders(getString(R.string.create_card_preview_sign_in_dialog_title))
                signInDialog.setTargetFragment(this, 0)
                signInDialog.show(requireFragmentManager(), null)
            }

            //  End/ Show profile
            CardStatus.NEW_OR_PREVIOUSLY_CREATED -> {
                finishWithCard(previewItem, true)
            }

            //  Request a claim on the card
            CardStatus.UNCLAIMED_CREATED_BY_SOMEONE_ELSE,
            CardStatus.CLAIMED_BY_SOMEONE_ELSE -> {
                setButtonsEnabled(false)
                // The card is fetched before the claim is sent and the fetched value is dropped,
                // so a failing fetch stops the claim and goes to showError.
                val sub = createCardService.getCard(previewItem.itemHash)
                        .flatMap { createCardService.claim(previewItem.itemHash, true, true) }
                        .observeOn(mainScheduler)
                        .subscribe({
                            verificationRequested = true
                            // With verificationRequested now true, a non-creator who is not a
                            // guest gets WAITING_VERIFICATION, so the button turns into the
                            // verification check.
                            cardStatus = computeCardStatus()
                            bindStatusText(cardStatus)
                            setButtonsEnabled(true)
                        }, this@PreviewFragment::showError)
                subscriptions.add(sub)
            }

            //  End/ Show it
            CardStatus.OWNED -> {
                setButtonsEnabled(false)
                val sub = createCardService.getCard(previewItem.itemHash)
                        .observeOn(mainScheduler)
                        .subscribe({
                            finishWithCard(it, true)
                        }, this@PreviewFragment::showError)
                subscriptions.add(sub)
            }

            // Check whether the verification has completed
            CardStatus.WAITING_VERIFICATION -> {
                setButtonsEnabled(false)
                // Reloads the card with fetchCard rather than getCard, to see whether the claim
                // has been confirmed since it was requested.
                val sub = createCardService.fetchCard(previewItem.itemHash)
                        .observeOn(mainScheduler)
                        .subscribe({
                            // Confirmed means the fetched card is both claimed and created by this
                            // user. In that case it becomes the preview item, the stored claim
                            // progress is reset and the status is recomputed from the creator
                            // branch. Otherwise the host activity is told to dismiss the preview.
                            if (it.isClaimed && it.isCreator) {
                                previewItem = it

                                database.updateClaimProgress(previewItem.itemHash, ClaimProgress.NONE)
                                itemService.markCardAccessed(previewItem.itemId)

                                cardStatus = computeCardStatus()
                                bindStatusText(cardStatus)
                                setButtonsEnabled(true)
                            } else {
                                dismissPreview(it)
                            }

                        }, this@PreviewFragment::showError)
                subscriptions.add(sub)
            }

            //  End/ Show option to edit
            CardStatus.VERIFIED -> finishWithCard(previewItem, true)
        }
    }

    /**
     * Order of checks decides the result. For a creator: claim progress DONE gives VERIFIED, then
     * not claimed with createdTime 0 gives NEW_OR_PREVIOUSLY_CREATED, and anything else gives
     * OWNED. For example, a card claimed with progress NONE is OWNED. For a non-creator, a guest
     * user always gets NEED_SIGN_IN first, even after a claim was requested.
     */
    private fun computeCardStatus(): CardStatus {
        return if (previewItem.isCreator) {

            if (previewItem.claimProgress == ClaimProgress.DONE) {
                CardStatus.VERIFIED
            } else if (!previewItem.isClaimed && previewItem.createdTime == 0L) {
                CardStatus.NEW_OR_PREVIOUSLY_CREATED
            } else {
                CardStatus.OWNED
            }
        } else {

            when {
                userManager.currentUser.isGuest -> CardStatus.NEED_SIGN_IN
                verificationRequested -> CardStatus.WAITING_VERIFICATION
                previewItem.isClaimed -> CardStatus.CLAIMED_BY_SOMEONE_ELSE
                else -> CardStatus.UNCLAIMED_CREATED_BY_SOMEONE_ELSE
            }
        }
    }

    /**
     * Handles the second button. Only OWNED and VERIFIED fetch the card and finish without
     * editing; every other status counts as a cancel and closes the activity.
     */
    private fun onSecondaryAction() {
        when (cardStatus) {
            // Show it
            CardStatus.OWNED,
            CardStatus.VERIFIED -> {
                setButtonsEnabled(false)
                // setButtonsEnabled leaves this button alone, so it is disabled separately to stop
                // a second tap while the fetch runs.
                binding.primaryButton.isEnabled = false
                canDelete = false
                val sub = createCardService.getCard(previewItem.itemHash)
                        .observeOn(mainScheduler)
                        .subscribe({
                            finishWithCard(it, false)
                        }, this@PreviewFragment::showError)
                subscriptions.add(sub)
            }

            // Dismiss
            else -> {
                analytics.trackEventName("Cancelled create a card")
                activity?.finish()
            }
        }
    }

    /**
     * Sets both texts and button labels for a status. Statuses that do not set the second button's
     * label keep whatever label it already had.
     */
    private fun bindStatusText(cardStatus: CardStatus) {
        // Made visible first so that the GONE set for WAITING_VERIFICATION does not stay after the
        // status changes.
        binding.primaryButton.visibility = View.VISIBLE
        when (cardStatus) {
            CardStatus.NEED_SIGN_IN -> {
                binding.footerText.setText(R.string.create_card_preview_sign_in_title)
                binding.headerText.setText(R.string.create_card_preview_sign_in_message)

                binding.buttonNext.setText(R.string.create_card_preview_button_sign_in)
                binding.primaryButton.setText(R.string.button_cancel)
            }

            CardStatus.NEW_OR_PREVIOUSLY_CREATED -> {
                binding.footerText.setText(R.string.create_card_preview_new_title)
                binding.headerText.setText(R.string.create_card_preview_new_message)

                binding.buttonNext.setText(R.string.create_card_preview_button_add_details)
            }

            CardStatus.UNCLAIMED_CREATED_BY_SOMEONE_ELSE,
            CardStatus.CLAIMED_BY_SOMEONE_ELSE -> {
                if (claimAfterSignIn) {
                    binding.footerText.setText(R.string.create_card_preview_claim_after_sign_in_title)
                    // Falls back to the email captured in onCreate when the card now held has no
                    // email.
                    binding.headerText.text = getString(R.string.create_card_preview_claim_after_sign_in_message, previewItem.email
                            ?: fallbackName)
                } else {
                    binding.footerText.setText(R.string.create_card_preview_claim_title)
                    binding.headerText.setText(R.string.create_card_preview_claim_message)
                }

                binding.buttonNext.setText(R.string.create_card_preview_button_verify_my_email)
            }

            CardStatus.OWNED -> {
                binding.footerText.setText(R.string.create_card_preview_owned_title)
                binding.headerText.setText(R.string.create_card_preview_owned_message)

                binding.buttonNext.setText(R.string.create_card_preview_button_edit_your_card)
                binding.primaryButton.setText(R.string.create_card_preview_button_later)
            }

            CardStatus.WAITING_VERIFICATION -> {
                binding.footerText.setText(R.string.create_card_preview_waiting_title)
                binding.headerText.setText(R.string.create_card_preview_waiting_message)

                binding.buttonNext.setText(R.string.create_card_preview_waiting_button)
                binding.primaryButton.visibility = View.GONE
            }

            CardStatus.VERIFIED -> {
                binding.footerText.setText(R.string.create_card_preview_verified_title)
                binding.headerText.setText(R.string.create_card_preview_verified_message)

                binding.buttonNext.setText(R.string.create_card_preview_button_edit_your_card)
                binding.primaryButton.setText(R.string.create_card_preview_button_later)
            }
        }
    }

    /**
     * Only the sign-in request is handled. A cancelled or failed sign-in leaves the status at
     * NEED_SIGN_IN, so the sign-in texts stay shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            SIGN_IN_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    claimAfterSignIn = true

                    setButtonsEnabled(false)
                    // The card is fetched again after sign-in because isCreator and isClaimed can
                    // differ for the user who has just signed in.
                    val sub = createCardService.fetchCard(previewItem.itemHash)
                            .observeOn(mainScheduler)
                            .subscribe({
                                previewItem = it

                                cardStatus = computeCardStatus()
                                bindStatusText(cardStatus)
                                setButtonsEnabled(true)
                            }, this@PreviewFragment::showError)
                    subscriptions.add(sub)
                }
            }
            else -> {
                Logger.warning("Unhandled activity result")
            }
        }
    }

    /**
     * Rebinds everything from the current fields, so the screen matches the status when the
     * fragment is shown again after onStop.
     */
    override fun onStart() {
        super.onStart()
        bindStatusText(cardStatus)
        // Requests cancelled in onStop never call back, so the buttons are restored here.
        setButtonsEnabled(true)
        binding.primaryButton.isEnabled = true
        binding.previewCard.bindCard(previewItem)

        binding.previewCard.setAvatar(previewItem.avatarPath)
        binding.previewCard.setCover(previewItem.coverPath)
    }

    override fun onStop() {
        super.onStop()
        // clear() cancels pending requests but keeps the composite usable, so later taps can still
        // add subscriptions; unsubscribe() would make later additions cancel at once.
        subscriptions.clear()
    }

    /**
     * Records the finish and marks the card as accessed. It then passes the hash and the edit flag
     * to the activity, but only if the activity implements OnPreviewFinishedListener; otherwise
     * nothing else happens.
     */
    private fun finishWithCard(card: Card, edit: Boolean) {
        analytics.trackEventName("Finished create a card")

        itemService.markCardAccessed(card.itemId)

        val listener = (activity as? OnPreviewFinishedListener)
        listener?.onPreviewFinished(card.itemHash, edit)
    }

    private fun dismissPreview(card: Card) {
        val listener = (activity as? OnPreviewFinishedListener)
        listener?.onPreviewDismissed(card.itemHash)
    }

    /**
     * While busy, the next button is hidden and the spinner shown in its place; enabling does the
     * reverse.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        binding.buttonNext.isEnabled = enabled
        binding.buttonNext.visibility = if (enabled) View.VISIBLE else View.GONE

        binding.progressSpinner.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    override fun onProviderChosen(providerId: String) {
        // Uses SIGN_IN_REQUEST_CODE so the result comes back to onActivityResult in this fragment.
        startActivityForResult(SignInActivity.createIntentForProviderId(requireContext(), providerId, "Create a Card (front)"), SIGN_IN_REQUEST_CODE)
    }

    /**
     * A ClientException gets the connection failure dialog with a reason taken from the exception,
     * and any other error gets the generic one. Both paths re-enable the buttons so the user can
     * retry.
     */
    private fun showError(error: Throwable) {
        Logger.errorWithThrowable("Error", error)

        when (error) {
            is ClientException -> DialogUtils.showConnectionFailureDialog(activity, ServiceConstants.failureReasonOf(error))
            else -> DialogUtils.showUnknownFailureDialog(activity)
        }

        setButtonsEnabled(true)
        binding.primaryButton.isEnabled = true
    }

    /**
     * Must be implemented by the host activity to receive the outcome. Calls made when the
     * activity does not implement it are dropped without error.
     */
    interface OnPreviewFinishedListener {
        fun onPreviewFinished(itemHash: String, editOnFinish: Boolean)
        fun onPreviewDismissed(itemHash: String)
    }

    companion object {
        private const val PREVIEW_ITEM = "previewItem"
        private const val SIGN_IN_REQUEST_CODE = 1

        /**
         * The card travels as a Serializable argument, so Card has to be serializable. onCreate
         * reads it back under the same key.
         */
        fun newInstance(item: Card): PreviewFragment {
            return PreviewFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PREVIEW_ITEM, item)
                }
            }
        }
    }
}
