/*
 * Binds the five child views of a form layout (label, spinner, action button, input and error
 * text) to typed fields in one pass. bind checks them in a fixed order and throws on the first one
 * that is missing, so a returned FormBinding never holds a null view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class FormBinding {
    private final LinearLayout rootView;
    public final TextView label;
    public final Spinner spinner;
    public final Button actionButton;
    public final EditText input;
    public final TextView errorText;

    private FormBinding(LinearLayout rootView, TextView label, Spinner spinner, Button actionButton, EditText input, TextView errorText) {
        this.rootView = rootView;
        this.label = label;
        this.spinner = spinner;
        this.actionButton = actionButton;
        this.input = input;
        this.errorText = errorText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FormBinding bind(View view) {
        int id;
        // id is overwritten before every lookup, so on a break it still holds the ID that failed.
        // For example, if label and spinner are found but actionButton is not, the message names
        // actionButton's resource.
        missingId: {
            id = ResourceIds.label;
            TextView label = (TextView) ViewBindings.findChildViewById(view, id);
            if (label == null) {
                break missingId;
            }

            id = ResourceIds.spinner;
            Spinner spinner = (Spinner) ViewBindings.findChildViewById(view, id);
            if (spinner == null) {
                break missingId;
            }

            id = ResourceIds.actionButton;
            Button actionButton = (Button) ViewBindings.findChildViewById(view, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.input;
            EditText input = (EditText) ViewBindings.findChildViewById(view, id);
            if (input == null) {
                break missingId;
            }

            id = ResourceIds.errorText;
            TextView errorText = (TextView) ViewBindings.findChildViewById(view, id);
            if (errorText == null) {
                break missingId;
            }

            return new FormBinding((LinearLayout) view, label, spinner, actionButton, input, errorText);
        }
        // getResourceName turns the integer ID back into its full resource name, so the message
        // shows a readable name instead of a number.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
