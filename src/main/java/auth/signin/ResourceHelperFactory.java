package auth.signin;

import F9.e_2;

import app.haystack.edit.ListingsRepository;

import S9.a_2;

import android.content.res.Resources;

/**
 * Builds a new PasswordRuleValidator on every get call, fetching config and resources afresh each
 * time.
 */
public final class ResourceHelperFactory implements e_2<PasswordRuleValidator> {
    private final a_2<ListingsRepository> config;
    private final a_2<Resources> resources;

    public ResourceHelperFactory(a_2<ListingsRepository> config, a_2<Resources> resources) {
        this.config = config;
        this.resources = resources;
    }

    public static ResourceHelperFactory create(a_2<ListingsRepository> config, a_2<Resources> resources) {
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
