/*
 * Requests member statistics for a date range and publishes the result on productDateRes for
 * MonthlyIncomeActivity to observe.
 */
package obrevia.com.quickrecord.newui.other

import obrevia.com.quickrecord.bean.count.ProductDateRes
import obrevia.com.quickrecord.http.RetrofitHelper
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseViewModel
import obrevia.com.quickrecord.newbase.SingleLiveEvent

class MonthlyIncomeVM : BaseViewModel() {


    val productDateRes = SingleLiveEvent<ProductDateRes>()


    /**
     * 获取统计信息
     */
    fun getMemberDateStatistic(startDate: Long, endDate: Long) {
        // memberId comes from the user's default ledger member; postValue lets the result be
        // published from a background thread.
        launchOnlyResult(
            { RetrofitHelper.apiService.getMemberDateStatistic(hashMapOf("startDate" to startDate, "endDate" to endDate, "memberId" to UserInfoManager.getUserInfo().defaultLedgerMemberId)) },
            { productDateRes.postValue(it) }
        )
    }
}
