/*
 * Fetches bookkeeping statistics for a time range and hands the results to observers through
 * SingleLiveEvent fields. Each query method builds a parameter map from the range plus one scope
 * id, which is either the default ledger member id or the default ledger id. That id is read from
 * UserInfoManager at call time. Through launchOnlyResult, the first lambda performs the request
 * and the second receives its result and posts it. Record deletion follows the same path but shows
 * a toast and broadcasts a UI message instead of posting data.
 */
package obrevia.com.quickrecord.newui.statistic

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UiMessageUtils
import obrevia.com.quickrecord.bean.count.MemberStatisticRes
import obrevia.com.quickrecord.bean.count.ProductDateRes
import obrevia.com.quickrecord.bean.count.ProductStatisticRes
import obrevia.com.quickrecord.http.RetrofitHelper
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseViewModel
import obrevia.com.quickrecord.newbase.SingleLiveEvent

class CountProductVM : BaseViewModel() {
    val dateTotalMoney = SingleLiveEvent<Double>()
    val dateTotalAmount = SingleLiveEvent<Double>()
    val productTotalMoney = SingleLiveEvent<Double>()
    val productTotalAmount = SingleLiveEvent<Double>()
    val memberTotalMoney = SingleLiveEvent<Double>()
    val memberTotalAmount = SingleLiveEvent<Double>()
    /**
     * Shared by the member and ledger date queries, so if both run, whichever response arrives
     * last is what observers receive.
     */
    val productDateRes = SingleLiveEvent<ProductDateRes>()
    /**
     * Shared by the member and ledger product queries in the same way, with the last response
     * winning.
     */
    val productStatisticRes = SingleLiveEvent<ProductStatisticRes>()
    val memberStatisticRes = SingleLiveEvent<MemberStatisticRes>()


    fun getMemberDateStatistic(startDate: Long, endDate: Long) {
        launchOnlyResult(
            {
                // The member scope uses defaultLedgerMemberId, while the ledger variants below
                // send defaultLedgerId under the key ledgerId.
                val map = hashMapOf<String,Any>(
                    "startDate" to startDate,
                    "endDate" to endDate,
                    "memberId" to UserInfoManager.getUserInfo().defaultLedgerMemberId
                )
                RetrofitHelper.getApiService().getMemberDateStatistic(map)
            }, {
                // The result is posted regardless of which scope produced it, so observers cannot
                // tell a member response from a ledger response.
                productDateRes.postValue(it)
            }

        )
    }

    fun getLedgerDateStatistic(startDate: Long, endDate: Long) {
        launchOnlyResult(
            {
                val map = hashMapOf<String,Any>(
                    "startDate" to startDate,
                    "endDate" to endDate,
                    "ledgerId" to UserInfoManager.getUserInfo().defaultLedgerId
                )
                RetrofitHelper.getApiService().getLedgerDateStatistic(map)
            }, {
                productDateRes.postValue(it)
            }

        )
    }


    fun getMemberProductStatistic(startDate: Long, endDate: Long) {
        launchOnlyResult(
            {
                val map = hashMapOf<String,Any>(
                    "startDate" to startDate,
                    "endDate" to endDate,
                    "memberId" to UserInfoManager.getUserInfo().defaultLedgerMemberId
                )
                RetrofitHelper.getApiService().getMemberProductStatistic(map)
            }, {
                productStatisticRes.postValue(it)
            }

        )
    }

    fun getLedgerProductStatistic(startDate: Long, endDate: Long) {
        launchOnlyResult(
            {
                val map = hashMapOf<String,Any>(
                    "startDate" to startDate,
                    "endDate" to endDate,
                    "ledgerId" to UserInfoManager.getUserInfo().defaultLedgerId
                )
                RetrofitHelper.getApiService().getLedgerProductStatistic(map)
            }, {
                productStatisticRes.postValue(it)
            }

        )
    }

    /**
     * Despite the member wording, this query is scoped by the default ledger id, and its result
     * goes only to memberStatisticRes.
     */
    fun getMemberStatistic(startDate: Long, endDate: Long) {
        launchOnlyResult(
            {
                val map = hashMapOf<String,Any>(
                    "startDate" to startDate,
                    "endDate" to endDate,
                    "ledgerId" to UserInfoManager.getUserInfo().defaultLedgerId
                )
                RetrofitHelper.getApiService().getMemberStatistic(map)
            }, {
                memberStatisticRes.postValue(it)
            }

        )
    }


    fun deleteRecord(id: String) {
        launchOnlyResult(
            {
                // The record id is passed directly rather than in a map like the statistic
                // queries.
                RetrofitHelper.getApiService().deleteRecord(id)
            }, {
                // The toast and the 1001 broadcast run only in the result lambda, so they follow
                // the delete response rather than preceding the request.
                ToastUtils.showShort("删除成功")
                // notify listeners that a record was deleted
                UiMessageUtils.getInstance().send(1001)
            }

        )
    }


}
