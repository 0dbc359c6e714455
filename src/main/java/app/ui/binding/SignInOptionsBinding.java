/*
 * Binds the sign_in_options layout, a LinearLayout root holding a heading, two plain divider
 * views, a label, a RadioGroup with three radio buttons, a GridLayout and a footer text. inflate
 * builds the tree detached, attaches it on request and calls bind. bind resolves all ten children
 * in a fixed order and, at the first lookup that returns null, throws a NullPointerException
 * naming that resource. The object then exposes each view as a final public field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;

public final class SignInOptionsBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as a plain View, so any widget carrying the divider id satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView heading;

    @NonNull
    public final TextView label;

    @NonNull
    public final GridLayout optionGrid;

    @NonNull
    public final RadioGroup optionGroup;

    /**
     * Field names follow position, not ids: optionOne holds rangeAll, optionTwo holds
     * rangeLast30Days and optionThree holds rangeCustom.
     */
    @NonNull
    public final RadioButton optionOne;

    @NonNull
    public final RadioButton optionThree;

    @NonNull
    public final RadioButton optionTwo;

    /**
     * Parameter order differs from field declaration order; bind passes the views in its lookup
     * order.
     */
    private SignInOptionsBinding(@NonNull LinearLayout rootView, @NonNull TextView heading,
            @NonNull View divider, @NonNull View separator, @NonNull TextView label,
            @NonNull RadioButton optionOne, @NonNull RadioButton optionTwo,
            @NonNull RadioButton optionThree, @NonNull RadioGroup optionGroup,
            @NonNull GridLayout optionGrid, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.heading = heading;
        this.divider = divider;
        this.separator = separator;
        this.label = label;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionGroup = optionGroup;
        this.optionGrid = optionGrid;
        this.footerText = footerText;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Creates the view with no parent, so nothing is attached and the root gets no parent layout
     * params.
     */
    @NonNull
    public static SignInOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignInOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view afterwards means inflate returns the layout root
        // itself, which is what bind expects; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(LayoutIds.sign_in_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignInOptionsBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        missingId: {
            id = ResourceIds.heading;
            TextView heading = ViewBindings.findChildViewById(rootView, id);
            if (heading == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = ResourceIds.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = ResourceIds.rangeAll;
            // findChildViewById searches the whole subtree under the root, so the radio buttons
            // are found whether or not they sit directly inside option_group.
            RadioButton optionOne = ViewBindings.findChildViewById(rootView, id);
            if (optionOne == null) {
                break missingId;
            }

            id = ResourceIds.rangeLast30Days;
            RadioButton optionTwo = ViewBindings.findChildViewById(rootView, id);
            if (optionTwo == null) {
                break missingId;
            }

            id = ResourceIds.rangeCustom;
            RadioButton optionThree = ViewBindings.findChildViewById(rootView, id);
            if (optionThree == null) {
                break missingId;
            }

            id = ResourceIds.option_group;
            // The group is looked up after its buttons, so a layout missing both reports the first
            // missing button id and not option_group.
            RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
            if (optionGroup == null) {
                break missingId;
            }

            id = ResourceIds.option_grid;
            GridLayout optionGrid = ViewBindings.findChildViewById(rootView, id);
            if (optionGrid == null) {
                break missingId;
            }

            id = ResourceIds.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless the layout's top element is a
            // LinearLayout.
            return new SignInOptionsBinding((LinearLayout) rootView, heading, divider, separator,
                    label, optionOne, optionTwo, optionThree, optionGroup, optionGrid, footerText);
        }
        // Example: with heading and divider present but separator absent, the third check breaks
        // out with id set to ResourceIds.separator, and getResourceName turns it into a readable
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
