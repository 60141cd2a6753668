/*
 * Wraps two network calls in launchOnlyResult and posts each result to a SingleLiveEvent for the
 * UI. updateVersion sends a fixed request map and posts the response as it is.
 * uploadOldVersionData loads every row from two local GreenDao tables and sends them together in
 * one request. When that succeeds, it stores the sync_data preference as true and then posts true.
 */
package obrevia.com.quickrecord.newui.main

import com.blankj.utilcode.util.SPUtils
import obrevia.com.quickrecord.bean.OldDataReq
import obrevia.com.quickrecord.bean.other.UpdateVersionRes
import obrevia.com.quickrecord.greendao.GreenDaoManager
import obrevia.com.quickrecord.http.RetrofitHelper
import obrevia.com.quickrecord.newbase.BaseViewModel
import obrevia.com.quickrecord.newbase.SingleLiveEvent

class MainVM : BaseViewModel() {
    val updateVersionRes = SingleLiveEvent<UpdateVersionRes>()
    val uploadOldVersionData = SingleLiveEvent<Boolean>()
    fun updateVersion() {
        launchOnlyResult(
            {
                // The request map carries the device type, a fixed version code and an empty
                // channel.
                val map = HashMap<String, Any>()
                map["deviceType"] = "android"
                map["versionCode"] = 126
                map["channel"] = ""
                RetrofitHelper.apiService.updateVersion(map)
            },
            {
                updateVersionRes.postValue(it)
            }
        )
    }

    fun uploadOldVersionData() {
        // Passes isShowDialog = false, while updateVersion leaves that argument at its default.
        launchOnlyResult(
            {
                val session =
                    GreenDaoManager.getInstance().newSession
                // loadAll reads whole tables into memory, so the request size grows with the local
                // data.
                val productTypeList = session.productTypeDao.loadAll()
                val productRecordList = session.productRecordDao.loadAll()
                val req = OldDataReq(productTypeList,productRecordList)
                RetrofitHelper.apiService.syncData(req)
            },{
                //上传老数据成功
                SPUtils.getInstance().put("sync_data",true)
                // Posted only from the success callback, so observers never receive false from
                // this method.
                uploadOldVersionData.postValue(true)
            },
            isShowDialog = false
        )
    }
}
