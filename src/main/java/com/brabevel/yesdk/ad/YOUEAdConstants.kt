/*
 * Wraps one reward-video scene constant from the imported TTAdConstant in an SDK-level enum,
 * keeping the original value in mScenes.
 */
package com.brabevel.yesdk.ad

import com.bytedance.sdk.openadsdk.TTAdConstant

object YOUEAdConstants {
    /** 激励视频展示场景，对应穿山甲的 RitScenes */
    enum class RitScenes(val mScenes: TTAdConstant.RitScenes) {
        CUSTOMIZE_SCENES(TTAdConstant.RitScenes.CUSTOMIZE_SCENES)
    }
}
