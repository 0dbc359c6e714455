/*
 * Shows progress while signing in through an external identity provider and relays the presenter's
 * outcomes to the host activity. The provider and any earlier IdpResponse travel in the fragment
 * arguments into ProviderSignInModule, whose component injects analytics and the Google and
 * Facebook providers. setComponent then attaches this fragment to the Facebook provider, onDestroy
 * detaches it, and activity results are forwarded to it. Navigation and password errors go to the
 * ProviderSignInRouter activity. Permission, missing-email and general errors appear as dialogs,
 * and dismissing them retries sign-in or closes the view.
 */
package com.alviRel.haystack.ui.signIn.providerSignIn;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.alviRel.haystack.R;
import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.databinding.FragmentProviderSignInBinding;
import com.alviRel.haystack.model.Provider;
import com.alviRel.haystack.ui.common.BasePresenterFragment;
import com.alviRel.haystack.ui.common.PresenterBundle;
import com.alviRel.haystack.ui.common.PresenterBundleUtils;
import common.FragmentAnimations;
import common.BackPressHandler;
import com.alviRel.haystack.ui.signIn.SignInComponent;
import common.StatusBarExemptFragment;
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;
import com.alviRel.haystack.ui.signIn.providers.IdpResponse;
import com.alviRel.haystack.utils.DialogUtils;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.WindowUtils;

public class ProviderSignInFragment
        extends BasePresenterFragment<ProviderSignInPresenter.ProviderSignInView, ProviderSignInPresenter, ProviderSignInComponent>
        implements ProviderSignInPresenter.ProviderSignInView, StatusBarExemptFragment, BackPressHandler {
    /**
     * This field and the two below are package-visible so ProviderSignInFragment_MembersInjector
     * can assign them.
     */
    Analytics analytics;
    GoogleProvider googleProvider;
    /**
     * Attached to this fragment from setComponent until onDestroy; onActivityResult dereferences
     * it, so injection must already have happened.
     */
    FacebookProvider facebookProvider;
    /**
     * Set in onCreateView and cleared in onDestroyView; setIcon, setProviderName, setColors and
     * onCreateAnimation depend on it.
     */
    private FragmentProviderSignInBinding binding;

    public static ProviderSignInFragment newInstance(Provider provider) {
        // Starts a flow with no earlier provider response.
        return newInstance(provider, null);
    }

    public static ProviderSignInFragment newInstance(
            Provider provider,
            IdpResponse previousIdpResponse) {
        // Rejects a null provider; a null previousIdpResponse is stored as given.
        GeneralUtils.checkNotNull(provider, "provider was null");

        ProviderSignInFragment fragment = new ProviderSignInFragment();
        Bundle args = new Bundle();
        // These keys must match the ones createComponent reads back.
        args.putSerializable("provider", provider);
        args.putParcelable("previousIdpResponse", previousIdpResponse);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Checks the host against ProviderSignInRouter, the type that getRouter casts getActivity
        // to.
        GeneralUtils.checkIsInstance(ProviderSignInRouter.class, getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, goes to the Facebook provider; no other
        // provider receives results here.
        facebookProvider.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentProviderSignInBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the fragment so the Facebook provider no longer refers to a destroyed fragment.
        facebookProvider.setFragment(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    protected ProviderSignInComponent createComponent(Bundle savedInstanceState) {
        PresenterBundle presenterBundle = PresenterBundleUtils.getPresenterBundle(savedInstanceState);

        // A recreated fragment gets the same arguments plus its saved presenter bundle, which the
        // module passes to the presenter's restoreState.
        return getComponent(SignInComponent.class)
                .providerSignInComponentBuilder()
                .module(new ProviderSignInModule(
                        presenterBundle,
                        (Provider) requireArguments().getSerializable("provider"),
                        (IdpResponse) requireArguments().getParcelable("previousIdpResponse")))
                .build();
    }

    @Override
    protected void setComponent(ProviderSignInComponent component) {
        // Must come first: facebookProvider is null until inject assigns it, and the next call
        // uses it.
        component.inject(this);

        /* Facebook needs a fragment so requires some special treatment */
        facebookProvider.setFragment(this);
    }

    @Override
    protected ProviderSignInPresenter.ProviderSignInView getPresenterView() {
        return this;
    }

    // - Router

    @Override
    public void showProviderSignIn(Provider provider, IdpResponse previousIdpResponse) {
        getRouter().navigateToProviderSignIn(provider, previousIdpResponse);
    }

    @Override
    public void showEmailSignIn(Provider provider, IdpResponse previousIdpResponse) {
        getRouter().navigateToEmailSignIn(provider, previousIdpResponse);
    }

    @Override
    public void showNoEmailPermission(String providerName) {
        // Dismissing this dialog, by any means, makes the presenter retry sign-in.
        DialogUtils
                .showMessageDialog(getContext(),
                        null,
                        getString(R.string.sign_in_error_email_permission, providerName))
                .setOnDismissListener(this::onPermissionDismissed);
    }

    private void onPermissionDismissed(DialogInterface dialog) {
        presenter.retrySignIn();
    }

    @Override
    public void showEmailMissing(String providerName) {
        // Unlike the permission case, dismissing this dialog closes the view instead of retrying.
        DialogUtils
                .showMessageDialog(getContext(),
                        null,
                        getString(R.string.sign_in_error_no_email, providerName))
                .setOnDismissListener(this::onEmailMissingDismissed);
    }

    private void onEmailMissingDismissed(DialogInterface dialog) {
        presenter.closeView();
    }

    @Override
    public void showError(Throwable error) {
        // Shows the throwable's message with no title; dismissing it closes the view.
        DialogUtils.showMessageDialog(getContext(),
                null,
                error.getMessage()).setOnDismissListener(this::onErrorDismissed);
    }

    private void onErrorDismissed(DialogInterface dialog) {
        presenter.closeView();
    }

    @Override
    public void showPasswordError(String error) {
        getRouter().showPasswordError(error);
    }

    @Override
    public void close() {
        // Closing goes through the router instead of popping locally, so the activity decides
        // where back leads.
        getRouter().navigateBack();
    }

    @Override
    public void setIcon(int iconResId) {
        binding.providerIcon.setImageResource(iconResId);
    }

    @Override
    public void setProviderName(String providerName) {
        binding.signingInSubtitle.setText(
                getString(R.string.provider_sign_in_with_provider_name, providerName));
    }

    @Override
    public void setColors(int colorPrimary, int colorPrimaryDark) {
        // The toolbar and progress spinner take the primary color and the status bar takes the
        // dark variant.
        binding.toolbar.setBackgroundColor(colorPrimary);
        WindowUtils.applyStatusBarColor(getActivity(), colorPrimaryDark);
        binding.progressBar.setIndeterminateTintList(ColorStateList.valueOf(colorPrimary));
    }

    @Override
    public boolean onBackPressed() {
        // Returns true with no action, so the press is reported as handled on this screen.
        return true;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return FragmentAnimations.createAnimation(this, binding.toolbar, enter, nextAnim);
    }

    private ProviderSignInRouter getRouter() {
        // Cast with no check here, relying on the check in onActivityCreated; getActivity returns
        // null when the fragment is detached.
        return (ProviderSignInRouter) getActivity();
    }

    public interface ProviderSignInRouter {
        void navigateToProviderSignIn(
                Provider provider,
                IdpResponse previousIdpResponse);

        void navigateToEmailSignIn(
                Provider provider,
                IdpResponse previousIdpResponse);

        void showPasswordError(String error);

        void navigateBack();
    }
}
