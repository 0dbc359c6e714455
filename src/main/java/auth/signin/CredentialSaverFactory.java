/*
 * Dagger factory for CredentialSaver that pairs an EmailPasswordSignIn with a CredentialsClient;
 * each get pulls one of each from its providers and constructs a new CredentialSaver through
 * newInstance, caching nothing.
 */
package auth.signin;

import dagger.internal.Factory;

import app.haystack.edit.CredentialsClient;

import javax.inject.Provider;

public final class CredentialSaverFactory implements Factory<CredentialSaver> {
    private final Provider<EmailPasswordSignIn> emailPasswordSignIn;
    private final Provider<CredentialsClient> client;

    public CredentialSaverFactory(Provider<EmailPasswordSignIn> emailPasswordSignIn, Provider<CredentialsClient> client) {
        this.emailPasswordSignIn = emailPasswordSignIn;
        this.client = client;
    }

    public static CredentialSaverFactory create(Provider<EmailPasswordSignIn> emailPasswordSignIn, Provider<CredentialsClient> client) {
        return new CredentialSaverFactory(emailPasswordSignIn, client);
    }

    public static CredentialSaver newInstance(EmailPasswordSignIn emailPasswordSignIn, CredentialsClient client) {
        return new CredentialSaver(emailPasswordSignIn, client);
    }

    @Override
    public CredentialSaver get() {
        // emailPasswordSignIn is fetched before client, matching the CredentialSaver constructor's
        // parameter order; if the first provider throws, the second is never asked.
        return newInstance(this.emailPasswordSignIn.get(), this.client.get());
    }
}
