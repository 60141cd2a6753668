/*
 * Fetches base data through the API service and posts it to baseDataRes, which InviteActivity
 * observes to keep the invite data and load its page.
 */
package obrevia.com.quickrecord.newui.other

import obrevia.com.quickrecord.bean.other.BaseDataRes
import obrevia.com.quickrecord.http.RetrofitHelper
import obrevia.com.quickrecord.newbase.BaseViewModel
import obrevia.com.quickrecord.newbase.SingleLiveEvent

class InviteVM : BaseViewModel() {
    val baseDataRes = SingleLiveEvent<BaseDataRes>()
    fun getBaseData() {
        launchOnlyResult1({ RetrofitHelper.apiService.getBaseData() }, {
            baseDataRes.postValue(it)
        })
    }
}
