/*
 * Backs the ledger screens by turning each user action into one request on
 * RetrofitHelper.apiService, run through launchOnlyResult or launchOnlyResult1. On success, a
 * method either shows a toast or publishes the outcome on one of the SingleLiveEvent fields that
 * the UI observes. The class keeps no state between calls besides these events. The member methods
 * echo the caller's list index back, so the UI can update the matching row.
 */
package obrevia.com.quickrecord.newui.ledger

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import obrevia.com.quickrecord.bean.ledger.JoinLedgerRes
import obrevia.com.quickrecord.bean.ledger.LedgerDetailRes
import obrevia.com.quickrecord.bean.ledger.LedgerRes
import obrevia.com.quickrecord.http.RetrofitHelper
import obrevia.com.quickrecord.newbase.BaseViewModel
import obrevia.com.quickrecord.newbase.SingleLiveEvent
import obrevia.com.quickrecord.util.CommonUtil
import java.util.HashMap

class LedgerVM : BaseViewModel() {
    val ledgerList = SingleLiveEvent<ArrayList<LedgerRes>>()
    val ledgerDetailRes = SingleLiveEvent<LedgerDetailRes>()
    val joinLedgerRes = SingleLiveEvent<JoinLedgerRes>()
    /**
     * Both position events carry the index the caller passed in, not data from the server.
     */
    val deletePosition = SingleLiveEvent<Int>()
    val operationPosition = SingleLiveEvent<Int>()
    val deleteLedger = SingleLiveEvent<Boolean>()

    fun createLedger(name: String, description: String) {
        launchOnlyResult({
            val map = HashMap<String,Any>(3)
            map["name"] = name
            map["description"] = description
            RetrofitHelper.apiService.createLedger(map)
        }, {
            ToastUtils.showShort("账本创建成功")
            // The screen is closed only after the server confirms creation; the event carries the
            // created ledger as the server answers it.
            finishActivity.value = GsonUtils.fromJson(GsonUtils.toJson(it), LedgerRes::class.java)
        })
    }

    fun fetchLedgerList() {
        launchOnlyResult({
            RetrofitHelper.apiService.getLedgerList()
        }, {
            ledgerList.postValue(it)
        })
    }

    fun getLedger(ledgerId:String) {
        launchOnlyResult({
            RetrofitHelper.apiService.getLedger(ledgerId)
        }, {
            ledgerDetailRes.postValue(it)
        })
    }

    fun joinLedgerShare(ledgerId:String) {
        launchOnlyResult1({
            RetrofitHelper.apiService.joinLedgerShare(ledgerId)
        }, {
            joinLedgerRes.postValue(it)
        })
    }

    fun joinLedger(ledgerId: String,username: String) {
        launchOnlyResult1({
            val map = HashMap<String,Any>(2)
            map["ledgerId"] = ledgerId
            // Only the username goes through CommonUtil.encryptAES2Base64String, while the ledger
            // id is sent as given.
            map["username"] = CommonUtil.encryptAES2Base64String(username)
            RetrofitHelper.apiService.joinLedger(map)
        }, {
            ToastUtils.showShort("加入账本成功")
        })
    }

    fun deleteLedger(ledgerId: String) {
        launchOnlyResult1({
            RetrofitHelper.apiService.deleteLedger(ledgerId)
        }, {
            // This class only ever posts true on this event, so observers learn of success but are
            // never told of failure here.
            deleteLedger.postValue(true)
        })
    }

    fun deleteMember(memberId: String,position: Int) {
        launchOnlyResult({
            RetrofitHelper.apiService.deleteMember(memberId)
        }, {
            // The index is posted only after the request succeeds, so deleteMember(id, 3) leads
            // the UI to drop row 3.
            deletePosition.postValue(position)
        })
    }

    fun transferMember(memberId: String,position: Int) {
        launchOnlyResult({
            RetrofitHelper.apiService.transferMember(memberId)
        }, {
            // Works like deleteMember but posts to operationPosition, so observers can tell a
            // transfer from a removal.
            operationPosition.postValue(position)
        })
    }
}
