package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.widget.BasicCardView;

/**
 * Base data binding for the card layout. Subclasses pass the six views in the constructor's
 * parameter order, which differs from the field order here. Swapping the two buttons or the two
 * text views still compiles.
 */
public abstract class AbstractCardBinding extends ViewDataBinding {

    @NonNull
    public final BasicCardView cardView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button secondaryButton;

    /**
     * Constructor for the abstract class
     *
     * @param dataComponent   - used for connecting databinding and view classes
     * @param view            - the root view of the layout
     * @param localFieldCount - number of observables tracked by the binding
     */
    protected AbstractCardBinding(Object dataComponent, View view, int localFieldCount,
                                  Button primaryButton,
                                  Button secondaryButton,
                                  BasicCardView cardView,
                                  TextView titleText,
                                  ProgressBar progressBar,
                                  TextView messageText) {
        // The superclass is constructed first. Each view field is final and is set only here.
        super(dataComponent, view, localFieldCount);

        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.cardView = cardView;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }
}
