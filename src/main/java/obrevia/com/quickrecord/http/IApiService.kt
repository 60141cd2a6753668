/*
 * Declares the client's remote endpoints as a Retrofit interface, where each suspend method maps
 * one HTTP verb and path to a call that Retrofit executes and decodes with the converter the
 * builder supplies. Almost every method returns the generic BaseRes wrapper around its payload,
 * while getBaseData and joinLedgerShare decode straight into their own response types. Sign-up and
 * sign-in are the only calls taking explicit headers, OTP-KEY and OTP-VALUE, and they sit beside
 * the slider fetch and verify endpoints. Request data travels as untyped maps for bodies and query
 * maps, so field names are fixed by the callers rather than here.
 */
package obrevia.com.quickrecord.http

import obrevia.com.quickrecord.bean.BaseRes
import obrevia.com.quickrecord.bean.OldDataReq
import obrevia.com.quickrecord.bean.count.MemberStatisticRes
import obrevia.com.quickrecord.bean.count.ProductDateRes
import obrevia.com.quickrecord.bean.count.ProductStatisticRes
import obrevia.com.quickrecord.bean.ledger.JoinLedgerRes
import obrevia.com.quickrecord.bean.ledger.LedgerDetailRes
import obrevia.com.quickrecord.bean.ledger.LedgerRes
import obrevia.com.quickrecord.bean.login.UserInfo
import obrevia.com.quickrecord.bean.model.SliderOptRes
import obrevia.com.quickrecord.bean.other.BaseDataRes
import obrevia.com.quickrecord.bean.other.UpdateVersionRes
import obrevia.com.quickrecord.bean.product.ProductRes
import obrevia.com.quickrecord.bean.record.RecordRes

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface IApiService {
    //获取验证码信息
    @GET("/otp/slider")
    suspend fun getAsync(): BaseRes<SliderOptRes>

    //获取偏移坐标值，校验验证码
    @POST("/otp/verify")
    suspend fun checkAsync(@Body map: HashMap<String, Any>): BaseRes<*>

    //注册接口
    @POST("/sign/up")
    suspend fun sign(
        @Header("OTP-KEY") otpKey: String,
        @Header("OTP-VALUE") otpValue: String,
        @Body map: HashMap<String, Any>
    ):BaseRes<UserInfo>

    //登录接口
    @POST("/sign/in")
    suspend fun login(
        @Header("OTP-KEY") otpKey: String, @Header("OTP-VALUE") otpValue: String,
        @Body map: HashMap<String, String>
    ):BaseRes<UserInfo>

    //设置昵称
    @PUT("/userinfo")
    suspend fun setNickname(
        @Body map: HashMap<String, Any>
    ):BaseRes<Any>

    //创建账本
    @POST("/ledger")
    suspend fun createLedger(
        @Body map: HashMap<String, Any>
    ):BaseRes<*>

    //获取账本列表
    @GET("/ledger/list")
    suspend fun getLedgerList():BaseRes<ArrayList<LedgerRes>>

    //获取所有基础数据
    @GET("/basedata")
    suspend fun getBaseData(): BaseDataRes

    //创建条目
    @POST("/entry")
    suspend fun saveProduct(
        @Body map: HashMap<String, Any>
    ):BaseRes<Any>

    //修改条目
    @PUT("/entry")
    suspend fun modifyProduct(
        @Body map: HashMap<String, Any>
    ):BaseRes<Any>

    //删除条目
    @DELETE("/entry")
    suspend fun deleteProduct(@Query("id") id: String):BaseRes<Any>

    //删除账本
    @DELETE("/ledger")
    suspend fun deleteLedger(@Query("ledgerId") ledgerId: String):BaseRes<Any>

    //设置置顶
    @PUT("/entry/top")
    suspend fun topProduct(@Query("id") id: String):BaseRes<Any>

    //同步数据
    @POST("/data/sync")
    suspend fun syncData(@Body req:OldDataReq):BaseRes<*>

    //获取账本详情
    @GET("/ledger")
    suspend fun getLedger(@Query("ledgerId") ledgerId: String):BaseRes<LedgerDetailRes>

    //获取账本条目列表
    @GET("/entry/list")
    suspend fun getProductList(@Query("ledgerId") ledgerId: String):BaseRes<ArrayList<ProductRes>>

    //记账
    @POST("/ledger/record")
    suspend fun record(
        @Body map: HashMap<String, Any>
    ):BaseRes<Any>

    //修改记录
    @PUT("/ledger/record")
    suspend fun modifyRecord(
        @Body map: HashMap<String, Any>
    ):BaseRes<Any>

    //删除记录
    @DELETE("/ledger/record")
    suspend fun deleteRecord(@Query("id") id: String):BaseRes<Any>

    //获取人员流水
    @GET("/datalist/single/day/member")
    suspend fun getRecord(
        @Query("date") date: Long,
        @Query("memberId") memberId: String
    ):BaseRes<RecordRes>

    //获取账本流水统计
    @GET("/datalist/period/day/ledger")
    suspend fun getLedgerDateStatistic(
        @QueryMap map:HashMap<String,Any>
    ):BaseRes<ProductDateRes>

    //获取账本项目统计
    @GET("/datalist/period/entry/ledger")
    suspend fun getLedgerProductStatistic(
        @QueryMap map:HashMap<String,Any>
    ):BaseRes<ProductStatisticRes>

    //获取人员流水统计
    @GET("/datalist/period/day/member")
    suspend fun getMemberDateStatistic(
        @QueryMap map:HashMap<String,Any>
    ):BaseRes<ProductDateRes>

    //获取人员项目统计
    @GET("/datalist/period/entry/member")
    suspend fun getMemberProductStatistic(
        @QueryMap map:HashMap<String,Any>
    ):BaseRes<ProductStatisticRes>

    //获取人员列表统计
    @GET("/datalist/period/member")
    suspend fun getMemberStatistic(
        @QueryMap map:HashMap<String,Any>
    ):BaseRes<MemberStatisticRes>

    //检测版本更新
    @GET("/app/version")
    suspend fun updateVersion(@QueryMap map: HashMap<String, Any>): BaseRes<UpdateVersionRes>


    //添加人员参与账本
    @POST("/member")
    suspend fun joinLedger(
        @Body map: HashMap<String, Any>
    ):BaseRes<Any>

    //移除参与人员
    @DELETE("/member")
    suspend fun deleteMember(@Query("memberId") memberId: String):BaseRes<Any>

    //转让账本
    @PUT("/member/transfer")
    suspend fun transferMember(@Query("memberId") memberId: String):BaseRes<Any>

    //分享添加账本
    @GET("/ledger/join/share")
    suspend fun joinLedgerShare(@Query("ledgerId") ledgerId: String):JoinLedgerRes
}
