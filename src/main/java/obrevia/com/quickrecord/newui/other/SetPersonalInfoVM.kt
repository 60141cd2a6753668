/*
 * Puts the nickname into a one-entry map for apiService.setNickname inside launchOnlyResult. The
 * result block then updates the UserInfoManager copy, shows a toast and fires finishActivity.
 */
package obrevia.com.quickrecord.newui.other

import com.blankj.utilcode.util.ToastUtils
import obrevia.com.quickrecord.http.RetrofitHelper
import obrevia.com.quickrecord.manager.UserInfoManager
import obrevia.com.quickrecord.newbase.BaseViewModel

class SetPersonalInfoVM: BaseViewModel() {
    fun setNickname(nickname:String){
        launchOnlyResult({
            val map = HashMap<String,Any>(1)
            map["nickname"]=nickname
            RetrofitHelper.apiService.setNickname(map)
        },{
            UserInfoManager.setNickname(nickname)
            ToastUtils.showShort("设置成功")
            finishActivity.call()
        })
    }
}
