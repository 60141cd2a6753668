/*
 * Sends login and sign-up requests with the username and password each AES-encrypted to Base64,
 * along with the puzzle's key and value. On success it saves the returned user, then loads the
 * ledger list and posts it to ledgerList for the screen. Both flows end in fetchLedgerList, so an
 * observer reacts the same way after either one.
 */
package obrevia.com.quickrecord.newui.login

import com.blankj.utilcode.util.ToastUtils
import obrevia.com.quickrecord.bean.ledger.LedgerRes
import obrevia.com.quickrecord.bean.login.UserInfo
import obrevia.com.quickrecord.http.RetrofitHelper
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseViewModel
import obrevia.com.quickrecord.newbase.SingleLiveEvent
import obrevia.com.quickrecord.util.CommonUtil

class LoginVM : BaseViewModel() {

    val userInfo = SingleLiveEvent<UserInfo>()
    val ledgerList = SingleLiveEvent<ArrayList<LedgerRes>>()

    fun login(username: String, password: String, otpKey: String, otpValue: String) {
        launchOnlyResult({
            // The capacity of 2 matches the two entries; each credential is encrypted on its own.
            val map = HashMap<String, String>(2)
            map["username"] = CommonUtil.encryptAES2Base64String(username)
            map["password"] = CommonUtil.encryptAES2Base64String(password)
            RetrofitHelper.apiService.login(
                otpKey,
                otpValue,
                map
            )
        }, {
            // The phone is set to the plain username typed by the user, not the encrypted value
            // that was sent.
            it.phone = username
            UserInfoManager.setUserInfo(it)
            fetchLedgerList()
        })
    }

    /**
     * Builds the same request as login but sends it to the sign endpoint; success leaves the user
     * logged in and continues to the ledgers.
     */
    fun register(username: String, password: String, otpKey: String, otpValue: String) {
        launchOnlyResult({
            val map = HashMap<String, Any>(2)
            map["username"] = CommonUtil.encryptAES2Base64String(username)
            map["password"] = CommonUtil.encryptAES2Base64String(password)
            RetrofitHelper.apiService.sign(
                otpKey,
                otpValue,
                map
            )
        }, {
            ToastUtils.showShort("注册成功，且已登录")
            it.phone = username
            UserInfoManager.setUserInfo(it)
            fetchLedgerList()
        })
    }

    internal fun fetchLedgerList() {
        launchOnlyResult({ RetrofitHelper.apiService.getLedgerList() }, {
            // postValue lets the result be set from whatever thread runs the success callback.
            ledgerList.postValue(it)
        })
    }

}
