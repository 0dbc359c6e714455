/*
 * Implements SignInStore by passing both the "signed in before" check and the marking step to
 * static PreferencesStore methods with the held Context, keeping no state of its own.
 */
package app.account;

import android.content.Context;

import app.session.SignInStore;
import app.util2.PreferencesStore;

public class SignInStateStore implements SignInStore {
    private final Context context;

    public SignInStateStore(Context context) {
        this.context = context;
    }

    @Override
    public boolean hasSignedInBefore() {
        return PreferencesStore.hasSignedInBefore(context);
    }

    @Override
    public void markSignedIn() {
        PreferencesStore.markSignedIn(context);
    }
}
