// Stand-in for io.intercom.android.sdk.identity.Registration (Intercom Android SDK ~15.x, not served
// at that version): the user id and email of an identified login to the stand-in Intercom.
package io.intercom.android.sdk.identity;

public final class Registration {

    private String userId;
    private String email;

    private Registration() {
    }

    public static Registration create() {
        return new Registration();
    }

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Registration withEmail(String email) {
        this.email = email;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }
}
