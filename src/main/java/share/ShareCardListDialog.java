/*
 * Shows a list of cards in an alert dialog and reports the user's choice to the host activity.
 * Callers configure it with the chained with... setters before showing it. The title and the
 * cancel button each take either a string resource, preferred when non-zero, or literal text.
 * Tapping a row stores the card and dismisses the dialog, and onDismiss then passes the stored
 * card to the activity's ShareCardSelectionListener, which gets null if the dialog closed without
 * a choice. The instance is retained across configuration changes, and its configuration is also
 * written to and read back from the saved state bundle.
 */
package share;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.alviRel.haystack.R;
import com.alviRel.haystack.databinding.ViewSelectItemItemBinding;
import app.model.Card;
import com.alviRel.haystack.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A {@link DialogFragment} to select from a list of cards
 */
public class ShareCardListDialog extends DialogFragment {

    /**
     * Starts as an empty list so the adapter has something to show when withCards is never called.
     */
    private List<Card> cards;
    /**
     * Stays null until a row is tapped; onDismiss reports whatever value it holds.
     */
    private Card selectedCard;
    /**
     * 0 means no resource is set, and titleText is used instead; cancelButtonRes and
     * cancelButtonText pair the same way.
     */
    private @StringRes int titleRes;
    private String titleText;
    private @StringRes
    int cancelButtonRes;
    private String cancelButtonText;

    public ShareCardListDialog() {
        selectedCard = null;
        cards = Collections.emptyList();

        titleRes = 0;
        titleText = null;

        cancelButtonRes = 0;
        cancelButtonText = null;
    }

    private void onCardItemSelected(ArrayAdapter adapter, DialogInterface dialogInterface, int which) {
        // which is the tapped row's position, so getItem returns the matching card from the
        // adapter's list.
        selectedCard = (Card) adapter.getItem(which);

        // Dismiss after receiving notification of selection
        dialogInterface.dismiss();
    }

    void notifyCardSelected() {
        // The host activity must implement ShareCardSelectionListener or this cast throws. A detached
        // fragment gets null and skips the call.
        ShareCardSelectionListener listener = (ShareCardSelectionListener) getActivity();
        if (listener != null) {
            listener.onCardSelected(selectedCard);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance does not run onCreate again on a configuration change, so the bundle
        // restore below only applies when the fragment is rebuilt from saved state.
        setRetainInstance(true);

        if (savedInstanceState != null) {
            titleText = savedInstanceState.getString("titleText");
            titleRes = savedInstanceState.getInt("titleRes");
            cancelButtonText = savedInstanceState.getString("cancelButtonText");
            cancelButtonRes = savedInstanceState.getInt("cancelButtonRes");
            // Unchecked cast; onSaveInstanceState stores this key as an ArrayList of Card.
            cards = (List<Card>) savedInstanceState.getSerializable("cards");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Wraps the list held in cards at dialog creation; calling withCards after that does not
        // change a list that is already shown.
        final ArrayAdapter adapter = new ArrayAdapter<Card>(
                getActivity(),
                R.layout.view_select_item_item,
                cards
        ) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final ViewSelectItemItemBinding binding;
                // Inflates a new row only when there is none to recycle; otherwise it rebinds the
                // existing row's views.
                if (convertView == null) {
                    binding = ViewSelectItemItemBinding.inflate(
                            LayoutInflater.from(getContext()),
                            parent,
                            false
                    );
                } else {
                    binding = ViewSelectItemItemBinding.bind(convertView);
                }

                binding.cardView.bindCard(getItem(position));
                binding.cardView.setAvatar(getItem(position).getAvatarPath());

                return binding.getRoot();
            }
        };

        DialogUtils.AlertBuilder dialogBuilder = DialogUtils.createAlertBuilder(requireActivity());
        // Example: if both withTitle(int) with a non-zero id and withTitle(String) were called,
        // the resource text wins; if neither was called, the title is null.
        dialogBuilder.setTitle(titleRes != 0
                ? requireActivity().getString(titleRes)
                : titleText
        );

        // The lambda captures the adapter so the click handler can map a position to a card.
        dialogBuilder.setAdapter(
                adapter,
                (d, w) -> onCardItemSelected(adapter, d, w)
        );
        // A null listener means the button only closes the dialog, so selectedCard stays null and
        // onDismiss reports null.
        dialogBuilder.setNegativeButton(
                cancelButtonRes != 0
                        ? requireActivity().getString(cancelButtonRes)
                        : cancelButtonText,
                null
        );

        return dialogBuilder.create();
    }

    @Override
    public void onDestroyView() {
        // Stops the teardown of the retained dialog on a configuration change from dismissing the
        // fragment and reporting a null selection early.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whether from a row tap, the cancel button or back, so the
        // listener is called once per dismissal with the card or null.
        notifyCardSelected();

        super.onDismiss(dialog);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("titleText", titleText);
        outState.putInt("titleRes", titleRes);

        outState.putString("cancelButtonText", cancelButtonText);
        outState.putInt("cancelButtonRes", cancelButtonRes);

        // Copied into an ArrayList so that a Serializable list is stored whatever List
        // implementation was passed to withCards.
        outState.putSerializable("cards", new ArrayList<>(cards));
    }

    /**
     * Returns this for chaining; a non-zero id set here takes priority over withCancelText when
     * the dialog is built.
     */
    public ShareCardListDialog withNegativeButton(@StringRes int cancelButtonRes) {
        this.cancelButtonRes = cancelButtonRes;
        return this;
    }

    /**
     * Used only while no non-zero cancel button resource is set.
     */
    public ShareCardListDialog withCancelText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
        return this;
    }

    public ShareCardListDialog withCards(List<Card> cards) {
        // Stores the caller's list reference without copying it, so changes made to that list
        // before the dialog is created appear in it.
        this.cards = cards;
        return this;
    }

    public ShareCardListDialog withItems(List<Card> cards) {
        // Same as withCards.
        return withCards(cards);
    }

    public ShareCardListDialog withTitle(@StringRes int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    /**
     * Used only while no non-zero title resource is set.
     */
    public ShareCardListDialog withTitle(String titleText) {
        this.titleText = titleText;
        return this;
    }

    /**
     * The host activity implements this to receive the chosen card, or null when nothing was
     * chosen.
     */
    public interface ShareCardSelectionListener {
        void onCardSelected(Card card);
    }
}
