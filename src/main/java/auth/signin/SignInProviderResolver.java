package auth.signin;

import app.haystack.edit.ListingsRepository;
import app.model.ProviderIdentity;

import com.alviRel.haystack.ui.signIn.providers.ProviderID;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Chooses the single sign-in provider to offer for an email.
 */
public class SignInProviderResolver {

    private final ListingsRepository repository;

    public SignInProviderResolver(ListingsRepository repository) {
        this.repository = repository;
    }

    /**
     * Returns null when the email has no providers. Otherwise the provider matching
     * preferredProviderId wins. Example: [haystack, google] with preferred facebook gives
     * google, and [haystack] alone gives haystack.
     */
    public Single<ProviderIdentity> getPreferredProvider(String email, ProviderID preferredProviderId) {
        return repository.loadAccessProviders(email)
                .map(found -> {
                    if (found.size() == 0) {
                        return null;
                    }
                    List<ProviderIdentity> list = new ArrayList<>(found);

                    ProviderIdentity defaultProvider = null;

                    for (ProviderIdentity p : list) {
                        if (p.getProviderId() == ProviderID.HAYSTACK) {
                            defaultProvider = p;
                        }

                        // The first match returns at once, before later entries are scanned. A
                        // null preferredProviderId never matches, so it falls through to the
                        // default choice.
                        if (p.getProviderId() == preferredProviderId) {
                            return p;
                        }
                    }

                    // Only skip the password provider when another provider is left
                    if (defaultProvider != null && list.size() > 1) {
                        list.remove(defaultProvider);
                    }

                    return list.get(0);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
