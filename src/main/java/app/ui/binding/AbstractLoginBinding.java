package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.ui.SearchViewModel;

/**
 * Layout Binding Class for the login screen
 */
public abstract class AbstractLoginBinding extends ViewDataBinding {

    /**
     * The subclass setters mark a dirty bit for each variable. Assigning one of these fields
     * directly marks nothing, so the views are not updated for it.
     */
    protected String firstHint;

    protected String secondHint;

    protected String emailValue;

    protected String passwordValue;

    protected Integer minLength;

    protected SearchViewModel viewModel;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button submitButton;

    /**
     * Constructor for the abstract class
     *
     * @param dataComponent   - used for connecting databinding and view classes
     * @param view            - the root view of the layout
     * @param localFieldCount - number of observables tracked by the binding
     */
    protected AbstractLoginBinding(Object dataComponent, View view, int localFieldCount,
                                   Button submitButton,
                                   ProgressBar progressBar) {
        // The superclass is constructed first. The two view fields are final and are set only
        // here.
        super(dataComponent, view, localFieldCount);

        this.submitButton = submitButton;
        this.progressBar = progressBar;
    }

    public abstract void setFirstHint(String firstHint);

    public abstract void setSecondHint(String secondHint);

    public abstract void setEmailValue(String emailValue);

    public abstract void setPasswordValue(String passwordValue);

    public abstract void setMinLength(Integer minLength);

    public abstract void setViewModel(SearchViewModel viewModel);

}
