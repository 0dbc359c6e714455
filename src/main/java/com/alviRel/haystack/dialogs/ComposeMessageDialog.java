/*
 * Shows a dialog that previews the user's sent card and lets them edit a message, prefilled from
 * stored preferences. On Send, it builds an ExchangeMessage addressed by the recipient card's item
 * hash, starts sending it and records a sharing statistic. The cards and context come from the
 * arguments set by newInstance and are read in onCreate, after dependencies are injected. The
 * didExchange flag is set to true only by the Send button and is kept in the saved state; on
 * dismissal it decides whether an "Exchange finished" or "Exchange cancelled" analytics event is
 * sent.
 */
package com.alviRel.haystack.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.alviRel.haystack.R;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.model.ActionType;
import com.alviRel.haystack.model.Card;
import com.alviRel.haystack.model.ExchangeMessage;
import com.alviRel.haystack.services.NetworkServiceManager;
import com.alviRel.haystack.services.messaging.MessagingService;
import com.alviRel.haystack.utils.DialogUtils;
import com.alviRel.haystack.widget.CardView;

import app.di.AppComponent;
import app.model.AppPreferences;

public class ComposeMessageDialog extends BaseDialogFragment {

    /**
     * Package-private so that ComposeMessageDialog_MembersInjector can assign it; it is usable
     * only after the injection in onCreate.
     */
    Analytics analytics;
    AppPreferences userSettings;

    private ExchangeMessage.ExchangeContext exchangeContext;
    private Card recipientCard;
    private Card sentCard;
    /**
     * Stays false unless Send is pressed, and is restored from saved state so that a recreated
     * dialog still reports the right event on dismiss.
     */
    private boolean didExchange = false;

    /**
     * Arguments travel as Serializable values, so both cards and the context must be Serializable,
     * and these keys must match the ones read in onCreate.
     */
    public static ComposeMessageDialog newInstance(Card recipientCard, Card sentCard, ExchangeMessage.ExchangeContext exchangeContext) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("recipientCard", recipientCard);
        bundle.putSerializable("sentCard", sentCard);
        bundle.putSerializable("exchangeContext", exchangeContext);

        final ComposeMessageDialog fragment = new ComposeMessageDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so that analytics and userSettings are set before onCreateDialog
        // and onDismiss use them.
        AppComponent.Finder.INSTANCE.findFromFragment(this).injectComposeMessageDialog(this);

        // Keep the instance across configuration changes
        setRetainInstance(true);

        final Bundle bundle = getArguments();
        // getArguments() is non-null only when the dialog was built through newInstance.
        recipientCard = (Card) bundle.getSerializable("recipientCard");
        sentCard = (Card) bundle.getSerializable("sentCard");
        exchangeContext = (ExchangeMessage.ExchangeContext) bundle.getSerializable("exchangeContext");

        // On first creation savedInstanceState is null, so the flag keeps its false default.
        if (savedInstanceState != null) {
            didExchange = savedInstanceState.getBoolean("didExchange");
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) View.inflate(getActivity(), R.layout.view_dialog_compose, null);

        final CardView cardView = (CardView) view.findViewById(R.id.compose_card_view);
        cardView.setCard(sentCard);
        cardView.setAvatar(sentCard.getAvatarPath());
        cardView.setCover(sentCard.getCoverPath());

        final EditText editText = (EditText) view.findViewById(R.id.compose_edit_text);
        // The edited text is read only when Send is pressed and is not written back to preferences
        // here.
        editText.setText(userSettings.getExchangeMessage());

        final DialogUtils.AlertBuilder builder = DialogUtils.createAlertBuilder(getActivity());
        builder.setTitle(R.string.dialog_compose_title);
        builder.setView(view);
        builder.setNegativeButton(R.string.dialog_compose_cancel, null);
        builder.setPositiveButton(R.string.dialog_compose_send, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final ExchangeMessage.Builder messageBuilder = new ExchangeMessage.Builder();
                messageBuilder.setExchangeContext(exchangeContext);
                messageBuilder.setScannedItemHash(recipientCard.getItemHash());
                // The message carries the context, the recipient's item hash, the sent card's item
                // id and the field's text at the moment of the click.
                final ExchangeMessage message = ((ExchangeMessage.Builder) ((ExchangeMessage.Builder) messageBuilder
                        .setSenderItemId(sentCard.getItemId()))
                        .setMessageText(editText.getText().toString()))
                        .build();
                MessagingService.startSendMessage(getActivity(), message);

                NetworkServiceManager.sendStatistic(getActivity(), ActionType.Sharing, 6L, sentCard.getItemId());

                // Set before the dialog closes, so the following onDismiss reports the exchange as
                // finished.
                didExchange = true;
            }
        });

        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // A retained instance's dialog would otherwise be dismissed when its view is destroyed
        // during a configuration change; clearing the dismiss message keeps it showing.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dlg) {
        // Runs on every dismissal, including Cancel and outside taps, so each dismissal sends
        // exactly one of the two events.
        analytics.newEventBuilder(didExchange ? "Exchange finished" : "Exchange cancelled").send();
        super.onDismiss(dlg);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("didExchange", didExchange);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            // Resizes the window for the soft keyboard so the text field stays visible while
            // typing.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

}
