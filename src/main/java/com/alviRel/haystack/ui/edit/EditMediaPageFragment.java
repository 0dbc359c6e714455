/*
 * Shows a page of photo editors and single-line detail editors and passes their events on to the
 * target fragment. setPhotos and setDetails store their lists in fields and rebuild the views at
 * once only while a binding exists. onCreateView rebuilds from those fields, so data set before
 * the view exists, or after it is destroyed, still appears. Photo clicks, detail changes and
 * add-button taps all go through getTargetFragment and are dropped when it does not implement the
 * matching listener.
 */
package com.alviRel.haystack.ui.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alviRel.haystack.R;
import com.alviRel.haystack.databinding.FragmentEditPageMediaBinding;
import com.alviRel.haystack.model.EditableDetail;
import com.alviRel.haystack.utils.ViewUtils;
import com.alviRel.haystack.widget.DetailEditor;
import com.alviRel.haystack.widget.ImageEditor;
import com.alviRel.haystack.widget.SingleLineEditor;

import java.util.Collections;
import java.util.List;

public class EditMediaPageFragment extends Fragment {

    /**
     * Non-null only between onCreateView and onDestroyView; the setters check it to decide whether
     * to refresh now or wait for onCreateView.
     */
    private FragmentEditPageMediaBinding binding;
    /**
     * Last values passed to setPhotos and setDetails, replayed by onCreateView; both start as
     * empty lists, so a view created before any setter call shows no rows.
     */
    List<EditableDetail> photoDetails = Collections.emptyList();
    List<EditableDetail> detailList = Collections.emptyList();
    /**
     * Add-button state from the last setPhotos call: addEnabled picks the add or lock icon, and
     * addHidden hides the button.
     */
    boolean addEnabled = false;
    boolean addHidden = false;

    /**
     * Photo clicks reach the target fragment as onEditableClicked.
     */
    private final ImageEditor.OnPhotoClickedListener photoClickListener = detail ->
        forwardDetailClick(detail);

    /**
     * One listener is shared by every detail editor; it passes changes on and ignores clicks on
     * detail rows.
     */
    private final DetailEditor.OnEditableChangedListener changeListener
        = new DetailEditor.OnEditableChangedListener() {

            @Override
            public void onEditableChanged(EditableDetail editableDetail) {
                // send up the chain
                Fragment parent = getTargetFragment();
                // False when there is no target fragment, since instanceof on null is false, so
                // the change is dropped.
                if( parent instanceof DetailEditor.OnEditableChangedListener) {
                    DetailEditor.OnEditableChangedListener listener
                            = (DetailEditor.OnEditableChangedListener) parent;
                    listener.onEditableChanged(editableDetail);
                }
            }

            @Override
            public void onEditableClicked(EditableDetail editableDetail) { }
        };

    /**
     * Runs when the add-photo button is tapped; does nothing unless the target fragment implements
     * EditMediaListener.
     */
    private void forwardEditRequest() {
        Fragment parent = getTargetFragment();
        if (parent instanceof EditMediaListener) {
            EditMediaListener listener = (EditMediaListener) parent;
            listener.onEditRequested();
        }
    }

    private void forwardDetailClick(EditableDetail editableDetail) {
        // send up the chain
        Fragment parent = getTargetFragment();
        if( parent instanceof DetailEditor.OnEditableChangedListener) {
            DetailEditor.OnEditableChangedListener listener
                = (DetailEditor.OnEditableChangedListener) parent;
            listener.onEditableClicked(editableDetail);
        }
    }

    /**
     * Every detail row is a SingleLineEditor wired to the shared change listener.
     */
    private DetailEditor createDetailEditor(Context context, EditableDetail editableDetail) {
        DetailEditor detailEditor = new SingleLineEditor(context);
        detailEditor.setEditable(editableDetail);
        detailEditor.setOnChangeListener(changeListener);
        return detailEditor;
    }

    /**
     * Update the list of photo editors.
     * @param details List of details to represent.
     */
    private void refreshPhotos(List<EditableDetail> details, boolean addEnabled, boolean hide) {
        // Removes old photo editors but keeps the add button, so new photos can be placed in front
        // of it.
        for( View v : ViewUtils.getChildViews(binding.photoContainer)) {
            if( v != binding.addPhotoButton ) {
                binding.photoContainer.removeView(v);
            }
        }

        for( EditableDetail detail : details) {
            ImageEditor imageEditor = new ImageEditor(binding.photoContainer.getContext());
            imageEditor.setEditable(detail);
            imageEditor.setPhotoListener(photoClickListener);


            // Add photo before add button
            int position = Math.max(binding.photoContainer.getChildCount() - 1, 0);
            // With only the add button present the child count is 1, so the first photo goes to
            // index 0 and the second to index 1, keeping the add button last; max guards an empty
            // container.
            binding.photoContainer.addView(imageEditor, position);
        }

        // When adding is disabled the button still shows, with a lock icon, unless hide is set.
        binding.addPhotoIcon.setImageResource(addEnabled
                ? R.drawable.ic_add_white_24dp
                : R.drawable.ic_lock_white_24dp);

        binding.addPhotoButton.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Update the list of detail rows.
     * @param details List of details to represent.
     */
    private void refreshDetails(List<EditableDetail> details) {
        // cull any detail views that are not part of the
        // new detail set.
        for( View v : ViewUtils.getChildViews(binding.otherContainer)) {
            if( v instanceof DetailEditor) {
                DetailEditor editor = (DetailEditor) v;
                // contains relies on EditableDetail.equals, so an editor survives when its detail
                // equals one in the new list.
                if( !details.contains(editor.getEditable()) ) {
                    binding.otherContainer.removeView(editor);
                }
            }
        }

        // Add or refresh editable fields.
        for( int i=0; i<details.size(); i++ ) {
            EditableDetail detail = details.get(i);

            // get the detail editor from the same position
            // if it matches the detail, refresh it
            // otherwise , create a new one.
            DetailEditor editor = (DetailEditor) binding.otherContainer.getChildAt(i);
            // Editors are matched by position. An equal detail at index i is refreshed in place;
            // otherwise a new editor is inserted at index i.
            if( editor != null && detail.equals(editor.getEditable())) {
                // Passes in the new instance even though it equals the old one, so the editor
                // holds the latest object.
                editor.setEditable(detail);
            } else {
                DetailEditor detailEditor = createDetailEditor(binding.otherContainer.getContext(), detail);
                // Example: editors [A, B] and details [B, A]. At 0, A differs from B, so a new B
                // is inserted, giving [B, A, B]. At 1, A matches and is refreshed. The old B at 2
                // is the extra editor removed below.
                binding.otherContainer.addView(detailEditor, i);
            }
        }

        // Editors pushed past the last detail by insertions are stale, so they are removed.
        int extra = binding.otherContainer.getChildCount() - details.size();
        if( extra > 0 ) {
            binding.otherContainer.removeViews(details.size(), extra);
        }
    }

    public void setPhotos(List<EditableDetail> details, boolean addEnabled, boolean hide) {
        this.photoDetails = details;
        this.addEnabled = addEnabled;
        this.addHidden = hide;
        if( binding != null ) {
            refreshPhotos(details, addEnabled, hide);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEditPageMediaBinding.inflate(inflater,container,false);
        refreshPhotos(photoDetails, addEnabled, addHidden);
        refreshDetails(detailList);
        binding.addPhotoButton.setOnClickListener(v -> forwardEditRequest());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public void setDetails(List<EditableDetail> details) {
        this.detailList = details;
        if( binding != null ) {
            refreshDetails(details);
        }
    }

    /**
     * Implemented by the target fragment to learn that the add-photo button was tapped.
     */
    public interface EditMediaListener {
        void onEditRequested();
    }
}
