/*
 * Sends product edits and deletions to the server through RetrofitHelper.apiService, each run
 * through launchOnlyResult. On success, each shows a toast and fires finishActivity, which the
 * detail screen observes to close itself.
 */
package obrevia.com.quickrecord.newui.product

import com.blankj.utilcode.util.ToastUtils

import obrevia.com.quickrecord.http.RetrofitHelper
import obrevia.com.quickrecord.newbase.BaseViewModel

class ProductDetailVM :BaseViewModel(){
    /**修改产品信息*/
    fun modifyProduct(
        id: String,
        name:String,
        price:Double,
        unit:String
    ) {
        // Fields go to the server as a map keyed "id", "name", "price" and "unit", with price kept
        // as a Double.
        launchOnlyResult(call = {
            val params = HashMap<String, Any>(4)
            params["id"] = id
            params["name"] = name
            params["price"] = price
            params["unit"] = unit
            RetrofitHelper.apiService.modifyProduct(params)
        }, success = {
            ToastUtils.showShort("修改成功")
            finishActivity.call()
        })
    }

    fun deleteProduct(id: String) {
        launchOnlyResult(call = {
            RetrofitHelper.apiService.deleteProduct(id)
        }, success = {
            ToastUtils.showShort("删除成功")
            finishActivity.call()
        })
    }
}
