/*
 * Keeps the latest UserInfo and replays it to each new observer, starting from UserInfo(null,
 * false) until a value is set.
 */
package com.alviRel.haystack.data

import com.alviRel.haystack.model.UserInfo

import rx.Observable
import rx.subjects.BehaviorSubject

class UserInfoRepo {
    private val userInfoSubject: BehaviorSubject<UserInfo> = BehaviorSubject.create(UserInfo(null, false))

    /**
     * Returns the subject itself, typed as Observable.
     */
    fun observeUserInfo(): Observable<UserInfo> = userInfoSubject

    fun setUserInfo(userInfo: UserInfo) {
        userInfoSubject.onNext(userInfo)
    }
}
