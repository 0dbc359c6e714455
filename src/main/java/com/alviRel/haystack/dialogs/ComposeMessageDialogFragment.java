/*
 * Lets the user write a message to go with a card exchange and send it. newInstance stores the
 * recipient card, the sender's card and the exchange context as serializable arguments. onCreate
 * injects settings and analytics and reads those arguments back. onCreateDialog shows the sent
 * card with an editable text prefilled from the user's saved exchange message, and the Send button
 * hands an ExchangeMessage to the messaging service and records a statistic. The didExchange flag
 * is kept across state restores and decides whether dismissal logs a finished or a cancelled
 * exchange event.
 */
package com.alviRel.haystack.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alviRel.haystack.HaystackApplication;
import com.alviRel.haystack.R;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.databinding.DialogComposeMessageBinding;
import com.alviRel.haystack.model.ActionType;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.ExchangeMessage;
import com.alviRel.haystack.model.ExchangeMessage.ExchangeContext;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.services.messaging.MessagingService;
import com.alviRel.haystack.utils.DialogUtils;

/**
 * A {@link DialogFragment} for composing exchange messages
 *
 */
public class ComposeMessageDialogFragment extends BaseDialogFragment {

    /**
     * Package-visible so the members injector can assign them; both stay null until the inject
     * call in onCreate, and onCreateDialog and onDismiss use them.
     */
    UserSettings userSettings;
    Analytics analytics;

    private Card recipientCard;
    private Card sentCard;
    private ExchangeContext exchangeContext;

    /**
     * Set only by sendMessage, so any dismissal without Send (cancel button, back) is logged as
     * cancelled.
     */
    private boolean didExchange = false;

    private void sendMessage(DialogComposeMessageBinding binding, DialogInterface dialogInterface, int which) {
        // The scanned hash comes from the recipient card and the item id from the sender's card;
        // the user input is whatever the field holds when Send is pressed.
        ExchangeMessage message = new ExchangeMessage.Builder()
                .setExchangeContext(exchangeContext)
                .setScannedItemHash(recipientCard.getItemHash())
                .setItemId(sentCard.getItemId())
                .setUserInput(binding.composeEditText.getText().toString())
                .build();
        // Trigger the messaging service to send the message
        MessagingService.startSendMessage(getActivity(), message);

        // Started right after the message request; the result of neither call is checked here.
        NetworkServiceManager.startSendStatistics(getActivity(), ActionType.Sharing, 6L, sentCard.getItemId());
        // Must be true before onDismiss runs for the exchange to be logged as finished.
        didExchange = true;
    }

    public static ComposeMessageDialogFragment newInstance(
            @NonNull Card recipientCard,
            @NonNull Card sentCard,
            ExchangeContext exchangeContext
    ) {
        Bundle args = new Bundle();
        args.putSerializable("recipientCard", recipientCard);
        args.putSerializable("sentCard", sentCard);
        args.putSerializable("exchangeContext", exchangeContext);

        ComposeMessageDialogFragment fragment = new ComposeMessageDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything else, because onCreateDialog reads userSettings and onDismiss
        // reads analytics.
        HaystackApplication.getApp(requireActivity()).getBaseComponent().inject(this);
        // A retained instance keeps the card fields across configuration changes, and
        // onDestroyView checks this flag.
        setRetainInstance(true);

        // requireArguments throws if the fragment was created without newInstance and has no
        // arguments.
        Bundle args = requireArguments();
        recipientCard = (Card) args.getSerializable("recipientCard");
        sentCard = (Card) args.getSerializable("sentCard");
        exchangeContext = (ExchangeContext) args.getSerializable("exchangeContext");

        // Restores the flag so a recreated fragment still logs the right event when it is
        // dismissed.
        if (savedInstanceState != null) {
            didExchange = savedInstanceState.getBoolean("didExchange");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Final so the Send lambda can capture it and read the text field at click time.
        final DialogComposeMessageBinding binding = DialogComposeMessageBinding.inflate(LayoutInflater.from(getContext()));

        binding.composeCardView.setCard(sentCard);
        binding.composeCardView.setAvatar(sentCard.getAvatarPath());
        binding.composeCardView.setCover(sentCard.getCoverPath());
        // Prefills the stored default exchange message, which the user may edit before sending.
        binding.composeEditText.setText(userSettings.getExchangeMessage());

        return DialogUtils
                .createAlertBuilder(getActivity())
                .setTitle(R.string.dialog_compose_title)
                .setView(binding.getRoot())
                .setNegativeButton(R.string.dialog_compose_cancel, null)
                .setPositiveButton(R.string.dialog_compose_send, (d, w) -> sendMessage(binding, d, w))
                .create();
    }

    @Override
    public void onDestroyView() {
        // With a retained instance the dialog view is torn down on a configuration change.
        // Clearing the dismiss message stops that teardown from dismissing the fragment, so no
        // cancelled event is logged mid-rotation.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Example: pressing Send and then closing logs "Exchange finished"; pressing Cancel logs
        // "Exchange cancelled".
        String eventName = didExchange
                ? "Exchange finished"
                : "Exchange cancelled";

        analytics.newEventBuilder(eventName).log();

        super.onDismiss(dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the fragment is recreated.
        outState.putBoolean("didExchange", didExchange);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = requireDialog();
        Window window = dialog.getWindow();
        // getWindow can return null, hence the check before changing the soft input mode.
        if (window != null) {
            // Resize the dialog to make room for the keyboard
            window
                    .setSoftInputMode(WindowManager
                            .LayoutParams
                            .SOFT_INPUT_ADJUST_RESIZE
                    );
        }
    }
}
