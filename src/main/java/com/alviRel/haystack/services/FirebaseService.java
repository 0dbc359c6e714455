package com.alviRel.haystack.services;

import com.google.firebase.auth.FirebaseUser;
import com.alviRel.haystack.model.User;

public class FirebaseService {
    /**
     * When isAnonymous() is true, "anonymous" replaces getEmail() as the user name. A null
     * getPhotoUrl() is passed on as null, and any other value as its toString().
     */
    public User toUser(FirebaseUser user) {
        String displayName = user.isAnonymous() ? "anonymous" : user.getEmail();
        return new User(
                displayName,
                user.isAnonymous(),
                user.getDisplayName(),
                user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString());
    }
}
