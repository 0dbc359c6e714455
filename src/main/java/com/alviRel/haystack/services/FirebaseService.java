package com.alviRel.haystack.services;

import com.google.firebase.auth.FirebaseUser;
import com.alviRel.haystack.model.User;

public class FirebaseService {
    /**
     * When U1() is true, "anonymous" replaces N1() as the display name. A null Q1() is passed on
     * as null, and any other value as its toString().
     */
    public User toUser(FirebaseUser user) {
        String displayName = user.U1() ? "anonymous" : user.N1();
        return new User(
                displayName,
                user.U1(),
                user.M1(),
                user.Q1() == null ? null : user.Q1().toString());
    }
}
