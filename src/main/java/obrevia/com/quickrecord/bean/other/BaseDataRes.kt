/*
 * Holds invite link URLs and a nickname, the only field that may be null.
 */
package obrevia.com.quickrecord.bean.other

data class BaseDataRes(
        val inviteDetailUrl:String="",
        val inviteUrl:String="",
        val nickname:String? = ""
)
