package com.alviRel.haystack.interactors;

import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.model.User;

import rx.Observable;

public class GetUserInteractor {

    private final UserManager userManager;

    public GetUserInteractor(final UserManager userManager) {
        this.userManager = userManager;
    }

    /**
     * A reactive method for returning the current user in {@link UserManager}
     * @return {@link Observable} with the {@link User}
     */
    public Observable<User> getUser() {
        // The current user is read when getUser() is called, not when the Observable is
        // subscribed.
        return Observable.just(this.userManager.getCurrentUser());
    }
}
