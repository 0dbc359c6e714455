package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.widget.BasicCardView;

import app.resources3.ResourceIds;

/**
 * Data binding for the summary layout with no bound variables. Views are mapped into a nine-slot
 * array, and six of them go to AbstractCardBinding.
 */
public class ItemSummaryBindingImpl extends AbstractCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    // Additional views with Ids
    private static final SparseIntArray sViewsWithIds;

    // Store the bindings and load them in fields
    @NonNull
    private final LinearLayout headerLayout;

    @NonNull
    private final LinearLayout footerLayout;

    @Nullable
    private final ButtonBarBinding includedBinding;

    // Maps view ids to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 0 to 2 hold the two linear layouts and the included layout, so mapped ids start
        // at 3.
        sViewsWithIds.put(ResourceIds.entry_card_view, 3);
        sViewsWithIds.put(ResourceIds.label_text,4);
        sViewsWithIds.put(ResourceIds.item_title_text,5);
        sViewsWithIds.put(ResourceIds.loading_bar,6);
        sViewsWithIds.put(ResourceIds.btn_sign_in,7);
        sViewsWithIds.put(ResourceIds.action_btn_1,8);
    }

    // Dirty flags of the pending bindings
    private long dirtyFlags = -1L;

    public ItemSummaryBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 9 covers indices 0 through 8, all read in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * {@hide}
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * {@hide}
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * {@hide}
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * {@hide}
     */
    @Override
    protected void executeBindings() {
        // Nothing to bind; only clears the dirty flags
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * Creates the binding from the views mapped out of the layout
     * @param bindingComponent
     * @param root
     * @param bindings
     */
    private ItemSummaryBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Order follows the AbstractCardBinding parameters: primary button 8, secondary button 7,
        // card 3, title 5, progress bar 6, message 4.
        super(bindingComponent, root, 0,
                (Button) bindings[8],
                (Button) bindings[7],
                (BasicCardView) bindings[3],
                (TextView) bindings[5],
                (ProgressBar) bindings[6],
                (TextView) bindings[4]
                );

        this.headerLayout = (LinearLayout) bindings[0];

        // Clear the root layout tag
        this.headerLayout.setTag(null);

        this.footerLayout = (LinearLayout) bindings[1];
        this.footerLayout.setTag(null);

        // The included layout may be absent
        Object bindingguy = bindings[2];

        // bindings[2] may be null, in which case includedBinding stays null.
        this.includedBinding = bindingguy !=null ?
                ButtonBarBinding.bind((View)bindingguy)
                : null;



        // Tag the root view with this binding
        setRootTag(root);

        // dirtyFlags already starts at -1. This call also schedules the first rebind.
        invalidateAll();

    }

}
