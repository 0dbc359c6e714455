/*
 * Hosts the account-conflict screen. A presenter built through VelneTraComponent fills the header,
 * the conflict message and the provider buttons, and user actions are handed back to that
 * presenter. The presenter answers through completeLink, onSignedIn and onCancelled, which forward
 * to the host activity as a VelneTraRouter. The arguments carry the provider and an optional IdP
 * response, and createComponent reads them together with any saved presenter bundle. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.alviRel.haystack.ui.signIn.velneTra;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alviRel.haystack.R;
import com.alviRel.haystack.databinding.FragmentVelneTraBinding;
import com.alviRel.haystack.model.Provider;
import com.alviRel.haystack.ui.common.BasePresenterFragment;
import com.alviRel.haystack.ui.common.PresenterBundle;
import com.alviRel.haystack.ui.common.PresenterBundleUtils;
import common.FragmentAnimations;
import common.BackPressHandler;
import com.alviRel.haystack.ui.signIn.SignInComponent;
import com.alviRel.haystack.ui.signIn.providers.IdpResponse;
import com.alviRel.haystack.utils.GeneralUtils;

/**
 * Shows a prompt to allow the user to sign in with an existing account linked to the previously
 * entered email.
 */
public class VelneTraFragment
        extends BasePresenterFragment<
        VelneTraPresenter.VelneTraView,
        VelneTraPresenter,
        VelneTraComponent>
        implements VelneTraPresenter.VelneTraView, BackPressHandler {
    private FragmentVelneTraBinding binding;

    @NonNull
    public static VelneTraFragment newInstance(@NonNull Provider providerId) {
        // Passes a null response, which makes the presenter treat back as cancel and build its own
        // response on continue.
        return newInstance(providerId, null);
    }

    @NonNull
    public static VelneTraFragment newInstance(@NonNull Provider providerId, @Nullable IdpResponse idpResponse) {
        Bundle args = new Bundle();
        // The provider is stored as Serializable and the response as Parcelable, under keys that
        // createComponent reads back; the keys must match.
        args.putSerializable("providerId", providerId);
        args.putParcelable("newIdpResponse", idpResponse);
        VelneTraFragment fragment = new VelneTraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showUserName(String name) {
        // TextUtils.isEmpty is true for both null and the empty string, so either falls back to
        // the greeting without a name. Otherwise the name fills the format argument of the named
        // greeting.
        binding.headerLayout.setTitle(
                TextUtils.isEmpty(name)
                        ? getString(R.string.sign_in_welcome_back)
                        : getString(R.string.sign_in_welcome_back_name, name));
    }

    @Override
    public void showEmail(String email) {
        binding.headerLayout.setSubtitle(email);
        binding.signInEmailLabelText.setText(email);
    }

    @Override
    public void showAvatar(String url) {
        binding.headerLayout.setImage(url, R.drawable.ic_person_white_24dp);
    }

    @Override
    public void showConflictMessage(String providerName) {
        binding.alreadySignedUpLayout.setMessage(getString(R.string.sign_in_conflict_message, providerName));
    }

    @Override
    public void setFacebookButtonVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button takes no space. The presenter can show at
        // most one of the two buttons, since a provider id cannot equal both strings.
        binding.buttonSignInFacebook.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setGoogleButtonVisible(boolean visible) {
        binding.buttonSignInGoogle.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * These casts throw ClassCastException unless the host activity implements
     * VelneTraRouter.
     */
    @Override
    public void completeLink(Provider provider, IdpResponse response) {

        ((VelneTraRouter) requireActivity()).onLinkAccount(provider, response);
    }

    @Override
    public void onSignedIn() {
        ((VelneTraRouter) requireActivity()).onSignedIn();
    }

    @Override
    public void onCancelled() {
        ((VelneTraRouter) requireActivity()).onCancelled();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Checks the activity against VelneTraRouter, the type that the router casts in this class
        // rely on.
        GeneralUtils.checkIsInstance(VelneTraRouter.class, getActivity());
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = FragmentVelneTraBinding.inflate(inflater, container, false);

        // Toolbar navigation and the header click both end in the presenter's back handling, the
        // same path as onBackPressed.
        binding.toolbar.setNavigationOnClickListener(v -> presenter.onBackClick());
        binding.headerLayout.setOnClickListener(this::onHeaderClick);
        // Both provider buttons share one handler. The presenter does not need to know which was
        // tapped, since only the one matching the provider is shown.
        binding.buttonSignInFacebook.getRoot().setOnClickListener(this::onContinueClick);
        binding.buttonSignInGoogle.getRoot().setOnClickListener(this::onContinueClick);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view tree is not held. Any view method called between here and
        // the next onCreateView would find the binding null.
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void injectComponent(VelneTraComponent component) {
        component.inject(this);
    }

    @Override
    protected VelneTraComponent createComponent(@Nullable Bundle savedInstanceState) {
        // Reading the bundle from savedInstanceState lets a recreated fragment pass its saved
        // presenter state to the module, which restores it into the new presenter.
        PresenterBundle bundle = PresenterBundleUtils.getPresenterBundle(savedInstanceState);
        // The cast relies on newInstance having stored a Provider under "providerId". The response
        // is null when the one-argument newInstance was used.
        Provider provider = (Provider) requireArguments().getSerializable("providerId");
        IdpResponse idpResponse = requireArguments().getParcelable("newIdpResponse");
        // The subcomponent is built from the SignInComponent, and the new Module supplies this
        // screen's own values to it.
        return getComponent(SignInComponent.class)
                .velneTraComponentBuilder()
                .setModule(new VelneTraComponent.Module(bundle, provider, idpResponse))
                .build();
    }

    @Override
    protected VelneTraPresenter.VelneTraView getPresenterView() {
        return this;
    }

    @SuppressWarnings("unused")
    private void onHeaderClick(View button) {
        presenter.onHeaderClick();
    }

    @SuppressWarnings("unused")
    private void onContinueClick(View button) {
        presenter.onContinueClick();
    }

    @Override
    public boolean onBackPressed() {
        presenter.onBackClick();
        // Returns true for every press, after the presenter has routed it to onSignedIn or
        // onCancelled.
        return true;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Uses the toolbar from the current binding, so this relies on the view still existing
        // when the animation is created.
        return FragmentAnimations.createAnimation(this, binding.toolbar, enter, nextAnim);
    }

    /**
     * The host activity implements this; completeLink, onSignedIn and onCancelled above reach it
     * by casting requireActivity().
     */
    public interface VelneTraRouter {

        void onLinkAccount(Provider provider, IdpResponse response);

        void onCancelled();

        void onSignedIn();
    }
}
