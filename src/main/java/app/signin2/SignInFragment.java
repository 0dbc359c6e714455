/*
 * Shows one identity provider's sign-in screen, with a toolbar, title, logo and progress bar
 * themed by the presenter, plus dialogs for errors and account conflicts. newInstance packs the
 * provider and an optional earlier IdpResponse into the arguments, and createComponent reads them
 * back into a SignInModule. injectComponent fills the provider fields and attaches
 * FacebookProvider and MicrosoftProvider to this fragment and its activity until onDestroy. The
 * presenter drives the screen through the SignInView methods, and each outcome goes to the hosting
 * activity. Dialog dismissals feed back into the presenter as retry or cancel.
 */
package app.signin2;

import app.model.ProviderIdentity;

import mvp.Bundle2;
import mvp.MvpFragment;
import mvp.PresenterStateRestorer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.google.firebase.auth.FirebaseAuth;
import com.alviRel.haystack.ui.signIn.providers.IdpResponse;
import com.alviRel.haystack.ui.signIn.providers.ProviderID;
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;
import com.alviRel.haystack.ui.signIn.providers.MicrosoftProvider;

import common.BackPressHandler;
import common.StatusBarExemptFragment;
import common.FragmentAnimations;
import common.InjectorBuilder;

import app.util2.AvatarCoverHelper;
import com.alviRel.haystack.utils.GeneralUtils;
import app.util2.StatusBarStyler;
import com.alviRel.haystack.utils.DialogUtils;

import app.ui.binding.ToolbarScreenBinding;

import app.resources3.ResourceIdsPrimary;

public class SignInFragment
        extends MvpFragment<SignInPresenter.SignInView, SignInPresenter, SignInFragmentSubcomponent>
        implements SignInPresenter.SignInView, BackPressHandler, StatusBarExemptFragment {

    /**
     * Package-private so that SignInFragmentInjections, in the same package, can write these
     * fields during component.inject.
     */
    GoogleProvider googleProvider;
    FacebookProvider facebookProvider;
    MicrosoftProvider microsoftProvider;
    FirebaseAuth firebaseAuth;

    /**
     * Non-null only between onCreateView and onDestroyView, and applyTheme, setProviderIcon,
     * setEmailText and onCreateAnimation all dereference it, so those calls need the view to
     * exist.
     */
    private ToolbarScreenBinding binding;

    public static SignInFragment newInstance(final ProviderIdentity provider) {
        // Delegates with a null earlier response.
        return newInstance(provider, null);
    }

    public static SignInFragment newInstance(
            final ProviderIdentity provider,
            final IdpResponse previouslyFailedIdpResponse) {
        AvatarCoverHelper.checkNotNull(provider, "provider was null");
        // The keys "provider" and "previousIdpResponse" are read back in createComponent and must
        // stay in step with it; a null response is stored as-is.
        final Bundle args = new Bundle();
        args.putSerializable("provider", provider);
        args.putParcelable("previousIdpResponse", previouslyFailedIdpResponse);
        final SignInFragment fragment = new SignInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private SignInFragmentHost getSignInHost() {
        // Throws ClassCastException if the hosting activity does not implement SignInFragmentHost.
        return (SignInFragmentHost) getActivity();
    }

    @Override
    public void onProviderSignIn(
            final ProviderIdentity provider,
            final IdpResponse response) {
        // Passes the provider the presenter resolved for the colliding email, together with the
        // pending response, through unchanged.
        getSignInHost().startProviderSignIn(provider, response);
    }

    @Override
    public void applyTheme(
            final int color,
            final int darkColor) {
        // color and darkColor are color resource ids, not color values; the toolbar and progress
        // tint use color, while the status bar uses darkColor.
        binding.toolbar.setBackgroundColor(getResources().getColor(color));
        StatusBarStyler.applyStatusBarColor(getActivity(), getResources().getColor(darkColor));
        binding.progress.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(color)));
    }

    @Override
    public void showAccountExistsDialog(final String provider) {
        final Context context = getContext();
        // Dismissing this dialog calls presenter.retry, which starts the sign-in again with the
        // same provider.
        DialogUtils.showMessageDialog(context, null, getString(ResourceIdsPrimary.accountExistsMessage, provider))
                .setOnDismissListener(dialog -> {
                    onSuggestionDialogDismissed(dialog);
                });
    }

    @Override
    public void onNewUser(
            final ProviderIdentity provider,
            final IdpResponse response) {
        getSignInHost().startNewUserFlow(provider, response);
    }

    @Override
    public void setProviderIcon(final int iconRes) {
        binding.logo.setImageResource(iconRes);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void close() {
        // Reached from presenter.cancel after the error or email-in-use dialog, and from the
        // presenter directly on a resolution-required error.
        getSignInHost().finish();
    }

    @Override
    public void showEmailInUseDialog(final String providerName) {
        final Context context = getContext();
        // Unlike the account-exists dialog, dismissing this one cancels, which ends the flow
        // through close.
        DialogUtils.showMessageDialog(context, null, getString(ResourceIdsPrimary.emailInUseMessage, providerName))
                .setOnDismissListener(dialog -> {
                    onAccountDialogDismissed(dialog);
                });
    }

    @Override
    protected SignInFragmentSubcomponent createComponent(final Bundle savedInstanceState) {
        // Saved presenter state is turned into a Bundle2 before the module is built;
        // requireArguments throws IllegalStateException if the fragment was created without
        // newInstance's arguments.
        final Bundle2 bundle = PresenterStateRestorer.restoreState(savedInstanceState);
        // The cast assumes the "provider" argument was written by newInstance as a
        // ProviderIdentity.
        return use(InjectorBuilder.class).build(new SignInModule(bundle,
                (ProviderIdentity) requireArguments().getSerializable("provider"),
                requireArguments().getParcelable("previousIdpResponse")));
    }

    @Override
    protected SignInPresenter.SignInView provideView() {
        return this;
    }

    @Override
    public void setEmailText(final String provider) {
        // provider is a display name that is formatted into the emailHint string.
        binding.title.setText(getString(ResourceIdsPrimary.emailHint, provider));
    }

    @Override
    public void onSmartLockSaved(final ProviderID providerId) {
        // The id comes from the saved credential's account type, or ProviderID.HAYSTACK when that
        // type has no match.
        getSignInHost().finishWithProvider(providerId);
    }

    // MvpFragment lifecycle, view event handlers

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GeneralUtils.checkIsInstance(SignInFragmentHost.class, getActivity());
    }

    @Override
    public void onActivityResult(
            final int request, final int result, final Intent intent) {
        super.onActivityResult(request, result, intent);
        // Every result is forwarded whatever the request code; facebookProvider is non-null here
        // only because injectComponent has already run.
        facebookProvider.handleActivityResult(request, result, intent);
    }

    @Override
    public Animation onCreateAnimation(
            final int transit,
            final boolean enter,
            final int nextAnim) {
        // The toolbar is the animated view, so binding must still be set when a transition is
        // created.
        return FragmentAnimations.createAnimation(this, binding.toolbar, enter, nextAnim);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        binding = ToolbarScreenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detach the providers from this fragment and its activity
        facebookProvider.setFragment(null);
        microsoftProvider.setActivity(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view hierarchy, which the fragment instance can outlive.
        binding = null;
    }

    @Override
    protected void injectComponent(final SignInFragmentSubcomponent component) {
        // Must run first: facebookProvider and microsoftProvider are null until injection.
        component.inject(this);

        // Attach the providers to this fragment and its activity
        facebookProvider.setFragment(this);
        // requireActivity throws IllegalStateException if the fragment is not attached, so
        // injection must happen while attached.
        microsoftProvider.setActivity(requireActivity());
    }

    @Override
    public void showError(final Throwable throwable) {
        final Context context = getContext();
        // Shows the throwable's message text, and dismissing the dialog cancels the whole flow.
        DialogUtils.showMessageDialog(context, null, throwable.getMessage())
                .setOnDismissListener(dialog -> {
                    onErrorDialogDismissed(dialog);
                });
    }

    /**
     * These dismissal handlers ignore the dialog argument; the error and email-in-use dialogs
     * cancel, and the account-exists dialog retries.
     */
    private void onErrorDialogDismissed(final DialogInterface dialog) {
        presenter.cancel();
    }

    private void onAccountDialogDismissed(final DialogInterface dialog) {
        presenter.cancel();
    }

    private void onSuggestionDialogDismissed(final DialogInterface dialog) {
        presenter.retry();
    }

    /**
     * Implemented by the hosting activity; each method is one way this screen ends or hands off to
     * another flow.
     */
    public interface SignInFragmentHost {

        void finish();

        /**
         * Called once the credential has been saved, with the provider that completed sign-in.
         */
        void finishWithProvider(final ProviderID providerId);

        void startProviderSignIn(ProviderIdentity provider, IdpResponse response);

        void startNewUserFlow(ProviderIdentity provider, IdpResponse response);
    }
}
