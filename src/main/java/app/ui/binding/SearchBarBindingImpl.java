/*
 * Keeps the search_bar views in step with a NoteViewModel in both directions: executeBindings
 * copies the view model's personal note into the search field, and a text watcher copies typed
 * text back. Changes are tracked as bits in dirtyFlags (0x1 personal-note field, 0x2 view model,
 * 0x4 full rebind) and are applied on the next executeBindings pass. Clicks on the clear button
 * reach onClicked, which calls observeDictation on the current view model.
 */
package app.ui.binding;

import app.ui.carddetails.NoteViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.alviRel.haystack.generated.callback.OnClickListener;
import app.resources3.ResourceIds;

  public class SearchBarBindingImpl extends SearchBarBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps the IDs of views that have no binding expression to slots in the array from
     * mapBindings: searchContainer to slot 3 and searchHint to slot 4.
     */
    private static final SparseIntArray sViewsWithIds;

    private long dirtyFlags = -1L;

    private final CardView cardView;

    private final View.OnClickListener clearButtonClickListener;

    // Writes the text typed into the search field back to the view model.
    private InverseBindingListener searchInputandroidTextAttrChanged = new InverseBindingListener() {
      public void onChange() {
        String s = TextViewBindingAdapter.getTextString(searchInput);
        NoteViewModel v = viewModel;
        if (v != null) {
          ObservableField<String> o = v.getPersonalNote();
          if (o != null) {
            o.set(s);
          }
        }
      }
    };

    static {
      ViewDataBinding.IncludedLayouts includedLayouts = null;
      sIncludes = includedLayouts;
      SparseIntArray sparseIntArray = new SparseIntArray();
      sViewsWithIds = sparseIntArray;
      sparseIntArray.put(ResourceIds.searchContainer, 3);
      sparseIntArray.put(ResourceIds.searchHint, 4);
    }

    public SearchBarBindingImpl(DataBindingComponent bindingComponent, View root) {
      // mapBindings fills five slots: 0 the CardView, 1 the clear button, 2 the search field, 3
      // the container and 4 the hint. These match the casts in the private constructor.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SearchBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // localFieldCount 1 reserves the single observable slot, 0, which executeBindings uses for
      // the personal-note field.
      super(bindingComponent, root, 1
          , (RelativeLayout) bindings[3], (TextView) bindings[4]
          , (ImageButton) bindings[1], (EditText) bindings[2]
          );
      this.cardView = (CardView) bindings[0];
      this.cardView.setTag(null);
      this.clearButton.setTag(null);
      this.searchInput.setTag(null);
      setRootTag(root);
      // Source ID 1 is passed to onClicked, which ignores it because this is the only click
      // listener.
      this.clearButtonClickListener = new OnClickListener(this, 1);
      // Leaves only the 0x4 bit set, so the first executeBindings attaches the listeners and sets
      // the text.
      invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
      synchronized(this) {
          if (dirtyFlags != 0) {
              return true;
          }
      }
      return false;
    }

    @Override
    public void invalidateAll() {
      synchronized(this) {
          dirtyFlags = 0x4L;
      }
      requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
        case 0 :
            return onChangeSearchText((ObservableField<String>) object, fieldId);
      }
      return false;
    }
    /**
     * Sets bit 0x1 only for fieldId 0. The value itself is re-read from the view model in
     * executeBindings rather than taken from this argument.
     */
    private boolean onChangeSearchText(ObservableField<String> SearchText, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
      return false;
    }

    @Override
    public final void onClicked(int sourceId, View callbackArg_0) {
      NoteViewModel viewModel = this.viewModel;
      if (viewModel != null) {
        viewModel.observeDictation();
      }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
      // 14 is the viewModel variable, the one setViewModel notifies.
      if (14 == variableId) {
        setViewModel((NoteViewModel) variable);
        return true;
      }
      return false;
    }

    @Override
    public void setViewModel(NoteViewModel Viewmodel) {
      this.viewModel = Viewmodel;
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(14);
      super.requestRebind();
    }

    @Override
    protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
      }
      ObservableField<String> viewModelPersonalNote2 = null;
      String viewModelPersonalNote2Get = null;
      NoteViewModel viewModel = this.viewModel;

      // Mask 0x7 covers all three bits, so any change re-registers slot 0 on the current
      // personal-note field, moving observation off a field from a replaced view model, and
      // re-reads its value. With no view model, the text becomes null.
      if ((dirtyFlags & 0x7L) != 0) {
            viewModelPersonalNote2 = (viewModel != null) ? viewModel.getPersonalNote() : null;
            updateRegistration(0, viewModelPersonalNote2);

          viewModelPersonalNote2Get = (viewModelPersonalNote2 != null) ? viewModelPersonalNote2.get() : null;
        }
      // Listeners are attached only on a full rebind, so they are set once after construction or
      // after invalidateAll.
      if ((dirtyFlags & 0x4L) != 0) {
        this.clearButton.setOnClickListener(clearButtonClickListener);
          TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, this.searchInputandroidTextAttrChanged);
      }
      if ((dirtyFlags & 0x7L) != 0) {
          TextViewBindingAdapter.setText(this.searchInput, viewModelPersonalNote2Get);
      }
    }
}
