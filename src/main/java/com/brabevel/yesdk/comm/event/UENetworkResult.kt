/*
 * Network call callback: nullable result on success, error code and optional exception on failure.
 */
package com.brabevel.yesdk.comm.event

abstract class UENetworkResult<T>{
    abstract fun onSuccess(result:T?)
    abstract fun onFailed(errorCode:Int,e:Exception?)
}
