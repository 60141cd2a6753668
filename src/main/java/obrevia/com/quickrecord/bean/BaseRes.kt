/*
 * Generic response wrapper pairing a status code and message with a typed payload.
 */
package obrevia.com.quickrecord.bean

data class BaseRes<T>(val code: Int, val msg: String, val data: T)
