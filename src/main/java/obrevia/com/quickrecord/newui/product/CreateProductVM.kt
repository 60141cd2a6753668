package obrevia.com.quickrecord.newui.product

import com.blankj.utilcode.util.ToastUtils
import obrevia.com.quickrecord.http.RetrofitHelper
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseViewModel

class CreateProductVM:BaseViewModel() {
    /**
     * 保存产品
     * @param name String 产品名称
     * @param price Double 单价
     * @param unit String 计价单位
     * @param isOnlySave Boolean 是否仅保存，为 true 时保存后关闭页面
     */
    fun saveProduct(name:String,price:Double,unit:String,isOnlySave:Boolean){
        launchOnlyResult({
            val map = HashMap<String,Any>()
            // The product is stored under the user's default ledger, read at the moment of saving.
            map["ledgerId"]= UserInfoManager.getUserInfo().defaultLedgerId
            map["name"]=name
            // The price goes into the request as a Double, already checked against the number
            // pattern in the activity.
            map["price"]=price
            map["unit"]=unit
            RetrofitHelper.apiService.saveProduct(map)
        },{
            ToastUtils.showShort("保存成功")
            // The success toast shows in both cases; the page closes only for a plain save.
            if (isOnlySave){
                finishActivity.call()
            }
        })
    }
}
