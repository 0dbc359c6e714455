package velnetra;

import androidx.annotation.NonNull;

import com.alviRel.haystack.ui.signIn.Utils;
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;
import com.alviRel.haystack.ui.signIn.providers.IdpResponse;
import com.alviRel.haystack.ui.signIn.providers.ProviderID;

import app.model.ProviderIdentity;
import app.util2.AppResources;
import mvp.BasePresenter;
import mvp.ViewRef;

/**
 * Shows the existing account found for the email and lets the user continue with that account's
 * provider.
 */
public class VelneTraPresenter extends BasePresenter<VelneTraPresenter.View> {
    private final ProviderIdentity provider;
    private final IdpResponse response;

    public VelneTraPresenter(ProviderIdentity provider, IdpResponse response) {
        this.provider = provider;
        this.response = response;
    }

    public void onNavigationClicked() {
        handleBack();
    }

    public void onCardClicked() {
        handleBack();
    }

    public void onProviderClicked() {
        // Without a new response, one is built from HAYSTACK and the account's email, so the view
        // always receives a response.
        IdpResponse resultResponse = response != null ? response : new IdpResponse(ProviderID.HAYSTACK, provider.getEmail());
        view.navigateToSignInWithProvider(provider, resultResponse);
    }

    private void handleBack() {
        // When a new sign-in response exists, back moves on. Otherwise it goes to account
        // recovery.
        if (response != null) {
            view.navigateToNext();
        } else {
            view.navigateToAccountRecovery();
        }
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);

        view.showTitle(Utils.getFirstWord(provider.getName()));
        view.showEmail(provider.getEmail());
        view.showAvatar(provider.getPhotoUrl());
        view.showProviderName(AppResources.getString(IdentityProvider.Companion.getLabelResId(provider.getProviderId())));
        view.showProviderButton(provider.getProviderId());
    }

    public interface View extends ViewRef {
        void navigateToSignInWithProvider(@NonNull ProviderIdentity providerIdentity, @NonNull IdpResponse idpResponse);

        void navigateToNext();

        void showTitle(String name);

        void showEmail(String email);

        void showAvatar(String avatarUrl);

        void showProviderName(@NonNull String providerName);

        void showProviderButton(@NonNull ProviderID providerId);

        void navigateToAccountRecovery();
    }

}
