/*
 * Hashes a string's UTF-8 bytes with MD5 or SHA-1 and returns lowercase hex: 32 characters for
 * MD5, 40 for SHA-1.
 */
package com.brabevel.yesdk.base.utils

import java.security.MessageDigest

object UEEncryptUtil {
    fun encodeMD5(str: String): String = digest("MD5", str)

    fun SHA1(str: String): String = digest("SHA-1", str)

    // 小写十六进制摘要
    private fun digest(algorithm: String, str: String): String =
        MessageDigest.getInstance(algorithm).digest(str.toByteArray()).joinToString("") { "%02x".format(it) }
}
