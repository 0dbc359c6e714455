/*
 * Shows a preview of a card and drives one primary action that depends on how the viewer relates
 * to it: sign in, open it for editing, claim it, check verification, or open an owned card.
 * computeCardStatus derives a CardStatus from previewItem and the current user. updateButtonLabels
 * renders that status, and onNextClicked and onSecondaryAction dispatch on it. Network calls go
 * through createCardService, are observed on the main thread and are collected in disposables,
 * which onStop clears; while a call runs, setActionsEnabled(false) swaps the next button for a
 * spinner. Results either replace previewItem and recompute the status, or hand off to the host
 * activity through CardNavigationListener.
 */
package com.alviRel.haystack.ui.createCard

import app.model.Card
import app.haystack.edit.CreateCardService
import app.haystack.edit.ItemService
import app.haystack.edit.WorkerResults
import app.model.CardVerificationState
import app.storage.ItemRepository
import app.account.UserSessionManager
import app.signin.method.ProviderClickListener
import app.signin.method.SignInMethodDialog
import app.ui.FragmentArgs
import app.ui.viewLifecycleProperty
import app.util2.AppLogger
import com.alviRel.haystack.utils.DialogUtils
import app.resources3.LayoutIds
import app.resources3.ResourceIdsPrimary
import app.di.componentFor
import com.alviRel.haystack.databinding.FragmentCreateCardPreviewBinding
import api.ApiException
import com.alviRel.haystack.ui.signIn.SignInActivity
import com.alviRel.haystack.ui.signIn.providers.ProviderID
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Implements ProviderClickListener because the sign-in method dialog is targeted at this fragment
 * and reports the chosen provider back to it.
 */
class CreateCardPreviewFragment : Fragment(), ProviderClickListener {
    /**
     * Implemented by the host activity; when the activity does not implement it, the safe casts in
     * the navigate methods turn navigation into a no-op.
     */
    interface CardNavigationListener {
        fun openCard(itemHash: String, editOnFinish: Boolean)
        fun showCardDetail(itemHash: String)
    }

    @Inject
    lateinit var itemService: ItemService
    @Inject
    lateinit var createCardService: CreateCardService
    @Inject
    lateinit var database: ItemRepository
    @Inject
    lateinit var userManager: UserSessionManager

    /**
     * Set only after a successful sign-in result, and switches both claim states to the
     * claim-requested texts.
     */
    private var hasEdited = false
    /**
     * Once true, a signed-in non-creator gets WAITING_VERIFICATION from computeCardStatus, ahead
     * of the claimed checks; as a plain field it starts false again in a new instance.
     */
    private var claimSubmitted = false
    private var keepOpen = true
    private val bindingDelegate = viewLifecycleProperty<FragmentCreateCardPreviewBinding>()
    private var binding by bindingDelegate
    /**
     * Captured from the card's email in onCreate, so the claim-requested message still has a name
     * if a later card replaces previewItem with a null email.
     */
    private var defaultName: String? = null
    private lateinit var cardStatus: CardStatus
    private val mainScheduler = AndroidSchedulers.mainThread()
    /**
     * clear() in onStop unsubscribes but leaves the composite usable, so onStart and later clicks
     * can keep adding to it.
     */
    private val disposables = CompositeSubscription()

    /**
     * Several states can match at once, so the order of checks in computeCardStatus decides which
     * state wins.
     */
    private enum class CardStatus {
        NEED_SIGN_IN,
        NEW_OR_PREVIOUSLY_CREATED,
        UNCLAIMED_CREATED_BY_SOMEONE_ELSE,
        CLAIMED_BY_SOMEONE_ELSE,
        OWNED,
        WAITING_VERIFICATION,
        VERIFIED
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1 is the one onProviderSelected uses to start SignInActivity.
        when (requestCode) {
            // Result of the sign-in activity
            1 -> {
                // A cancelled sign-in changes nothing; on success the card is refreshed and
                // onCardVerified recomputes the status, which no longer yields NEED_SIGN_IN once
                // the user is not anonymous.
                if (resultCode == Activity.RESULT_OK) {
                    hasEdited = true
                    setActionsEnabled(false)
                    disposables.add(
                        createCardService.refreshCard(previewItem.itemHash)
                            .observeOn(mainScheduler)
                            .subscribe(
                                { onCardVerified(it) },
                                { handleError(it) }
                            )
                    )
                }
            }
            else -> AppLogger.warn("Unhandled activity result")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before computeCardStatus, which reads userManager.
        componentFor().injectCreateCardChild(this)
        defaultName = previewItem.email
        // Computed once here; afterwards the status changes only in the success callbacks, not
        // from database updates.
        cardStatus = computeCardStatus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.fragment_create_card_preview,
            container,
            false
        )
        binding.cardView.setTitles(
            getString(ResourceIdsPrimary.preview_placeholder_title),
            getString(ResourceIdsPrimary.preview_placeholder_subtitle)
        )
        binding.cardView.titleTextView.setTextSize(13f)
        binding.cardView.subtitleTextView.setTextSize(10f)
        binding.buttonNext.setOnClickListener(::onNextButtonClick)
        binding.secondaryButton.setOnClickListener(::onSecondaryButtonClick)

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // The view may be newly created, so it is rendered again from the cached status.
        updateButtonLabels(cardStatus)
        // Requests cleared in onStop never call back, so the buttons are restored here.
        setActionsEnabled(true)
        binding.secondaryButton.isEnabled = true
        // The card from the arguments is shown at once; observeItem then rebinds it with each
        // stored version, and onCardLoaded ignores null emissions.
        bindCardPreview(previewItem)
        disposables.add(
            database.observeItem(previewItem.itemId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onCardLoaded)
        )
    }

    override fun onStop() {
        super.onStop()

        disposables.clear()
    }

    /**
     * The sign-in result comes back to onActivityResult under request code 1.
     */
    override fun onProviderSelected(providerId: ProviderID) {
        startActivityForResult(
            SignInActivity.createIntent(requireContext(), providerId),
            1
        )
    }

    // Stored in the fragment arguments under the property name
    private var previewItem: Card by FragmentArgs

    /**
     * An ApiException gets a connection dialog with the code that WorkerResults extracts; any
     * other error gets the generic dialog.
     */
    private fun handleError(error: Throwable) {
        AppLogger.errorWithException("Error", error)

        if (error is ApiException) {
            DialogUtils.showConnectionFailureDialog(
                activity, WorkerResults.errorCode(error)
            )
        } else {
            DialogUtils.showUnknownFailureDialog(activity)
        }

        // Both buttons are re-enabled because onSecondaryAction also disables the secondary
        // button.
        setActionsEnabled(true)
        binding.secondaryButton.isEnabled = true
    }

    private fun onNextClicked() {
        when (cardStatus) {
            CardStatus.NEED_SIGN_IN -> {
                val dialog = SignInMethodDialog.create(getString(ResourceIdsPrimary.sign_in_dialog_title))
                dialog.setTargetFragment(this, 0)
                dialog.show(requireFragmentManager(), null)
            }

            CardStatus.NEW_OR_PREVIOUSLY_CREATED -> navigateToCard(previewItem, true)
            // getCard has to emit before flatMap subscribes to the claim, and only the claim's
            // result reaches onClaimSuccess.
            CardStatus.UNCLAIMED_CREATED_BY_SOMEONE_ELSE,
            CardStatus.CLAIMED_BY_SOMEONE_ELSE -> {
                setActionsEnabled(false)
                disposables.add(
                    createCardService
                        .getCard(previewItem.itemHash)
                        .flatMap { claimPreviewItem() }
                        .observeOn(mainScheduler)
                        .subscribe(
                            { onClaimSuccess() },
                            { handleError(it) }
                        )
                )
            }
            CardStatus.WAITING_VERIFICATION -> {
                setActionsEnabled(false)
                disposables.add(
                    createCardService.refreshCard(previewItem.itemHash)
                        .observeOn(mainScheduler)
                        .subscribe(
                            ::onVerificationResult,
                            { handleError(it) }
                        )
                )
            }
            CardStatus.OWNED -> {
                setActionsEnabled(false)
                disposables.add(
                    createCardService.getCard(previewItem.itemHash)
                        .observeOn(mainScheduler)
                        .subscribe(
                            ::onOwnedCardFetched,
                            { handleError(it) }
                        )
                )
            }
            // A verified card opens in edit mode, the same as a new one.
            CardStatus.VERIFIED -> navigateToCard(previewItem, true)
        }
    }

    /**
     * With claimSubmitted set, a signed-in non-creator moves to WAITING_VERIFICATION, so the next
     * click refreshes instead of claiming again.
     */
    private fun onClaimSuccess() {
        claimSubmitted = true
        cardStatus = computeCardStatus()
        updateButtonLabels(cardStatus)
        setActionsEnabled(true)
    }

    private fun onOwnedCardFetched(card: Card) {
        navigateToCard(card, true)
    }

    /**
     * If the refreshed card is now claimed and was created by this user, the fragment stays open
     * and shows the new state; otherwise it hands off to the card detail view.
     */
    private fun onVerificationResult(card: Card) {
        if (card.isClaimed && card.isCreator) {
            previewItem = card

            database.setItemShareLevel(card.itemHash, CardVerificationState.NONE)
            itemService.updateLastAccessed(card.itemId)
            // card.isCreator is true here and isClaimed rules out NEW_OR_PREVIOUSLY_CREATED, so
            // the result is VERIFIED when claimProgress is DONE and OWNED otherwise.
            cardStatus = computeCardStatus()
            updateButtonLabels(cardStatus)
            setActionsEnabled(true)
        } else {
            navigateToCardView(card)
        }
    }

    private fun onCardVerified(card: Card) {
        previewItem = card
        cardStatus = computeCardStatus()
        updateButtonLabels(cardStatus)
        setActionsEnabled(true)
    }

    /**
     * Returns the claim observable without subscribing; the flatMap in onNextClicked subscribes to
     * it.
     */
    private fun claimPreviewItem() =
        createCardService.claimCard(previewItem.itemHash, true, true)

    private fun onCardLoaded(card: Card?) {
        card?.let {
            bindCardPreview(it)
        }
    }

    /**
     * Affects only the next button and the spinner; callers that also need the secondary button
     * locked set it themselves.
     */
    private fun setActionsEnabled(enabled: Boolean) {
        binding.buttonNext.setEnabled(enabled)
        binding.buttonNext.setVisibility(if (enabled) View.VISIBLE else View.GONE)
        binding.progressSpinner.setVisibility(if (enabled) View.GONE else View.VISIBLE)
    }

    private fun bindCardPreview(card: Card) {
        binding.cardView.bindCard(card)
        binding.cardView.setAvatar(card.avatarPath)
        binding.cardView.setCover(card.coverPath)
    }

    private fun closeHost() {
        activity?.finish()
    }

    /**
     * Creator checks come first, so a creator never needs to sign in. For example, a creator card
     * that is unclaimed and has createdTime 0 is NEW_OR_PREVIOUSLY_CREATED. An anonymous
     * non-creator gets NEED_SIGN_IN even when claimSubmitted is true.
     */
    private fun computeCardStatus(): CardStatus {
        if (previewItem.isCreator) {
            return when {
                previewItem.claimProgress == CardVerificationState.DONE -> CardStatus.VERIFIED
                !previewItem.isClaimed && previewItem.createdTime == 0L -> CardStatus.NEW_OR_PREVIOUSLY_CREATED
                else -> CardStatus.OWNED
            }
        } else if (userManager.currentUser.isAnonymous) {
            return CardStatus.NEED_SIGN_IN
        } else if (claimSubmitted) {
            return CardStatus.WAITING_VERIFICATION
        } else if (previewItem.isClaimed) {
            return CardStatus.CLAIMED_BY_SOMEONE_ELSE
        } else {
            return CardStatus.UNCLAIMED_CREATED_BY_SOMEONE_ELSE
        }
    }

    private fun updateButtonLabels(cardStatus: CardStatus) {
        // Made visible up front so only WAITING_VERIFICATION hides it. States that set no
        // secondary text keep whatever text the button already had.
        binding.secondaryButton.visibility = View.VISIBLE

        when (cardStatus) {
            CardStatus.NEED_SIGN_IN -> {
                binding.titleText.setText(ResourceIdsPrimary.sign_in_title)
                binding.messageText.setText(ResourceIdsPrimary.sign_in_message)
                binding.buttonNext.setText(ResourceIdsPrimary.sign_in_button)
                binding.secondaryButton.setText(ResourceIdsPrimary.sign_in_cancel_button)
            }

            CardStatus.NEW_OR_PREVIOUSLY_CREATED -> {
                binding.titleText.setText(ResourceIdsPrimary.new_card_title)
                binding.messageText.setText(ResourceIdsPrimary.new_card_message)
                binding.buttonNext.setText(ResourceIdsPrimary.new_card_button)
            }

            CardStatus.UNCLAIMED_CREATED_BY_SOMEONE_ELSE,
            CardStatus.CLAIMED_BY_SOMEONE_ELSE -> {
                if (hasEdited) {
                    binding.titleText.setText(ResourceIdsPrimary.claim_requested_title)
                    // Falls back to the email captured in onCreate when the current card has none.
                    binding.messageText.text = getString(
                        ResourceIdsPrimary.claim_requested_message,
                        previewItem.email ?: defaultName
                    )

                } else {
                    binding.titleText.setText(ResourceIdsPrimary.claim_title)
                    binding.messageText.setText(ResourceIdsPrimary.claim_message)
                }

                binding.buttonNext.setText(ResourceIdsPrimary.claim_button)
            }

            CardStatus.OWNED -> {
                binding.titleText.setText(ResourceIdsPrimary.owned_title)
                binding.messageText.setText(ResourceIdsPrimary.owned_message)
                binding.buttonNext.setText(ResourceIdsPrimary.owned_card_primary_button)
                binding.secondaryButton.setText(ResourceIdsPrimary.owned_card_secondary_button)
            }

            CardStatus.WAITING_VERIFICATION -> {
                binding.titleText.setText(ResourceIdsPrimary.waiting_verification_title)
                binding.messageText.setText(ResourceIdsPrimary.waiting_verification_message)
                binding.buttonNext.setText(ResourceIdsPrimary.waiting_verification_button)
                binding.secondaryButton.visibility = View.GONE
            }

            CardStatus.VERIFIED -> {
                binding.titleText.setText(ResourceIdsPrimary.verified_title)
                binding.messageText.setText(ResourceIdsPrimary.verified_message)
                binding.buttonNext.setText(ResourceIdsPrimary.owned_card_primary_button)
                binding.secondaryButton.setText(ResourceIdsPrimary.owned_card_secondary_button)
            }
        }
    }

    private fun onNextButtonClick(view: View?) {
        onNextClicked()
    }

    private fun onSecondaryButtonClick(view: View?) {
        onSecondaryAction()
    }

    /**
     * The access time is recorded even when the host cannot navigate.
     */
    private fun navigateToCard(card: Card, showEdit: Boolean) {
        itemService.updateLastAccessed(card.itemId)
        (activity as? CardNavigationListener)?.openCard(card.itemHash, showEdit)
    }

    private fun navigateToCardView(card: Card) {
        (activity as? CardNavigationListener)?.showCardDetail(card.itemHash)
    }

    /**
     * Only OWNED and VERIFIED fetch a fresh card and open it without edit mode; every other state
     * just finishes the host activity.
     */
    private fun onSecondaryAction() {
        when (cardStatus) {
            CardStatus.OWNED,
            CardStatus.VERIFIED -> {
                setActionsEnabled(false)
                binding.secondaryButton.isEnabled = false
                keepOpen = false
                disposables.add(
                    createCardService.getCard(previewItem.itemHash)
                        .observeOn(mainScheduler)
                        .subscribe(
                            ::openCardFetched,
                            { handleError(it) }
                        )
                )
            }

            else -> closeHost()
        }
    }

    private fun openCardFetched(card: Card) {
        navigateToCard(card, false)
    }

    companion object {
        /**
         * Sets the card through the FragmentArgs delegate, so it is stored in the arguments before
         * onCreate reads it.
         */
        fun newInstance(item: Card): CreateCardPreviewFragment {
            val fragment = CreateCardPreviewFragment()
            fragment.previewItem = item
            return fragment
        }
    }
}
