package app.account

import app.model.UserInfo
import Lc.a_2
import vc.e_2

class UserInfoStore {

    private val userInfoSubject: a_2<UserInfo> =
        a_2.b0(UserInfo(null, false))

    /**
     * Returns the same object that updateUserInfo feeds.
     */
    fun observeUserInfo(): e_2<UserInfo> = userInfoSubject

    fun updateUserInfo(userInfo: UserInfo) {
        userInfoSubject.f(userInfo)
    }
}
