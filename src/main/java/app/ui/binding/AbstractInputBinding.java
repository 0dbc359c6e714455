package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.alviRel.haystack.widget.TextInputAutoCompleteTextView;

/**
 * Base data binding for the input layout. Subclasses pass in the four views taken from their
 * mapped bindings array, and all four are required to be non-null.
 */
public abstract class AbstractInputBinding extends ViewDataBinding {

    @NonNull
    public final Button signInButton;

    @NonNull
    public final TextInputAutoCompleteTextView searchInput;

    @NonNull
    public final TextInputLayout searchInputLayout;

    @NonNull
    public final ProgressBar loadingBar;


    /**
     * Constructor for the abstract class
     *
     * @param dataComponent   - used for connecting databinding and view classes
     * @param view            - the root view of the layout
     * @param localFieldCount - number of observables tracked by the binding
     */
    protected AbstractInputBinding(Object dataComponent, View view, int localFieldCount,
                                   Button signInButton,
                                   TextInputAutoCompleteTextView searchInput,
                                   TextInputLayout searchInputLayout,
                                   ProgressBar loadingBar) {
        // The superclass is constructed first. Each view field is final and is set only here.
        super(dataComponent, view, localFieldCount);

        this.signInButton = signInButton;
        this.searchInput = searchInput;
        this.searchInputLayout = searchInputLayout;
        this.loadingBar = loadingBar;
    }
}
