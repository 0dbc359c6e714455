package auth.signin;

import dagger.internal.Factory;

import app.haystack.edit.CredentialsClient;

import javax.inject.Provider;

/**
 * Builds a new CredentialSaver on every get call, from the current EmailPasswordSignIn and
 * CredentialsClient.
 */
public final class CredentialSaverFactory implements Factory<CredentialSaver> {
    private final Provider<EmailPasswordSignIn> account;
    private final Provider<CredentialsClient> client;

    public CredentialSaverFactory(Provider<EmailPasswordSignIn> account, Provider<CredentialsClient> client) {
        this.account = account;
        this.client = client;
    }

    public static CredentialSaverFactory create(Provider<EmailPasswordSignIn> account, Provider<CredentialsClient> client) {
        return new CredentialSaverFactory(account, client);
    }

    /**
     * Argument order matches the CredentialSaver constructor.
     */
    public static CredentialSaver newInstance(EmailPasswordSignIn account, CredentialsClient client) {
        return new CredentialSaver(account, client);
    }

    @Override
    public CredentialSaver get() {
        return newInstance(this.account.get(), this.client.get());
    }
}
