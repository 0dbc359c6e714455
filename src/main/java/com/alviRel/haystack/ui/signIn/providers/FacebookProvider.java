/*
 * Runs Facebook login as an RxJava Single: each subscription creates a new CallbackManager,
 * registers a FacebookLoginCallback on the shared LoginManager, logs out, and asks the current
 * fragment to request the email read permission. Login results reach the callback only through
 * handleActivityResult, which FacebookHelperFragment calls from its onActivityResult. That
 * headless fragment is retained, added once per parent under its class-name tag, owns its
 * FacebookProvider, and sets itself as the provider's fragment between onCreate and onDestroy.
 */
package com.alviRel.haystack.ui.signIn.providers;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import java.util.Collection;
import java.util.Collections;

import app.util2.AppResources;

import resources.ColorIds;

import app.resources3.DrawableIds;

import app.resources3.ResourceIdsPrimary;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

/**
 * Helper class to manage facebook login lifecycle.
 */
public class FacebookProvider implements IdentityProvider {

    public static class NoEmailException extends Exception {
    }

    public static class PermissionDeniedException extends Exception {
    }

    private static final Collection<String> permissions = Collections.singleton("email");

    /**
     * Replaced on every login and null before the first signIn, in which case handleActivityResult
     * drops results.
     */
    private CallbackManager callbackManager;

    private Fragment fragment;

    private void startLogin(SingleEmitter<IdpResponse> emitter) {
        // A fresh manager per login means results are fed only to the callback of the latest
        // subscription.
        callbackManager = CallbackManager.Factory.create();

        LoginManager instance = LoginManager.getInstance();
        instance.registerCallback(callbackManager, new FacebookLoginCallback(this, emitter));

        // Log out any previous session before starting a new login.
        instance.logOut();

        // The login starts from the fragment that FacebookHelperFragment set in onCreate; outside
        // that fragment's onCreate to onDestroy span the field is null.
        instance.logInWithReadPermissions(fragment, permissions);
    }

    @Override
    public Single<IdpResponse> signIn(String account) {
        // The account argument is not used by this provider.
        return Single.create(this::startLogin);
    }

    @Override
    public int getIconResId() {
        return DrawableIds.ic_facebook;
    }

    @Override
    public String getName() {
        return AppResources.getString(ResourceIdsPrimary.facebook);
    }

    @Override
    public ButtonTheme getButtonTheme() {
        return new ButtonTheme(ColorIds.facebook_primary, ColorIds.facebook_secondary);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public static class FacebookHelperFragment extends Fragment {

        private final FacebookProvider provider;

        public FacebookHelperFragment() {
            // Retaining the instance keeps this fragment, and with it the provider and its
            // CallbackManager, across configuration changes.
            setRetainInstance(true);
            provider = new FacebookProvider();
        }

        public static FacebookHelperFragment get(Fragment parent) {
            return getOrCreate(parent.getChildFragmentManager());
        }

        private static FacebookHelperFragment getOrCreate(FragmentManager manager) {
            String tag = FacebookHelperFragment.class.getSimpleName();
            FacebookHelperFragment fragment = (FacebookHelperFragment) manager.findFragmentByTag(tag);

            if (fragment == null) {
                // commitNow adds the fragment synchronously, so a later get for the same parent
                // finds it by tag instead of adding a duplicate.
                fragment = new FacebookHelperFragment();
                manager.beginTransaction()
                    .add(fragment, tag)
                    .commitNow();
            }
            return fragment;
        }

        public FacebookProvider getProvider() {
            return provider;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            provider.handleActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            provider.setFragment(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            provider.setFragment(null);
        }
    }
}
