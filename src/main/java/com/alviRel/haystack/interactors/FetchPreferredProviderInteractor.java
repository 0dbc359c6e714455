/*
 * Chooses one sign-in provider for an email from the authentication service's list: the preferred
 * id if present, else the first non-password entry, with the result delivered on the main thread.
 */
package com.alviRel.haystack.interactors;

import com.alviRel.haystack.model.Provider;
import com.alviRel.haystack.services.AuthenticationService;

import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class FetchPreferredProviderInteractor {

    private final AuthenticationService authenticationService;

    public FetchPreferredProviderInteractor(AuthenticationService authenticationService) {
        this.authenticationService = authenticationService;
    }

    public Single<Provider> fetchPreferredProvider(String email, String preferredProviderId) {
        return authenticationService.getProviders(email)
                .map(new Func1<List<Provider>, Provider>() {

                    @Override
                    public Provider call(List<Provider> list) {
                        // An empty list maps to null rather than to an error.
                        if(list.size() == 0) {
                            return null;
                        }

                        Provider defaultProvider = null;

                        // The first entry matching preferredProviderId ends the scan; a password
                        // entry is only remembered as the one to skip.
                        for(Provider p : list) {
                            if(p.getProviderId().equals("password")) {
                                defaultProvider = p;
                            }

                            if(p.getProviderId().equals(preferredProviderId)) {
                                return p;
                            }
                        }

                        // Only skip the password provider when another provider is left
                        if(defaultProvider != null && list.size() > 1) {
                            list.remove(defaultProvider);
                        }

                        // Example: [password, google] with preferred facebook drops password and
                        // yields google, while [password] alone yields password. The removal
                        // changes the list received from getProviders.
                        return list.get(0);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

}
