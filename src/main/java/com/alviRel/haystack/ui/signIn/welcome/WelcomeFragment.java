/*
 * Shows the sign-in welcome screen, a header with title, subtitle and avatar that a presenter
 * fills through the WelcomeView callbacks, and hands control to the host activity when the
 * presenter calls navigateToNext. newInstance stores a newUser flag in the fragment arguments.
 * createComponent reads that flag back, together with any saved presenter state, and passes both
 * into the module that builds the welcome component. onActivityCreated checks that the host
 * activity is a WelcomeRouter, the type navigateToNext casts getActivity() to without checking.
 * headerLayout is bound only in onCreateView, so the show callbacks need the view to exist.
 */
package com.alviRel.haystack.ui.signIn.welcome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.alviRel.haystack.R;
import com.alviRel.haystack.ui.common.BasePresenterFragment;
import com.alviRel.haystack.ui.common.PresenterBundle;
import com.alviRel.haystack.ui.common.PresenterBundleUtils;
import com.alviRel.haystack.ui.signIn.HeaderLayout;
import com.alviRel.haystack.ui.signIn.SignInComponent;
import com.alviRel.haystack.utils.GeneralUtils;

public class WelcomeFragment extends BasePresenterFragment implements WelcomePresenter.WelcomeView {
    @BindView(R.id.header_layout)
    HeaderLayout headerLayout;

    /*
    ========== Lifecycle ==========
     */

    public static WelcomeFragment newInstance() {
        // Defaults to a returning user, so showTitle picks one of the "welcome back" titles.
        return newInstance(false);
    }

    public static WelcomeFragment newInstance(boolean newUser) {
        Bundle args = new Bundle();
        // The key must match the one read in createComponent, or the flag would silently read as
        // false.
        args.putBoolean("newUser", newUser);

        WelcomeFragment fragment = new WelcomeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Checks the host against WelcomeRouter here, before the unchecked cast in navigateToNext
        // is reached.
        GeneralUtils.checkInstanceOf(WelcomeFragment.WelcomeRouter.class, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in_welcome, container, false);
        // Fills headerLayout from the inflated layout; every show method writes through it.
        ButterKnife.bind(this, view);

        return view;
    }

    /*
    ========== View ==========
     */

    @Override
    public void navigateToNext() {
        ((WelcomeFragment.WelcomeRouter) getActivity()).onWelcomeShown(this);
    }

    @Override
    public void showSubtitle(String email) {
        this.headerLayout.setSubtitle(email);
    }

    @Override
    public void showTitle(String name, boolean newUser) {
        // newUser wins over name. Otherwise a null or empty name gives the generic welcome back,
        // and a name such as "Ann" is formatted into the named welcome-back string.
        if (newUser) {
            this.headerLayout.setTitle(getString(R.string.sign_in_welcome_to_haystack));
        } else if (TextUtils.isEmpty(name)) {
            this.headerLayout.setTitle(getString(R.string.sign_in_welcome_back));
        } else {
            this.headerLayout.setTitle(getString(R.string.sign_in_welcome_back_name, name));
        }
    }

    @Override
    public void showAvatar(String url) {
        // centerCrop together with fit scales the loaded image to the header image view's size,
        // and the person icon shows until the image loads.
        RequestCreator rc = Picasso.with(getContext()).load(url);

        rc.centerCrop();
        rc.fit();
        rc.placeholder(R.drawable.ic_person_white_24dp);

        rc.into(this.headerLayout.getImageView());
    }

    /*
    ========== BasePresenterFragment ==========
     */

    @Override
    protected void injectComponent(Object component) {
        // Narrows the untyped component from the base class to the typed overload below.
        injectComponent((WelcomeComponent) component);
    }

    @Override
    protected Object getViewForPresenter() {
        return getWelcomeView();
    }

    @Override
    protected WelcomeComponent createComponent(Bundle savedInstanceState) {
        // Restores any presenter state saved before recreation, so the presenter built by the
        // module can resume from it.
        PresenterBundle presenterBundle = PresenterBundleUtils.fromBundle(savedInstanceState);
        boolean newUser = getArguments().getBoolean("newUser");

        // The welcome component is a child of the activity's SignInComponent, so it shares that
        // component's bindings.
        WelcomeComponent.Builder builder = getComponent(SignInComponent.class).welcomeBuilder();
        builder.welcomeModule(new WelcomeComponent.WelcomeModule(presenterBundle, newUser));

        return builder.build();
    }

    protected void injectComponent(WelcomeComponent component) {
        component.inject(this);
    }

    /*
    ========== Internal ==========
     */

    protected WelcomePresenter.WelcomeView getWelcomeView() {
        // Returning the view through an overridable method lets a subclass hand the presenter a
        // different WelcomeView.
        return this;
    }

    /*
    ========== Interfaces ==========
     */

    public interface WelcomeRouter {
        /**
         * Called once by navigateToNext with this fragment, after the presenter decides the
         * welcome step is done.
         */
        void onWelcomeShown(WelcomeFragment fragment);
    }
}
