/*
 * Binds the sign_in_activity layout, a CoordinatorLayout root, to ten child references. Seven are
 * plain views: the header, content container, sign-in button, email field and its layout, progress
 * bar and toolbar. The other three are nested bindings built from included sub-layouts. inflate
 * creates the tree detached, optionally attaches it, and calls bind. bind resolves the children in
 * a fixed order, wraps the two subtitle includes with SubtitleBinding.bind and the end button with
 * the data-binding ClickableButtonBinding.bind, and throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alviRel.haystack.ui.signIn.HeaderLayout;
import app.resources3.LayoutIds;
import app.resources3.ResourceIds;

public final class SignInActivityBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final SubtitleBinding errorBinding;

    @NonNull
    public final HeaderLayout header;

    @NonNull
    public final Button signInButton;

    /**
     * Unlike the other nested bindings this is a ViewDataBinding, so a listener given to
     * setClickListener reaches the view on its next binding pass.
     */
    @NonNull
    public final ClickableButtonBinding buttonBinding;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputEditText emailInput;

    /**
     * Reuses the SubtitleBinding type for the info_layout include, so it exposes the same members
     * as errorBinding.
     */
    @NonNull
    public final SubtitleBinding layoutInfo;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Toolbar toolbar;

    private SignInActivityBinding(@NonNull CoordinatorLayout rootView,
            @NonNull SubtitleBinding errorBinding,
            @NonNull ClickableButtonBinding buttonBinding, @NonNull HeaderLayout header,
            @NonNull LinearLayout content, @NonNull Button signInButton,
            @NonNull TextInputEditText emailInput, @NonNull TextInputLayout emailLayout,
            @NonNull ProgressBar progressBar, @NonNull SubtitleBinding layoutInfo,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.errorBinding = errorBinding;
        this.header = header;
        this.signInButton = signInButton;
        this.buttonBinding = buttonBinding;
        this.content = content;
        this.emailLayout = emailLayout;
        this.emailInput = emailInput;
        this.layoutInfo = layoutInfo;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static SignInActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; attaching afterwards keeps bind's input the layout root in
        // both cases, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(LayoutIds.sign_in_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignInActivityBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its id.
        int id;
        missingId: {
            id = ResourceIds.error_layout;
            View errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }
            // Built right after the include's root is found, before the remaining ids are checked.
            SubtitleBinding errorBinding = SubtitleBinding.bind(errorView);

            id = ResourceIds.end_circle_button;
            View endCircleButton = ViewBindings.findChildViewById(rootView, id);
            if (endCircleButton == null) {
                break missingId;
            }
            // Looks up the data-binding implementation registered for clickable_button and binds
            // it to the found view.
            ClickableButtonBinding buttonBinding = ClickableButtonBinding.bind(endCircleButton);

            id = ResourceIds.header;
            HeaderLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ResourceIds.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = ResourceIds.sign_in_button;
            Button signInButton = ViewBindings.findChildViewById(rootView, id);
            if (signInButton == null) {
                break missingId;
            }

            id = ResourceIds.email_input;
            // email_input is checked before email_layout; the order only decides which id is
            // reported when several are missing.
            TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = ResourceIds.email_layout;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = ResourceIds.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.info_layout;
            View layoutInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutInfo == null) {
                break missingId;
            }
            // The trailing underscore keeps the binding apart from the raw layoutInfo view found
            // just above.
            SubtitleBinding layoutInfo_ = SubtitleBinding.bind(layoutInfo);

            id = ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The constructor takes its arguments in a different order from the lookups; header
            // comes after buttonBinding here.
            return new SignInActivityBinding((CoordinatorLayout) rootView, errorBinding,
                    buttonBinding, header, content, signInButton, emailInput, emailLayout,
                    progressBar, layoutInfo_, toolbar);
        }
        // Example: if only the toolbar is missing, every earlier lookup passes, id holds
        // ResourceIds.toolbar, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
