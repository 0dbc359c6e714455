/*
 * Keeps the latest UserInfo in a BehaviorSubject, so each new subscriber first receives the
 * current value, which starts as UserInfo(null, false).
 */
package app.account

import app.model.UserInfo
import rx.subjects.BehaviorSubject
import rx.Observable

class UserInfoStore {

    private val userInfoSubject: BehaviorSubject<UserInfo> =
        BehaviorSubject.create(UserInfo(null, false))

    fun observeUserInfo(): Observable<UserInfo> = userInfoSubject

    fun updateUserInfo(userInfo: UserInfo) {
        userInfoSubject.onNext(userInfo)
    }
}
