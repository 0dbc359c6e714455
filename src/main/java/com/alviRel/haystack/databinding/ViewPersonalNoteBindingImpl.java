/*
 * Two-way binds the note EditText to the view model's observable note field and sends
 * action-button clicks to the view model's startDictation. Pending work is tracked in the
 * dirtyFlags bitmask: 0x1 means the note field changed, 0x2 means a new view model was set and 0x4
 * means first-time setup. setViewModel, onNoteFieldChange and H set these bits under a lock. r
 * takes and clears them, then pushes the current note into the EditText and installs listeners
 * where needed. Typed text flows back the other way through noteInverseBindingListener into the
 * same field.
 */
package com.alviRel.haystack.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.alviRel.haystack.R;
import com.alviRel.haystack.generated.callback.OnClickListener;

public class ViewPersonalNoteBindingImpl extends ViewPersonalNoteBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that only carry ids take fixed slots 3 and 4 in the array that mapBindings fills;
        // slots 0 to 2 hold the card root, action button and note text, matching the casts in the
        // private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ItemInformationNotesLayout, 3);
        sViewsWithIds.put(R.id.info_card_title, 4);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers

    private InverseBindingListener noteInverseBindingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.note.get()
            String viewModelNoteGet = TextViewBindingAdapter.getTextString(noteText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.alviRel.haystack.ui.cardDetails.PersonalNoteCardViewModel viewModel = mViewModel;
            // viewModel.note != null
            boolean viewModelNoteJavaLangObjectNull = false;
            // viewModel.note
            androidx.databinding.ObservableField<java.lang.String> viewModelNote = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNote = viewModel.getNote();

                viewModelNoteJavaLangObjectNull = (viewModelNote) != (null);
                if (viewModelNoteJavaLangObjectNull) {




                    viewModelNote.set(((java.lang.String) (viewModelNoteGet)));
                }
            }
        }
    };

    /**
     * Bits: 0x1 note changed, 0x2 view model set, 0x4 setup. The initial -1 is overwritten with
     * 0x4 by the call to H during construction.
     */
    private long dirtyFlags = -1L;
    public ViewPersonalNoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the length of the bindings array, covering slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewPersonalNoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, namely the note field, which r registers at
        // index 0.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.EditText) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // mapBindings has already used the layout tags to locate these views, so the tags are
        // cleared here.
        this.mboundView0.setTag(null);
        this.actionButton.setTag(null);
        this.noteText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Invalidate
        H();
    }

    @Override
    public void H() {
        synchronized(this) {
                // Assigns instead of ORing, replacing pending bits with 0x4; since 0x4 also falls
                // inside the 0x7 mask in r, the setup pass writes the note text too.
                dirtyFlags = 0x4L;
        }
        Q();
    }

    @Override
    public boolean E() {
        synchronized(this) {
            // True while any bit is pending, whatever its kind.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            // Index 0 is the only local field, the note field registered in r via
            // updateRegistration(0, ...).
            case 0 :
                return onNoteFieldChange((androidx.databinding.ObservableField<java.lang.String>) variable, fieldId);
        }
        return false;
    }
    private boolean onNoteFieldChange(androidx.databinding.ObservableField<java.lang.String> ViewModelNote, int fieldId) {
        // 0 is the "all properties" field id
        if (fieldId == 0) {
            synchronized(this) {
                    // ORed so that bits already pending, such as 0x2 from setViewModel, are kept.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.alviRel.haystack.ui.cardDetails.PersonalNoteCardViewModel Viewmodel) {
        this.mViewModel = Viewmodel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.Q();
    }
    @Override
    protected void r() {
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // read viewModel.note
        androidx.databinding.ObservableField<java.lang.String> viewModelNote = null;
        // viewModel
        com.alviRel.haystack.ui.cardDetails.PersonalNoteCardViewModel viewModel = mViewModel;
        // read viewModel.note.get()
        java.lang.String viewModelNoteGet = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.note != null
        boolean viewModelNoteJavaLangObjectNull = false;

        // 0x7 matches any of the three bits. For example, 0x1 alone rereads note.get(), while 0x2
        // also fetches the note field from the new view model.
        if ((dirtyFlags & 0x7L) != 0) {
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNote = viewModel.getNote();
            }
            // Points local field 0 at the current note field, or at null, so later changes come
            // from this field and not from one held by an earlier view model.
            updateRegistration(0, viewModelNote);

            viewModelNoteJavaLangObjectNull = (viewModelNote) != (null);
            if (viewModelNoteJavaLangObjectNull) {



                viewModelNoteGet = viewModelNote.get();
            }
        }
        // Listeners are installed only on the setup pass, not on every data change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.actionButton.setOnClickListener(mCallback1);
            // The inverse listener is the only non-null argument, so text edits notify
            // noteInverseBindingListener.
            TextViewBindingAdapter.setTextWatcher(this.noteText, null, null, null, noteInverseBindingListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // viewModelNoteGet is null here when there is no view model, no note field, or no
            // value in the field.
            TextViewBindingAdapter.c(this.noteText, viewModelNoteGet);
        }
    }
    // callback impls
    @Override
    public final void onClicked(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.alviRel.haystack.ui.cardDetails.PersonalNoteCardViewModel viewModel = mViewModel;



        // A click with no view model set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.startDictation();
        }
    }
}
