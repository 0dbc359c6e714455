// Stand-in for com.google.firebase.auth.OAuthProvider (firebase-auth, not served here): names the
// provider and the custom parameters for FirebaseAuth.startActivityForSignInWithProvider.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class OAuthProvider {

    private final String providerId;
    private final Map<String, String> customParameters;

    private OAuthProvider(String providerId, Map<String, String> customParameters) {
        this.providerId = providerId;
        this.customParameters = Collections.unmodifiableMap(new LinkedHashMap<>(customParameters));
    }

    @NonNull
    public static Builder newBuilder(@NonNull String providerId, @NonNull FirebaseAuth firebaseAuth) {
        return new Builder(providerId);
    }

    @NonNull
    public String getProviderId() {
        return providerId;
    }

    Map<String, String> getCustomParameters() {
        return customParameters;
    }

    public static class Builder {
        private final String providerId;
        private final Map<String, String> customParameters = new LinkedHashMap<>();

        Builder(String providerId) {
            this.providerId = providerId;
        }

        @NonNull
        public Builder addCustomParameters(@NonNull Map<String, String> parameters) {
            customParameters.putAll(parameters);
            return this;
        }

        @NonNull
        public OAuthProvider build() {
            return new OAuthProvider(providerId, customParameters);
        }
    }
}
