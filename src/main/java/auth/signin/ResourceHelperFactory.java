package auth.signin;

import dagger.internal.Factory;

import app.haystack.edit.ListingsRepository;

import javax.inject.Provider;

import android.content.res.Resources;

/**
 * Builds a new PasswordRuleValidator on every get call, fetching config and resources afresh each
 * time.
 */
public final class ResourceHelperFactory implements Factory<PasswordRuleValidator> {
    private final Provider<ListingsRepository> config;
    private final Provider<Resources> resources;

    public ResourceHelperFactory(Provider<ListingsRepository> config, Provider<Resources> resources) {
        this.config = config;
        this.resources = resources;
    }

    public static ResourceHelperFactory create(Provider<ListingsRepository> config, Provider<Resources> resources) {
        return new ResourceHelperFactory(config, resources);
    }

    /**
     * Argument order is config then resources, matching the constructor.
     */
    public static PasswordRuleValidator newInstance(ListingsRepository config, Resources resources) {
        return new PasswordRuleValidator(config, resources);
    }

    @Override
    public PasswordRuleValidator get() {
        return newInstance(this.config.get(), this.resources.get());
    }
}
