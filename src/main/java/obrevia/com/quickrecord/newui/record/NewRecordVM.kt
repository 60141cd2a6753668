/*
 * Sends create, update and delete requests for one record to the API service through
 * launchOnlyResult, passing one block that builds the request and one that handles its result.
 * Create and update report back by posting the caller's own code on resultCode, while delete
 * closes the screen, sends UI message 1001 and shows a toast.
 */
package obrevia.com.quickrecord.newui.record

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UiMessageUtils

import obrevia.com.quickrecord.http.RetrofitHelper
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseViewModel
import obrevia.com.quickrecord.newbase.SingleLiveEvent

import java.util.HashMap

class NewRecordVM : BaseViewModel() {

    /**
     * Carries back whatever resultCodeTemp the caller passed, so an observer can tell which
     * request it started.
     */
    val resultCode = SingleLiveEvent<Int>()

    fun record(
        resultCodeTemp: Int,
        amount: String,
        entryId: String,
        date: Long,
        description: String
    ) {
        launchOnlyResult({
            val map = HashMap<String, Any>()
            // The record is tied to the member id of the user's default ledger, read when the
            // request is built rather than passed in.
            map["memberId"] = UserInfoManager.getUserInfo().defaultLedgerMemberId
            map["amount"] = amount
            map["entryId"] = entryId
            map["date"] = date
            map["description"] = description
            RetrofitHelper.apiService.record(map)
        }, {
            resultCode.postValue(resultCodeTemp)
        })
    }

    fun modifyRecord(
        resultCodeTemp: Int,
        id: String,
        amount: String,
        description: String,
        date: Long
    ) {
        launchOnlyResult({
            val map = HashMap<String, Any>(3)
            map["id"] = id
            map["amount"] = amount
            map["date"] = date
            map["description"] = description
            // Unlike record, no memberId or entryId is sent; only the record id and the edited
            // fields go out.
            RetrofitHelper.apiService.modifyRecord(map)
        }, {
            resultCode.postValue(resultCodeTemp)
        })
    }

    fun deleteRecord(id: String) {
        launchOnlyResult({
            RetrofitHelper.apiService.deleteRecord(id)
        }, {
            finishActivity.call()
            UiMessageUtils.getInstance().send(1001)
            ToastUtils.showShort("删除成功")
        })
    }

}
