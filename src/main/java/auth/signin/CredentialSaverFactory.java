package auth.signin;

import F9.e_2;

import app.haystack.edit.CredentialsClient;

import S9.a_2;

/**
 * Builds a new CredentialSaver on every get call, from the current EmailPasswordSignIn and
 * CredentialsClient.
 */
public final class CredentialSaverFactory implements e_2<CredentialSaver> {
    private final a_2<EmailPasswordSignIn> account;
    private final a_2<CredentialsClient> client;

    public CredentialSaverFactory(a_2<EmailPasswordSignIn> account, a_2<CredentialsClient> client) {
        this.account = account;
        this.client = client;
    }

    public static CredentialSaverFactory create(a_2<EmailPasswordSignIn> account, a_2<CredentialsClient> client) {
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
