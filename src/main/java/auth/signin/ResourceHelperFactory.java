/*
 * Dagger factory for PasswordRuleValidator, which is built from a ListingsRepository and Android
 * Resources held behind two providers. create wraps the providers, newInstance builds from plain
 * values, and get joins the two.
 */
package auth.signin;

import dagger.internal.Factory;

import app.haystack.edit.ListingsRepository;

import javax.inject.Provider;

import android.content.res.Resources;

/**
 * Builds a new PasswordRuleValidator on every get call, fetching authenticationService and resources afresh each
 * time.
 */
public final class ResourceHelperFactory implements Factory<PasswordRuleValidator> {
    private final Provider<ListingsRepository> authenticationService;
    private final Provider<Resources> resources;

    /**
     * Stores the two providers without calling them, so no repository or Resources is fetched
     * until get.
     */
    public ResourceHelperFactory(Provider<ListingsRepository> authenticationService, Provider<Resources> resources) {
        this.authenticationService = authenticationService;
        this.resources = resources;
    }

    public static ResourceHelperFactory create(Provider<ListingsRepository> authenticationService, Provider<Resources> resources) {
        return new ResourceHelperFactory(authenticationService, resources);
    }

    /**
     * Argument order is authenticationService then resources, matching the constructor.
     */
    public static PasswordRuleValidator newInstance(ListingsRepository authenticationService, Resources resources) {
        return new PasswordRuleValidator(authenticationService, resources);
    }

    @Override
    public PasswordRuleValidator get() {
        // authenticationService is fetched before resources; an exception from the first provider
        // stops the second from being called.
        return newInstance(this.authenticationService.get(), this.resources.get());
    }
}
