package obrevia.com.quickrecord.bean.login

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 用户信息
 * @property userName String?
 * @property nickname String
 * @property phone String
 */
@Parcelize
data class UserInfo(
    var userName: String? = "",
    var nickname: String = "",
    var phone: String = "", //手机号
    var defaultLedgerId: String = "", //默认账本Id不可空
    var defaultLedgerName: String = "",//默认账本名称不可空
    var defaultLedgerMemberId: String = "", //默认账本中的成员Id不可空
    var token: String = "",  //token
    var userId: String = "", //用户Id
    var multiMember: Boolean = false  //是否多人账本   默认false
) : Parcelable
