/*
 * Binds an EditDetailsPageFragment to the views inside a source view. The constructor looks up
 * each required view by id, stores most of them in the fragment's fields, and attaches debounced
 * click listeners that call fragment methods. It also reads one dimension resource into the
 * fragment. unbind reverses this by nulling the fragment's view fields and detaching every
 * listener. It works only once: a second call throws.
 */
package com.alviRel.haystack.ui.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;
import com.alviRel.haystack.widget.EditBasicCardView;

public class EditDetailsPageFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fragment's fields; set to null on unbind, which marks the
     * bindings as cleared.
     */
    private EditDetailsPageFragment target;

    /**
     * These four views are kept only so unbind can detach their listeners, since the two add
     * buttons are not stored on the fragment at all.
     */
    private View premiumPromptView;
    private View dashboardPromptView;
    private View addContactInfoButtonView;
    private View addSocialButtonView;

    public EditDetailsPageFragment_ViewBinding(final EditDetailsPageFragment target, View source) {
        this.target = target;

        View view;
        // A missing id makes the lookup fail at bind time; the quoted text names the field or
        // method for that error message.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", EditBasicCardView.class);
        view = Utils.findRequiredView(source, R.id.premium_prompt, "field 'premiumPrompt' and method 'showPremiumPage'");
        target.premiumPrompt = view;
        premiumPromptView = view;
        // The debouncing listener suppresses rapid repeat clicks before forwarding to the fragment
        // method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPremiumPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.dashboard_prompt, "field 'dashboardPrompt' and method 'gotoDashboard'");
        target.dashboardPrompt = view;
        dashboardPromptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoDashboard();
            }
        });
        target.basicsContainer = Utils.findRequiredViewAsType(source, R.id.basicsContainer, "field 'basicsContainer'", ViewGroup.class);
        target.contactContainer = Utils.findRequiredViewAsType(source, R.id.contactInfoContainer, "field 'contactContainer'", ViewGroup.class);
        target.socialContainer = Utils.findRequiredViewAsType(source, R.id.socialContainer, "field 'socialContainer'", ViewGroup.class);
        target.addContactInfoIcon = Utils.findRequiredViewAsType(source, R.id.addContactInfoIcon, "field 'addContactInfoIcon'", ImageView.class);
        target.addContactInfoText = Utils.findRequiredViewAsType(source, R.id.addContactInfoText, "field 'addContactInfoText'", TextView.class);
        // This view is bound only for its click handler, so no fragment field is assigned.
        view = Utils.findRequiredView(source, R.id.addContactInfoButton, "method 'addContactInfo'");
        addContactInfoButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addContactInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.addSocialButton, "method 'addSocial'");
        addSocialButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addSocial();
            }
        });

        // getDimension returns the resource converted to pixels as a float, so the value depends
        // on the device's display metrics.
        target.cardElevation = source.getContext().getResources().getDimension(R.dimen.gold);
    }

    @Override
    public void unbind() {
        EditDetailsPageFragment target = this.target;
        // Guards against unbinding twice, when the fragment reference is already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardView = null;
        target.premiumPrompt = null;
        target.dashboardPrompt = null;
        target.basicsContainer = null;
        target.contactContainer = null;
        target.socialContainer = null;
        target.addContactInfoIcon = null;
        target.addContactInfoText = null;

        // Clearing the listeners drops the anonymous classes' captured fragment reference, so
        // views that outlive the fragment stop holding it.
        premiumPromptView.setOnClickListener(null);
        premiumPromptView = null;
        dashboardPromptView.setOnClickListener(null);
        dashboardPromptView = null;
        addContactInfoButtonView.setOnClickListener(null);
        addContactInfoButtonView = null;
        addSocialButtonView.setOnClickListener(null);
        addSocialButtonView = null;
    }
}
