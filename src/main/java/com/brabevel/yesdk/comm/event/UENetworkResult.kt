package com.brabevel.yesdk.comm.event

/**
 * Result callback; onSuccess may receive null, and onFailed may carry a code without an exception.
 */
interface UENetworkResult<T>{
    fun onSuccess(result:T?)
    fun onFailed(errorCode:Int,e:Exception?)
}
