/*
 * Holds the signed-in user's record in memory, backed by a JSON copy in SharedPreferences through
 * SPUtils. Each mutator reads the current record, changes it in place and hands it to setUserInfo,
 * which replaces the cache and rewrites the stored JSON.
 */
package obrevia.com.quickrecord.manager

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils

import obrevia.com.quickrecord.bean.ledger.LedgerRes
import obrevia.com.quickrecord.bean.login.UserInfo

object UserInfoManager {
    private var userInfo = UserInfo()
    private const val KEY_USER_INFO = "userInfo"
    var updateMainPage = false

    var yearMonthDate = ""

    fun getUserInfo(): UserInfo {
        // An empty token serves as both the not-loaded and the logged-out state, so while logged
        // out every call rereads preferences.
        if (userInfo.token.isEmpty()) {
            val userInfoStr = SPUtils.getInstance().getString(KEY_USER_INFO)
            userInfo = if (userInfoStr.isNotEmpty()) {
                GsonUtils.fromJson(userInfoStr, UserInfo::class.java)
            } else {
                UserInfo()
            }
        }
        return userInfo
    }

    fun setUserInfo(value: UserInfo) {
        userInfo = value
        SPUtils.getInstance().put(KEY_USER_INFO, GsonUtils.toJson(value))
    }

    fun isLogin(): Boolean = getUserInfo().token.isNotEmpty()

    fun updateLedger(ledgerRes: LedgerRes) {
        val userInfo = getUserInfo()
        userInfo.defaultLedgerId = ledgerRes.id
        userInfo.defaultLedgerName = ledgerRes.displayName
        userInfo.defaultLedgerMemberId = ledgerRes.memberId
        setUserInfo(userInfo)
    }

    fun setNickname(nickname:String){
        val userInfo = getUserInfo()
        userInfo.nickname = nickname
        setUserInfo(userInfo)
    }

    fun logout() {
        setUserInfo(UserInfo())
        // Saving an empty UserInfo clears the cache, and removing the key makes the next load take
        // the empty-string branch.
        SPUtils.getInstance().remove(KEY_USER_INFO)
    }
}
