/*
 * Binds the note editor layout. inflate builds it unattached and adds it to a parent when asked.
 * bind checks for the card and the text field before wrapping them with the ScrollView root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.alviRel.haystack.widget.BasicCardView;

import androidx.viewbinding.ViewBindings;
import app.resources3.LayoutIds;
import app.resources3.ResourceIds;

public final class NoteEditorBinding {

    public static NoteEditorBinding bind(View view) {

        // i tracks the ID being looked up so the exception below can name the one that came back
        // null. note_card is checked first, so when both are missing the message names it.
        int i = ResourceIds.note_card;
        BasicCardView basicCardView = (BasicCardView) ViewBindings.findChildViewById(view, i);

        if (basicCardView != null) {
            i = ResourceIds.note_text;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
            if (editText != null) {
                // The ScrollView cast happens only after both lookups succeed; any other root type
                // throws ClassCastException here.
                return new NoteEditorBinding((ScrollView) view, basicCardView, editText);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static NoteEditorBinding inflate(LayoutInflater layoutInflater) {
        // No parent and no attaching, so the returned root has no parent.
        return inflate(layoutInflater, null, false);
    }

    public static NoteEditorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(LayoutIds.note_editor, viewGroup, false);
        // Adding needs a non-null viewGroup when attachToParent is true.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private NoteEditorBinding(ScrollView scrollView, BasicCardView basicCardView, EditText editText) {
        rootView = scrollView;
        cardView = basicCardView;
        this.editText = editText;
    }

    public final BasicCardView cardView;
    public final EditText editText;
    private final ScrollView rootView;

    public ScrollView getRoot() {
        return rootView;
    }
}
