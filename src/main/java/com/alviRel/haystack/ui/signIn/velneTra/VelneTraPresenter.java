/*
 * Decides what the conflict screen shows and where its actions lead, using the provider and
 * optional IdP response it was built with. attachView pushes every display value as soon as a view
 * attaches, and the click handlers call back into the view. Whether a response is present decides
 * both the outcome of back and what completeLink receives.
 */
package com.alviRel.haystack.ui.signIn.velneTra;

import androidx.annotation.NonNull;

import com.alviRel.haystack.model.Provider;
import com.alviRel.haystack.ui.common.BasePresenter;
import com.alviRel.haystack.ui.common.View;
import com.alviRel.haystack.ui.signIn.Utils;
import com.alviRel.haystack.ui.signIn.providers.IdpResponse;
import com.alviRel.haystack.ui.signIn.providers.ProviderID;

public class VelneTraPresenter extends BasePresenter<VelneTraPresenter.VelneTraView> {
    private final Provider provider;
    private final IdpResponse response;

    public VelneTraPresenter(Provider provider, IdpResponse response) {
        this.provider = provider;
        this.response = response;
    }

    public void onBackClick() {
        handleBack();
    }

    public void onHeaderClick() {
        handleBack();
    }

    public void onContinueClick() {
        // Without a response, a new one is made from HAYSTACK and the provider's email. For
        // example, a null response and an email e give completeLink(provider, new
        // IdpResponse(HAYSTACK, e)).
        IdpResponse resultResponse = response != null ? response : new IdpResponse(ProviderID.HAYSTACK, provider.getEmail());
        view.completeLink(provider, resultResponse);
    }

    private void handleBack() {
        // Back and header clicks both land here: a non-null response finishes as signed in, a null
        // one cancels.
        if (response != null) {
            view.onSignedIn();
        } else {
            view.onCancelled();
        }
    }

    @Override
    public void attachView(VelneTraView view) {
        super.attachView(view);

        view.showUserName(Utils.getFirstWord(provider.getName()));
        view.showEmail(provider.getEmail());
        view.showAvatar(provider.getPhotoUrl());
        view.showConflictMessage(com.alviRel.haystack.ui.signIn.providers.Provider.Utils.getProviderName(provider.getProviderId()));
        // These are exact string matches on the provider id. "google.com" hides Facebook and shows
        // Google, and any id other than these two hides both buttons.
        view.setFacebookButtonVisible("facebook.com".equals(provider.getProviderId()));
        view.setGoogleButtonVisible("google.com".equals(provider.getProviderId()));
    }

    interface VelneTraView extends View {
        void completeLink(Provider provider, IdpResponse idpResponse);

        void onSignedIn();

        void showUserName(@NonNull String name);

        void showEmail(String email);

        void showAvatar(@NonNull String url);

        void showConflictMessage(@NonNull String providerName);

        void setFacebookButtonVisible(boolean visible);

        void setGoogleButtonVisible(boolean visible);

        void onCancelled();
    }

}
