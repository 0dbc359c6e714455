/*
 * Data-binding class for a card item layout with a title and an image, built on
 * ImageTextItemBinding. The public constructor maps the layout's views into three slots and hands
 * the image and title up to the base class. It declares no variables and no observed fields, so
 * setVariable and onFieldChange always return false, and executeBindings only clears the dirty
 * flag that invalidateAll sets.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources3.ResourceIds;

@SuppressWarnings("all")
public class CardItemBinding extends ImageTextItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsIdMap;

    static {
        viewsIdMap = new SparseIntArray();
        // Slot 1 holds the title and slot 2 the image; slot 0 is filled by the card itself and
        // needs no id entry.
        viewsIdMap.put(ResourceIds.card_title, 1);
        viewsIdMap.put(ResourceIds.card_image, 2);
    }

    private final CardView card;

    public CardItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includes, viewsIdMap));
    }

    private CardItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero observed fields; slot 2 goes up as the image and slot 1 as the title, matching the
        // id map.
        super(bindingComponent, view, 0, (ImageView) bindings[2], (TextView) bindings[1]);
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag, and it keeps hasPendingBindings true until executeBindings
            // clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int setVariableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = -1;
}
