// Stand-in for com.google.firebase.auth.AuthCredential (firebase-auth, not served here). Not the
// vendor's class: it holds what a provider handed over (an ID token and/or an access token) so the
// stand-in FirebaseAuth can find or create the matching account; it is no real credential.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AuthCredential implements Parcelable {

    private final String provider;
    @Nullable
    final String idToken;
    @Nullable
    final String accessToken;

    AuthCredential(String provider, @Nullable String idToken, @Nullable String accessToken) {
        this.provider = provider;
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    /** The provider id, e.g. "google.com". */
    @NonNull
    public String getProvider() {
        return provider;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(provider);
        dest.writeString(idToken);
        dest.writeString(accessToken);
    }

    public static final Parcelable.Creator<AuthCredential> CREATOR = new Parcelable.Creator<AuthCredential>() {
        @Override
        public AuthCredential createFromParcel(Parcel in) {
            return new AuthCredential(in.readString(), in.readString(), in.readString());
        }

        @Override
        public AuthCredential[] newArray(int size) {
            return new AuthCredential[size];
        }
    };
}
