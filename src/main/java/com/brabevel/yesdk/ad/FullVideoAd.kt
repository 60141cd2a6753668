package com.brabevel.yesdk.ad

import android.app.Activity
import com.brabevel.yesdk.base.utils.EffectiveConfirm
import com.brabevel.yesdk.base.utils.YYAppUtils
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.Constants
import com.brabevel.yesdk.comm.UERepository
import com.brabevel.yesdk.comm.bean.FullScreenMode
import com.brabevel.yesdk.comm.event.UENetworkResult
import com.brabevel.yesdk.comm.event.YYFullScreenVideoProxy
import com.brabevel.yesdk.comm.platform.YYError
import com.brabevel.yesdk.comm.platform.getErrorCode
import com.brabevel.yesdk.comm.platform.csj.TTFullVideoController
import com.brabevel.yesdk.comm.platform.gdt.TXFullVideoController
import com.brabevel.yesdk.comm.platform.ks.KuaiSFullscreenVideoLoader
import com.brabevel.yesdk.comm.platform.mtg.MTGFullScreenVideoController
import com.brabevel.yesdk.comm.platform.ow.OWFullscreenVideoController
import com.brabevel.yesdk.listener.FullVideoListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.isInitialized
import com.brabevel.yesdk.utils.UELogger
import com.brabevel.yesdk.utils.UESpUtils

/**
 * Keeps one full-screen video request at a time: it loads the platform cached from the previous
 * run straight away, asks the server for the current platform and id, and retries on other
 * platforms when a load fails. Call setVideoConfig, then loadFullVideo, then show, and finally
 * destroy.
 */
class FullVideoAd {

    /**
     * Set by setVideoConfig; the load path reads mContext, mConfig and mListener without checking,
     * so they must be set before loadFullVideo runs.
     */
    private lateinit var mContext: Activity
    private lateinit var mConfig: AdPlacement
    private lateinit var mListener: FullVideoListener
    private var isSetConfig = false
    /**
     * Counts retries for the current load. Both controller errors and network failures raise it,
     * and loadFullVideo sets it back to 0.
     */
    private var retryCount = 0
    private var retryFrequency = 2
    private val tag = "fullscreenVideoAds"

    /**
     * Null before the first load and after destroy. While it is null, show, destroy and
     * setDownloadConfirmListener do nothing, and the per-platform load methods skip their work
     * through ?.also.
     */
    private var mHolder: ControllerHolder? = null


    /**
     * 设置广告配置
     * @param context Activity
     * @param config AdPlacement
     * @return FullVideoAd
     */
    fun setVideoConfig(context: Activity, config: AdPlacement):FullVideoAd{
        // Returns this so the call can be chained straight into loadFullVideo.
        this.mContext = context
        this.mConfig = config
        isSetConfig = true
        return this
    }

    /**
     * 设置广告监听器并直接开始请求广告
     * @param listener FullVideoListener
     */
    fun loadFullVideo(listener: FullVideoListener) {
        // Stops here unless setVideoConfig has already run, because the lateinit fields below
        // would otherwise be read unset.
        EffectiveConfirm.confirm(isSetConfig,"UEAds  Please Invoke the Method 'setVideoConfig' First!! ")
        mListener = listener

        // For example, a stored 1 with a new orientation of 2 matches the first branch. The cached
        // platform is set to 0, so showVideoAd loads nothing from cache and only the server's
        // answer is loaded. Any stored value other than 1 or 2 matches neither branch and leaves
        // the cache alone.
        val lastOrientation = UESpUtils.getInt(mContext,"fullScreen_video_last_orientation")
        //广告方向与上一次不同时，重置缓存的平台
        when {
            lastOrientation == 1 &&
                    mConfig.orientation == 2->
                UESpUtils.saveInt(mContext,"fullScreen_video_last_platform",0)
            lastOrientation == 2 &&
                    mConfig.orientation == 1->
                UESpUtils.saveInt(mContext,"fullScreen_video_last_platform",0)
        }
        // Only orientations 1 and 2 are written. Any other value leaves the stored orientation as
        // it was, so the next comparison is made against that older value.
        when(mConfig.orientation){
            1 ->UESpUtils.saveInt(mContext,"fullScreen_video_last_orientation",1)
            2 -> UESpUtils.saveInt(mContext,"fullScreen_video_last_orientation",2)
        }
        // A new holder is made on every load after the earlier load's controllers are destroyed,
        // and each load gets its own retries.
        mHolder?.destroy()
        mHolder = ControllerHolder()
        retryCount = 0
        // Runs after the fresh holder exists, because every load path writes into mHolder.
        showVideoAd()
    }

    /**
     * 展示广告
     */
    fun show(){
        // Before any load has run this does nothing.
        mHolder?.show()
    }

    /**
     * 销毁广告
     */
    fun destroy(){
        // Clearing the holder makes any later show or controller load a no-op until loadFullVideo
        // runs again.
        mHolder?.destroy()
        mHolder = null
    }

    /**
     * 对下载广告进行二次确认
     * @param downloadListener UEDownloadConfirmListener
     */
    @Deprecated("Deprecated")
    fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener){
        // The listener is passed on only when this holder already created the G-platform
        // controller in an earlier load. Called before a load, it has no effect.
        if (mHolder != null &&
            mHolder!!::mTXFullVideo.isInitialized()){
            mHolder!!.mTXFullVideo.setDownloadListener(downloadListener)
        }
    }

    /**
     * 加载缓存平台的广告，并刷新广告信息
     */
    private fun showVideoAd(){
        // Starts an ad from the cache right away, before the server replies. Each platform branch
        // expects refreshAdInfo to have saved that platform's id under the matching key, and !!
        // fails if none is there.
        when(val lastPlatform = UESpUtils.getInt(mContext,"fullScreen_video_last_platform")){
            Constants.C_PLATFORM -> {
                val pid = UESpUtils.getString(mContext,"csj_fullScreen_video_id")!!
                loadCFullVideo(pid)
            }
            Constants.G_PLATFORM -> {
                val pid = UESpUtils.getString(mContext,"gdt_fullScreen_video_id")!!
                loadGFullVideo(pid)
            }
            Constants.M_PLATFORM -> {
                val pid = UESpUtils.getString(mContext,"mtg_fullscreen_video_id")!!
                loadMTGFullVideo(pid)
            }
            Constants.OW_PLATFORM -> {
                val pid = UESpUtils.getString(mContext,"ow_fullscreen_video_id")!!
                loadOWFullVideo(pid)
            }
            Constants.KS_PLATFORM -> {
                val pid = UESpUtils.getString(mContext,"ks_fullscreen_video_id")!!
                loadKsFullVideo(pid)
            }
            // With no cached platform, nothing is loaded here; refreshAdInfo below loads whatever
            // platform the server returns.
            0 ->{  //请求广告
                UELogger.i("$tag No Caches Start request Ad")

            }
            else ->{ //未知的平台
                // An unknown cached value is reported to the caller, but refreshAdInfo still runs
                // and can overwrite or reset the cache.
                mListener.onError(getErrorCode(YYError.FCV_UNKNOWN_PLATFORM),
                    "未知的广告平台-$lastPlatform" +
                            ",可能是sdk版本过低或者其他情况," +
                            "如有疑问,请联系星河相关同学")
                UELogger.e("$tag Somethings ERROR, Unknown Platform!!")
            }
        }
        // Always runs with 0, so this first server request sends no failed platform. On this path
        // the answer only updates the cache when a cached platform was already loaded above.
        refreshAdInfo(0)
    }

    /**
     * 请求广告接口
     * @param errorP Int
     */
    private fun refreshAdInfo(errorP : Int = 0){
        // The server's platform is loaded only in two cases: nothing was cached, or this is a
        // retry. For example, cached platform C with errorP 0 loads C from cache and only stores
        // the server's answer for the next load, while a retry after C fails loads the new
        // platform at once.
        fetchFullVideo(errorP){ platform,id ->
            //当缓存数据中的平台为0时，
            //或者也开启了重试功能的情况下，自动切换到下一个平台
            if (UESpUtils.getInt(mContext,"fullScreen_video_last_platform") == 0
                || errorP != 0){
                loadAD(platform,id)
            }
            // The platform is saved before the per-platform switch; an unrecognised value is
            // reset to 0 below, so the next showVideoAd call asks the server afresh.
            UESpUtils.saveInt(mContext,"fullScreen_video_last_platform",platform)
            when(platform){ //将刷新的平台与pid放入缓存
                Constants.C_PLATFORM -> {
                    UESpUtils.saveString(mContext,"csj_fullScreen_video_id",id)
                }
                Constants.G_PLATFORM ->{
                    UESpUtils.saveString(mContext,"gdt_fullScreen_video_id",id)
                }
                Constants.M_PLATFORM ->{
                    UESpUtils.saveString(mContext,"mtg_fullscreen_video_id",id)
                }
                Constants.OW_PLATFORM ->{
                    UESpUtils.saveString(mContext,"ow_fullscreen_video_id",id)
                }
                Constants.KS_PLATFORM ->{
                    UESpUtils.saveString(mContext,"ks_fullscreen_video_id",id)
                }
                else ->{
                    // Resetting to 0 makes the next load skip the cache and wait for the server.
                    UESpUtils.saveInt(mContext,"fullScreen_video_last_platform",0)
                    UELogger.e("$tag Somethings ERROR, Unknown Platform!! Do not save")
                }
            }
        }
    }

    /**
     * 设置广告并且调用
     * @param platform Int
     * @param id String
     */
    private fun loadAD(platform: Int, id:String){
        // Used only from refreshAdInfo, with the platform and combined id from the server, so each
        // controller receives whatever pid string fetchFullVideo built.
        when(platform){
            Constants.C_PLATFORM -> {
                loadCFullVideo(id)
            }
            Constants.G_PLATFORM -> {
                loadGFullVideo(id)
            }
            Constants.M_PLATFORM -> {
                loadMTGFullVideo(id)
            }
            Constants.OW_PLATFORM -> {
                loadOWFullVideo(id)
            }
            Constants.KS_PLATFORM ->{
                loadKsFullVideo(id)
            }
            else -> { //未知平台
                // Reports the failure without a retry, so retryCount stays unchanged.
                mListener.onError(getErrorCode(YYError.FCV_UNKNOWN_PLATFORM),
                    "未知的广告平台-$platform" +
                            ",可能是sdk版本过低或者其他情况," +
                            "如有疑问,请联系星河相关同学")
                UELogger.e("$tag Somethings ERROR, Unknown Platform!!")
            }
        }
    }

    /**
     * 事件监听，下分出给具体平台进行调用
     * @return UEInternalEvent
     */
    private fun bindEventListener() : YYFullScreenVideoProxy.UEInternalEvent{
        // Each platform controller gets its own instance of this listener. The errorP it reports
        // is the failing platform; fetchFullVideo sends it as last_platform, and loadAD loads the
        // server's reply because errorP is not 0.
        return object : YYFullScreenVideoProxy.UEInternalEvent{
            override fun onError(errorP: Int, code: Int?, msg: String?) {
                // retryCount is shared with network failures in fetchFullVideo and is reset by
                // loadFullVideo, so each load gets at most retryFrequency (2) retries.
                if (retryCount < retryFrequency){ //当重试次数小于设置的次数
                    UELogger.i("$tag retrying, $retryCount")
                    //将errorP带过去
                    refreshAdInfo(errorP)
                    // The count is checked before it is raised. Starting from 0, two errors each
                    // start a retry, and the third goes to mListener.
                    retryCount++
                }else{
                    mListener.onError(code,msg)
                }
            }
        }
    }

    /**
     * 请求ue接口，返回值在callback上
     * @param callback Callback with kotlin.String from kotlin.Function
     */
    private fun fetchFullVideo(errorP: Int = 0,block:(Int,String)->Unit){
        // Fails at once if the placement has no ad id, before any request is sent.
        EffectiveConfirm.confirm(mConfig.adID,
            "全屏视频广告位ID为空，请先填写广告位id！")
        val callback = object :UENetworkResult<FullScreenMode>() {
            override fun onSuccess(mode: FullScreenMode?) {
                // A reply counts as valid only with code 1 and non-null data. Otherwise no retry
                // happens here, and the caller hears of it only when nothing is cached or this
                // request is itself a retry, because a cached load may still be running.
                if (mode == null || mode.code !=1 || mode.data == null){
                    UELogger.w("$tag AdPlacement Exception: ${mode?.code} msg:${mode?.msg} Start retrying, Count-$retryCount")
                    //当缓存数据中的平台为0时，
                    //或者处于重试中，回调错误
                    if (UESpUtils.getInt(mContext,"fullScreen_video_last_platform") == 0 ||
                        errorP != 0){
                        mListener.onError(mode?.code,mode?.msg)
                    }
                }else{
                    UELogger.i("$tag request succeed,Next ${mode.data.platform}")
                    // A unit id is joined to the ad id with a comma. For example, ad_id "a1" with
                    // unit_id "u9" gives "a1,u9", and a null unit_id gives just "a1".
                    val pid = if (mode.data.unit_id != null){
                        "${mode.data.ad_id},${mode.data.unit_id}"
                    }else{
                        mode.data.ad_id
                    }
                    block(mode.data.platform,pid)
                }
            }
            /**
             * @param errorCode Int
             * @param e Exception
             */
            override fun onFailed(errorCode: Int, e: Exception?) {
                UELogger.e("$tag  request failed!! See: errorCode: $errorCode")
                // Uses the same retry counter as controller errors. Once retries are used up, the
                // error is reported only under the same cache-or-retry rule as an invalid reply.
                if (retryCount < retryFrequency){
                    UELogger.w("Server Exception: $errorCode Start retrying, Count-$retryCount")
                    //将errorP带过去
                    refreshAdInfo(errorP)
                    retryCount++
                }else{
                    //当缓存数据中的平台为0时，
                    //或者处于重试中，回调错误
                    if (UESpUtils.getInt(mContext,"fullScreen_video_last_platform") == 0 ||
                        errorP != 0) {
                        mListener.onError(errorCode, "出现网络问题")
                    }
                }
                e?.printStackTrace()
            }
        }
        val map = HashMap<String, String>()
        // Requires the application id to be stored under "ye_id" beforehand; !! fails if it is
        // missing.
        map["app_id"] = UESpUtils.getString(mContext,"ye_id")!!
        map["ad_id"] = mConfig.adID
        map["app_type"] = "Android"
        map["ad_type"] = Constants.TYPE_FULL_SCREEN_V
        // The failed platform number lets the server choose a different platform for the retry.
        if (errorP != 0){ //重试时带上出错的平台
            map["last_platform"] = errorP.toString()
        }
        map["package_name"] = YYAppUtils.getPackageName(mContext)
        map["speplat"] = "ksqw"
        map["sv"] = Constants.SV
        // The body is parsed as FullScreenMode and delivered to the callback above, which either
        // calls block or handles the failure.
        UERepository.getObject("POST", "ad/api/full_screen", map, FullScreenMode::class.java,callback)
    }

    /**
     * 加载头条平台广告
     * @param id String
     */
    private fun loadCFullVideo(id:String){
        mHolder?.also { controllerHolder ->
            if (!controllerHolder::mTTFullVideo.isInitialized()){
                // setConfig runs only the first time this holder uses the platform. Later retries
                // on the same platform reuse the controller and just call load with the new id.
                controllerHolder.mTTFullVideo.setConfig(mContext, mConfig,mListener,
                    bindEventListener())
            }
            controllerHolder.mTTFullVideo.load(id)

        }
    }

    /**
     * 加载广点通平台广告
     * @param id String
     */
    private fun loadGFullVideo(id:String){
        mHolder?.also { controllerHolder ->
            if (!controllerHolder::mTXFullVideo.isInitialized()){
                // Same one-time setup for the G-platform controller; setDownloadConfirmListener
                // depends on this controller existing.
                controllerHolder.mTXFullVideo.setConfig(mContext, mConfig,mListener,
                    bindEventListener())
            }
            controllerHolder.mTXFullVideo.load(id)

        }
    }

    /**
     * 加载梅广达平台广告
     * @param id String
     */
    private fun loadMTGFullVideo(id:String){
        mHolder?.also { controllerHolder ->
            if (!controllerHolder::mMTGFullVideo.isInitialized()){
                // One-time setup for the MTG controller within this holder.
                controllerHolder.mMTGFullVideo.setConfig(mContext, mConfig,mListener,
                    bindEventListener())
            }
            controllerHolder.mMTGFullVideo.load(id)

        }
    }

    /**
     * 加载欧万平台广告
     * @param id String
     */
    private fun loadOWFullVideo(id:String){
        mHolder?.also { controllerHolder ->
            if (!controllerHolder::mOWFullVideo.isInitialized()){
                // One-time setup for the OW controller within this holder.
                controllerHolder.mOWFullVideo.setConfig(mContext, mConfig,mListener,
                    bindEventListener())
            }
            controllerHolder.mOWFullVideo.load(id)

        }
    }

    /**
     * 加载快手平台广告
     * @param id String
     */
    private fun loadKsFullVideo(id:String){
        mHolder?.also { controllerHolder ->
            if (!controllerHolder::mKSFullVideo.isInitialized()){
                // One-time setup for the KS controller within this holder.
                controllerHolder.mKSFullVideo.setConfig(mContext, mConfig,mListener,
                    bindEventListener())
            }
            controllerHolder.mKSFullVideo.load(id)

        }
    }


    /**
     * Holds one lazily built controller per platform. A controller is built on first access, so a
     * load that moves across platforms through retries can leave several built, and show and
     * destroy go over every one of them.
     */
    class ControllerHolder{

        /**
         * Because these properties are lazy, even reading one builds its controller. That is why
         * show and destroy check isInitialized first rather than touching each property.
         */
        val mTTFullVideo : YYFullScreenVideoProxy by lazy {
            TTFullVideoController()
        }
        val mTXFullVideo : YYFullScreenVideoProxy by lazy {
            TXFullVideoController()
        }
        val mMTGFullVideo : YYFullScreenVideoProxy by lazy {
            MTGFullScreenVideoController()
        }
        val mOWFullVideo : YYFullScreenVideoProxy by lazy {
            OWFullscreenVideoController()
        }
        val mKSFullVideo : YYFullScreenVideoProxy by lazy {
            KuaiSFullscreenVideoLoader()
        }

        /**
         * 展示广告
         */
        fun show(){
            //这里现在必须要用isInitialized判断是否已被实例化，
            //并且要把已被实例化的总数都记住，不然可能会因为上次
            //获取的缓存数据中的平台正好是当前请求的pid平台就显示不出来
            if (this::mTTFullVideo.isInitialized()){
                // show is called on every built controller in a fixed order: TT, TX, MTG, OW, KS.
                // Which of them actually displays an ad is left to the controllers.
                mTTFullVideo.show()
            }
            if (this::mTXFullVideo.isInitialized()){
                mTXFullVideo.show()
            }
            if (this::mMTGFullVideo.isInitialized()){
                mMTGFullVideo.show()
            }
            if (this::mOWFullVideo.isInitialized()){
                mOWFullVideo.show()
            }
            if (this::mKSFullVideo.isInitialized()){
                mKSFullVideo.show()
            }
        }

        /**
         * 销毁每一个平台广告的载体，必须要做
         */
        fun destroy(){
            // Destroys only the controllers that were built and logs each one. FullVideoAd calls
            // this before every new load and from its own destroy.
            if (this::mTTFullVideo.isInitialized()){
                mTTFullVideo.destroy()
                UELogger.i("Module C-fullscreenVideoAds destroyed")
            }
            if (this::mTXFullVideo.isInitialized()){
                mTXFullVideo.destroy()
                UELogger.i("Module G-fullscreenVideoAds destroyed")
            }
            if (this::mMTGFullVideo.isInitialized()){
                mMTGFullVideo.destroy()
                UELogger.i("Module MTG-fullscreenVideoAds destroyed")
            }
            if (this::mOWFullVideo.isInitialized()){
                mOWFullVideo.destroy()
                UELogger.i("Module OW-fullscreenVideoAds destroyed")
            }
            if (this::mKSFullVideo.isInitialized()){
                mKSFullVideo.destroy()
                UELogger.i("Module KS-fullscreenVideoAds destroyed")
            }
        }
    }
}
