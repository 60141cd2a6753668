/*
 * Starts each ad channel from ids cached in UESpUtils, then asks the server for fresh ids and
 * starts any channel not yet running. Each initModule method either uses an explicit id or falls
 * back to its cached key, and reports whether the matching holder's init was called. initSDK runs
 * the cached pass first, so a returning install can serve ads before the network answer arrives.
 * The holders' isInit/sInit flags are the shared state that stops the server callback from
 * starting a channel twice. Every id the server returns is written back to preferences for the
 * next launch.
 */
package com.brabevel.yesdk

import android.content.Context
import com.brabevel.yesdk.base.utils.EffectiveConfirm
import com.brabevel.yesdk.base.utils.YYAppUtils
import com.brabevel.yesdk.business.YOUEAdManager
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.bean.InitCheckMode
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.comm.holder.BDAdManagerHolder
import com.brabevel.yesdk.comm.holder.GDTAdManagerHolder
import com.brabevel.yesdk.comm.holder.IMBAdManagerHolder
import com.brabevel.yesdk.comm.holder.KSAdManagerHolder
import com.brabevel.yesdk.comm.holder.MTGAdManagerHolder
import com.brabevel.yesdk.comm.holder.OWAdManagerHolder
import com.brabevel.yesdk.comm.holder.TTAdManagerHolder
import com.brabevel.yesdk.comm.holder.YYAdManagerHolder
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.UESpUtils

object YOUEAdSdk {
    /**
     * Each channel call passes a null id, which sends it to its cached preference key; the YY
     * holder is started unconditionally, without an id.
     */
    fun initSDK(context: Context, config: YOUEAdManager) {
        UELogger.i("UE Start Initialization process")
        // 初始化各个渠道
        val cInit = initModuleC(context, config, null)
        val gInit = initModuleG(context, config, null)
        val bInit = initModuleB(context, config, null)
        val mInit = initModuleM(context, null)
        val owInit = initModuleOW(context, config, null)
        val imbInit = initModuleIMB(context, config, null)
        val ksInit = initModuleKS(context, config, null)
        initYY(context, config)
        // The combined result only selects this log line; getInitSdkData runs whether or not any
        // channel started from cache.
        if (!cInit && !gInit && !bInit && !mInit && !owInit && !imbInit && !ksInit) {
            UELogger.i("No Caches, Ready to initialize")
        }

        getInitSdkData(context, config)
    }

    private fun initYY(context: Context, config: YOUEAdManager) {
        YYAdManagerHolder.init(context, config)
    }

    internal fun initModuleC(
        context: Context,
        config: YOUEAdManager,
        id: String?
    ): Boolean {
        // Only a null id falls back to the cache; an explicit blank id such as "" gives false
        // without reading preferences.
        val cjs = id ?: UESpUtils.getString(context, "csj_id")
        if (!cjs.isNullOrBlank()) {
            TTAdManagerHolder.init(context, config, cjs)
            return true
        }
        return false
    }

    internal fun initModuleG(
        context: Context,
        config: YOUEAdManager,
        id: String?
    ): Boolean {
        val gdt = id ?: UESpUtils.getString(context, "gdt_id")
        if (!gdt.isNullOrBlank()) {
            GDTAdManagerHolder.init(context, config, gdt)
            return true
        }
        return false
    }

    internal fun initModuleB(
        context: Context,
        config: YOUEAdManager,
        id: String?
    ): Boolean {
        val bdu = id ?: UESpUtils.getString(context, "baidu_id")
        if (!bdu.isNullOrBlank()) {
            BDAdManagerHolder.init(context, config, bdu)
            return true
        }
        return false
    }

    /**
     * Unlike the other channels, no config is passed, and the id is the combined "id,key" string
     * built in getInitSdkData.
     */
    internal fun initModuleM(
        context: Context,
        id: String?
    ): Boolean {
        val mtg = id ?: UESpUtils.getString(context, "mtg_id")
        if (!mtg.isNullOrBlank()) {
            MTGAdManagerHolder.init(context, mtg)
            return true
        }
        return false
    }

    internal fun initModuleOW(
        context: Context,
        config: YOUEAdManager,
        id: String?
    ): Boolean {
        val ow = id ?: UESpUtils.getString(context, "ow_id")
        if (!ow.isNullOrBlank()) {
            OWAdManagerHolder.init(context, config, ow)
            return true
        }
        return false
    }

    internal fun initModuleIMB(
        context: Context,
        config: YOUEAdManager,
        id: String?
    ): Boolean {
        val imb = id ?: UESpUtils.getString(context, "imb_id")
        if (!imb.isNullOrBlank()) {
            IMBAdManagerHolder.init(context, config, imb)
            return true
        }
        return false
    }

    internal fun initModuleKS(
        context: Context,
        config: YOUEAdManager,
        id: String?
    ): Boolean {
        val ks = id ?: UESpUtils.getString(context, "ks_id")
        if (!ks.isNullOrBlank()) {
            KSAdManagerHolder.init(context, config, ks)
            return true
        }
        return false
    }

    private fun getInitSdkData(context: Context, config: YOUEAdManager) {
        EffectiveConfirm.confirm(config.appId, "key is null, please check.")
        val appId = config.appId
        UELogger.i("Fetch initialization info")

        // The appId is stored under ye_id before the request is sent, so it is kept even if the
        // request later fails.
        UESpUtils.saveString(context, "ye_id", appId)
        (UERepository.getObject("POST", "ad/api/getAppId", HashMap<String, String>().also { map ->
            map["app_id"] = appId
            map["app_type"] = "Android"
            map["package_name"] = YYAppUtils.getPackageName(context)
        }, InitCheckMode::class.java, object : UENetworkResult<InitCheckMode>() {
            override fun onSuccess(entity: InitCheckMode?) {
                // Only code 1 with non-null data is treated as success; any other response,
                // including a null entity, goes to the error log with its code and msg.
                if (entity?.code == 1 && entity.data != null) {
                    UELogger.i("init code: ${entity.code} request succeeded")
                    entity.data?.cjs?.let { cj ->
                        if (cj.isNotBlank()) {
                            // If the channel already started from the cached id, it is not started
                            // again, yet the new id is still saved, so a changed server id takes
                            // effect only on the next launch.
                            if (!TTAdManagerHolder.isInit) {
                                initModuleC(context, config, cj)
                            }
                            UESpUtils.saveString(context, "csj_id", cj)
                        }
                    }
                    entity.data?.gdt?.let { gdt ->
                        if (gdt.isNotBlank()) {
                            if (!GDTAdManagerHolder.isInit) {
                                initModuleG(context, config, gdt)
                            }
                            UESpUtils.saveString(context, "gdt_id", gdt)
                        }
                    }
                    entity.data?.bd?.let { bd ->
                        if (bd.isNotBlank()) {
                            // The Baidu holder's flag is read as sInit, not isInit as on the other
                            // holders.
                            if (!BDAdManagerHolder.sInit) {
                                initModuleB(context, config, bd)
                            }
                            UESpUtils.saveString(context, "baidu_id", bd)
                        }
                    }
                    entity.data?.mtg?.let { mtg ->
                        if (mtg.isNotBlank()) {
                            // 如果mtgKey 为空 则不能进行初始化
                            val mkey = entity.data?.mtgKey
                            if (!mkey.isNullOrBlank()) {
                                // For example, mtg "123" and mtgKey "abc" give "123,abc", and that
                                // combined form is both passed to initModuleM and cached under
                                // mtg_id, which is why the cached pass can hand it on unchanged.
                                val result: String = "$mtg,$mkey"
                                if (!MTGAdManagerHolder.isInit) {
                                    initModuleM(context, result)
                                }
                                UESpUtils.saveString(context, "mtg_id", result)
                            } else {
                                // With a blank key nothing is saved, so any previously cached
                                // mtg_id value stays in place.
                                UELogger.e("Missing required parameters")
                            }
                        }
                    }
                    entity.data?.ow?.let { ow ->
                        if (ow.isNotBlank()) {
                            if (!OWAdManagerHolder.isInit) {
                                initModuleOW(context, config, ow)
                            }
                            UESpUtils.saveString(context, "ow_id", ow)
                        }
                    }
                    entity.data?.imb?.let { imb ->
                        if (imb.isNotBlank()) {
                            if (!IMBAdManagerHolder.isInit) {
                                initModuleIMB(context, config, imb)
                            }
                            UESpUtils.saveString(context, "imb_id", imb)
                        }
                    }
                    entity.data?.ks?.let { ks ->
                        if (ks.isNotBlank()) {
                            if (!KSAdManagerHolder.isInit) {
                                initModuleKS(context, config, ks)
                            }
                            UESpUtils.saveString(context, "ks_id", ks)
                        }
                    }

                    // 代表 请求成功 进行各个id的保存 以及 sdk 的初始化
                    UELogger.i("Initialization Complete")
                } else {
                    UELogger.e("INITIALIZE ERROR, code: ${entity?.code} msg: ${entity?.msg}")
                }
            }

            // A network failure only logs; there is no retry here, and channels already started
            // from cache keep running.
            override fun onFailed(code: Int, e: Exception?) {
                UELogger.e("request Failed!! Network Error, See: $code, Please Retry")
                e?.printStackTrace()
            }
        }))
    }

    /**
     * Reports the version constant from Constants and needs no prior initSDK call.
     */
    fun getSDKVersion(): String = Constants.UE_VERSION

}
