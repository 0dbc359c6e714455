/*
 * A dialog fragment that keeps both cards and the exchange context in its arguments, restores them
 * in onCreate, and shows an alert with one editable text field. Send builds an exchange message
 * from those fields and the current text, saves it, queues pending messages and records a sharing
 * statistic; cancel only closes the dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.di.AppComponent;
import app.model.ActionType;
import app.model.Card;
import app.model.ExchangeMessage;
import com.alviRel.haystack.R;

/**
 * Sends the user's own card to the owner of a scanned card, with a message the user can edit.
 * The message is stored as pending and the send is left to the messages worker.
 */
public class ExchangeCardDialog extends DialogFragment {

    private Card recipientCard;
    private Card sentCard;
    private ExchangeMessage.ExchangeContext exchangeContext;

    /**
     * onCreate requires the arguments set here, so the dialog must be built through this factory;
     * a Bundle lets a recreated fragment get them back.
     */
    public static ExchangeCardDialog newInstance(Card recipientCard, Card sentCard,
            ExchangeMessage.ExchangeContext exchangeContext) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("recipientCard", recipientCard);
        bundle.putSerializable("sentCard", sentCard);
        bundle.putSerializable("exchangeContext", exchangeContext);

        final ExchangeCardDialog fragment = new ExchangeCardDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read again on every onCreate, so the fields are filled after the fragment is recreated
        // too.
        final Bundle bundle = requireArguments();
        recipientCard = (Card) bundle.getSerializable("recipientCard");
        sentCard = (Card) bundle.getSerializable("sentCard");
        exchangeContext = (ExchangeMessage.ExchangeContext) bundle.getSerializable("exchangeContext");
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AppComponent component = AppComponent.Finder.INSTANCE.findFromFragment(this);
        final EditText editText = new EditText(requireContext());
        // Prefilled with the user's saved exchange message, which the user can edit before sending.
        editText.setText(component.getAppPreferences().getExchangeMessage());

        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.dialog_compose_title)
                .setView(editText)
                .setNegativeButton(R.string.dialog_compose_cancel, null)
                .setPositiveButton(R.string.dialog_compose_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read when send is pressed, so the user's edits are kept; the
                        // recipient is named by its item hash, the sent card by its item id.
                        final ExchangeMessage message = new ExchangeMessage.ExchangeMessageBuilder()
                                .setExchangeContext(exchangeContext)
                                .setRecipient(recipientCard.getItemHash())
                                .setSentItemId(sentCard.getItemId())
                                .setMessage(editText.getText().toString())
                                .build();
                        // Saving comes before queueing, so the message is already stored when the
                        // pending-message send is queued.
                        component.getItemRepository().saveMessage(message);
                        component.getMessagingService().enqueueSendPendingMessages();
                        // The statistic is recorded for the sent card's item id, after the send is
                        // queued.
                        component.getSaveStatisticUseCase().invoke(ActionType.Sharing, 6L, sentCard.getItemId());
                    }
                })
                .create();
    }
}
