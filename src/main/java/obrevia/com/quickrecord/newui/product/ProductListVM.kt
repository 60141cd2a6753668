/*
 * Runs the product screen's network calls through launchOnlyResult: it loads the current default
 * ledger's products into productList, deletes a product with a toast, and pins a product.
 */
package obrevia.com.quickrecord.newui.product

import com.blankj.utilcode.util.ToastUtils
import obrevia.com.quickrecord.bean.product.ProductRes
import obrevia.com.quickrecord.http.RetrofitHelper
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseViewModel
import obrevia.com.quickrecord.newbase.SingleLiveEvent

class ProductListVM : BaseViewModel() {


    /**
     * Only getProductList's success callback fills this, through postValue.
     */
    val productList = SingleLiveEvent<ArrayList<ProductRes>>()

    fun getProductList() {
        launchOnlyResult({
            // The ledger id is read on each call, so the request follows a change of default
            // ledger.
            RetrofitHelper.apiService.getProductList(UserInfoManager.getUserInfo().defaultLedgerId)
        }) {
            productList.postValue(it)
        }
    }

    fun deleteProduct(id: String) {
        launchOnlyResult({
            RetrofitHelper.apiService.deleteProduct(id)
        }) {
            // The deleted item stays in productList until getProductList runs again.
            ToastUtils.showShort("删除成功")
        }
    }

    fun topProduct(id: String) {
        launchOnlyResult({
            RetrofitHelper.apiService.topProduct(id)
        }, {
        }, isShowDialog = false)
    }


}
