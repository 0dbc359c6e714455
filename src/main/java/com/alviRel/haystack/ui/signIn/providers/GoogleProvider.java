package com.alviRel.haystack.ui.signIn.providers;

import app.ui.ActivityLauncher;

import app.haystack.edit.CredentialsClient;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.GoogleAuthProvider;

import app.util2.AvatarCoverHelper;
import app.util2.AppLogger;
import app.util2.GoogleApiObservables;

import resources.ColorIds;
import app.resources3.DrawableIds;
import app.resources3.ResourceIdsPrimary;

import app.ui.ActivityLauncher.ActivityResult;

import rx.Subscription;
import rx.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Single;

/**
 * When invoked, starts and retains the google login flow.
 */
public class GoogleProvider implements IdentityProvider {

    /**
     * Null until GoogleProviderFragment attaches, so signIn must not be called before onAttach.
     */
    private Context context;
    private final ActivityLauncher flowHelper;

    public GoogleProvider(Context context, ActivityLauncher flow) {
        this.context = context;
        this.flowHelper = flow;
    }

    private rx.Single<ActivityResult> createSignInIntent(GoogleApiClient client) {
        Intent intent = Auth.GoogleSignInApi.getSignInIntent(client);
        // Completes only once the hosting fragment passes the result for this request code on to
        // flowHelper.
        return flowHelper.startIntentForResult(intent, 1001);
    }

    @Override
    public Single<IdpResponse> signIn(String account) {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(ResourceIdsPrimary.default_web_client_id))
            .requestEmail();
        // A null account leaves the account choice to the sign-in UI.
        if (account != null) {
            builder.setAccountName(account);
        }

        // Connects on the io scheduler, waits for the connection result, then launches the sign-in
        // intent and maps the returned intent to an IdpResponse.
        return toV3(GoogleApiObservables.connectObservable(
            new GoogleApiClient.Builder(context)
                .addApi(Auth.GOOGLE_SIGN_IN_API, builder.build())
                .build())
            .subscribeOn(Schedulers.io())
            .flatMap(GoogleApiObservables::resultObservable)
            .flatMap(this::createSignInIntent))
            .flatMap(result -> {
                GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(result.getData());
                if (signInResult == null) {
                    return Single.error(new Exception("Could not sign in with google. Intent did not contain result"));
                }

                if (signInResult.isSuccess()) {
                    // A success must include both an account and an email, otherwise the Single
                    // fails with the given message.
                    GoogleSignInAccount signInAccount = AvatarCoverHelper.checkNotNull(signInResult.getSignInAccount(), "result.getSignInAccount was null");
                    return Single.just(new IdpResponse(
                        ProviderID.GOOGLE,
                        AvatarCoverHelper.checkNotNull(signInAccount.getEmail(), "account.getEmail() was null"),
                        GoogleAuthProvider.getCredential(signInAccount.getIdToken(), null)));
                }

                // A result code of 0 together with this status is treated as a user cancel and
                // reported as ResolutionRequiredException.
                if (result.getResultCode() == 0 && 12501 == signInResult.getStatus().getStatusCode()) {
                    AppLogger.debug("User cancelled sign in");
                    return Single.error(new CredentialsClient.ResolutionRequiredException());
                }

                // This status is only logged; it still ends in the generic error below.
                if (signInResult.getStatus().getStatusCode() == 5) {
                    AppLogger.debug("User required to sign in is not on device");
                }
                return Single.error(new Exception("Could not sign in with google. status: " + signInResult.getStatus()));
            });
    }

    /**
     * The GoogleApiClient and ActivityLauncher calls answer with RxJava 1 Singles; the provider
     * answers with an RxJava 3 Single. Disposing unsubscribes the RxJava 1 chain.
     */
    private static <T> Single<T> toV3(rx.Single<T> single) {
        return Single.create(emitter -> {
            Subscription subscription = single.subscribe(emitter::onSuccess, emitter::onError);
            emitter.setCancellable(subscription::unsubscribe);
        });
    }

    @Override
    public int getIconResId() {
        return DrawableIds.ic_google;
    }

    @Override
    public String getName() {
        return context.getString(ResourceIdsPrimary.google);
    }

    @Override
    public ButtonTheme getButtonTheme() {
        return new ButtonTheme(ColorIds.google_primary, ColorIds.google_secondary);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public static class GoogleProviderFragment extends Fragment {

        private final GoogleProvider provider;
        /**
         * The same ActivityLauncher is passed to the provider, so results forwarded here complete
         * the provider's pending sign-in.
         */
        private final ActivityLauncher flowHelper;

        public GoogleProviderFragment() {
            // Retained so the provider and any pending sign-in survive activity recreation.
            setRetainInstance(true);
            flowHelper = new ActivityLauncher();
            provider = new GoogleProvider(null, flowHelper);
        }

        public static GoogleProviderFragment get(Fragment parent) {
            return getOrCreate(parent.getChildFragmentManager());
        }

        private static GoogleProviderFragment getOrCreate(FragmentManager manager) {
            String tag = GoogleProviderFragment.class.getSimpleName();
            GoogleProviderFragment fragment = (GoogleProviderFragment) manager.findFragmentByTag(tag);

            if (fragment == null) {
                fragment = new GoogleProviderFragment();
                manager.beginTransaction()
                    .add(fragment, tag)
                    .commitNow();
            }
            return fragment;
        }

        public GoogleProvider getProvider() {
            return provider;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            flowHelper.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // Uses the application context so that the provider, which outlives the activity, does
            // not hold on to it.
            provider.setContext(context.getApplicationContext());
            // While the fragment is detached, flowHelper has no host to launch intents from.
            flowHelper.attachFragment(this);
        }

        @Override
        public void onDetach() {
            super.onDetach();
            flowHelper.detach();
        }
    }
}
