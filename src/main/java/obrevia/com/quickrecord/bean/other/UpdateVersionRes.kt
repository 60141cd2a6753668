/*
 * Describes an app update check result: version, download URL, hash key, change lines and update
 * flags, each with an empty or false default.
 */
package obrevia.com.quickrecord.bean.other

data class UpdateVersionRes(
    val contents: List<String> = listOf(),
    val downloadUrl: String = "",
    val forceUpdate: Boolean = false,
    val hashKey: String = "",
    val isUpdate: Boolean = false,
    val title: String = "",
    val versionCode: Int = 0,
    val versionName: String = ""
)
