/*
 * Calls the API service to fetch records and ledgers and to delete records. Each successful result
 * goes to a callback that either posts it to a SingleLiveEvent for observers or shows a toast and
 * sends a UI message.
 */
package obrevia.com.quickrecord.newui.main

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UiMessageUtils
import obrevia.com.quickrecord.bean.ledger.LedgerRes
import obrevia.com.quickrecord.bean.record.RecordRes
import obrevia.com.quickrecord.http.RetrofitHelper
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseViewModel
import obrevia.com.quickrecord.newbase.SingleLiveEvent

class NewHomeVM:BaseViewModel() {

    val recordRes=SingleLiveEvent<RecordRes>()

    fun getRecord(time:Long){
        // The default ledger member id is read on every call, so a changed default ledger applies
        // to the next fetch.
        launchOnlyResult({ RetrofitHelper.getApiService().getRecord(time,UserInfoManager.getUserInfo().defaultLedgerMemberId)}, {
            recordRes.postValue(it)
        })
    }

    fun deleteRecord(id:String){
        launchOnlyResult({ RetrofitHelper.getApiService().deleteRecord(id)}, {
            ToastUtils.showShort("删除成功")
            // Listeners registered for message id 1001 are notified only after a successful
            // delete.
            UiMessageUtils.getInstance().send(1001)
        })
    }

    val ledgerList=SingleLiveEvent<ArrayList<LedgerRes>>()

    fun fetchLedgerList(){
        launchOnlyResult({ RetrofitHelper.getApiService().getLedgerList()}, {
            ledgerList.postValue(it)
        })
    }
}
