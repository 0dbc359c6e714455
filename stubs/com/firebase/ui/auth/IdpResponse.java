// Stand-in for com.firebase.ui.auth.IdpResponse (firebase-ui-auth; its artifact needs firebase-auth,
// which is not served). Its one caller names it only as a parameter type, so it has no members.
package com.firebase.ui.auth;

public final class IdpResponse {

    private IdpResponse() {
    }
}
