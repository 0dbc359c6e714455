package com.alviRel.haystack.interfaces;

import com.alviRel.haystack.model.SignInType;
import com.alviRel.haystack.model.User;

/**
 * Manages user's storage
 */
public interface UserRepository {

    /**
     * Get currently cached user
     * @return currently cached user
     */
    User getCurrentUser();

    /**
     * Get user sign in type
     */
    SignInType getSignInType();

    /**
     * Update user
     */
    User updateUser(User user);

    /**
     * Save user
     * @param user - user to be saved
     */
    void saveUser(User user);

    /**
     * Refresh user
     */
    User refreshUser(User user);

    /**
     * Get user's token
     */
    String getUserToken(User user);

    /**
     * Get user's id
     */
    String getUserId(User user);

    /**
     * Set user's token
     */
    void setUserToken(User user, String token);

    /**
     * Removes user's data
     */
    void clearUser();
}
