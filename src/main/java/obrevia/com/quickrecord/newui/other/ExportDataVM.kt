/*
 * Builds the request for ledger statistics over a millisecond range and delivers the response to
 * the activity through productDateRes.
 */
package obrevia.com.quickrecord.newui.other

import obrevia.com.quickrecord.bean.count.ProductDateRes
import obrevia.com.quickrecord.http.RetrofitHelper
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseViewModel
import obrevia.com.quickrecord.newbase.SingleLiveEvent

class ExportDataVM : BaseViewModel() {

    val productDateRes: SingleLiveEvent<ProductDateRes> = SingleLiveEvent()

    fun getLedgerDateStatistic(startDate: Long, endDate: Long) {
        launchOnlyResult({
            val map = HashMap<String, Any>()
            map["startDate"] = startDate
            map["endDate"] = endDate
            // The ledger is the user's default one, read at call time, so the caller supplies only
            // the range.
            map["ledgerId"] = UserInfoManager.getUserInfo().defaultLedgerId
            RetrofitHelper.getApiService().getLedgerDateStatistic(map)
        }, {
            productDateRes.postValue(it)
        })

    }
}
