/*
 * Abstract base for a status layout with a title, a loading flag and a Compose view of provider
 * identities with a selection listener. The setters are abstract, and the concrete subclass stores
 * into the protected fields here and reads them back when applying changes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import app.model.ProviderIdentity;
import reauthenticate.ProviderSelectionListener;

public abstract class ComposeStatusBinding extends ViewDataBinding {

    protected ComposeStatusBinding(Object bindingComponent, View view, int number, ComposeView composeView, TextView textView) {
        super(bindingComponent, view, number);
        this.composeView = composeView;
        subtitleView = textView;
    }

    public abstract void setTitle(String varString);

    public abstract void setStatus(ProviderSelectionListener varProviderSelectionListener);

    public abstract void setItems(List<ProviderIdentity> varListProviderIdentity);

    /**
     * loading is a primitive, so unlike the other values it can't be null and starts as false.
     */
    public abstract void setLoading(boolean varBoolean);

    protected String title;
    protected ProviderSelectionListener status;
    protected boolean loading;
    protected List<ProviderIdentity> items;
    public final ComposeView composeView;
    public final TextView subtitleView;
}
