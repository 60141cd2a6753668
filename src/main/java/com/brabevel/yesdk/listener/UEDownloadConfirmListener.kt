package com.brabevel.yesdk.listener

/** 下载确认监听（已废弃的接口仅传递，不回调） */
interface UEDownloadConfirmListener
