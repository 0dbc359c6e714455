/*
 * Finds the submit button, name field and hint inside an inflated footer layout and holds them as
 * typed fields. bind is the only way to build one, and it fails fast when any of the three views
 * is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBindings;

  public final class FooterBinding {
    private final LinearLayout rootView;
    public final Button submitButton;
    public final EditText nameInput;
    public final TextView hint;

    private FooterBinding(LinearLayout rootView, Button submitButton, EditText nameInput, TextView hint) {
      this.rootView = rootView;
      this.submitButton = submitButton;
      this.nameInput = nameInput;
      this.hint = hint;
    }

    public LinearLayout getRoot() {
      return rootView;
    }

    public static FooterBinding bind(View view) {
      int id;
      // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
      // naming the first view that was not found, and the exception message below reports that ID.
      missingId: {
        id = ResourceIds.submitButton;
        Button submitButton = (Button) ViewBindings.findChildViewById(view, id);
        if (submitButton == null) {
          break missingId;
        }

        id = ResourceIds.nameInput;
        EditText nameInput = (EditText) ViewBindings.findChildViewById(view, id);
        if (nameInput == null) {
          break missingId;
        }

        id = ResourceIds.hint;
        TextView hint = (TextView) ViewBindings.findChildViewById(view, id);
        if (hint == null) {
          break missingId;
        }

        // The root view itself must be a LinearLayout, or this cast throws ClassCastException.
        return new FooterBinding((LinearLayout) view, submitButton, nameInput, hint);
      }
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
