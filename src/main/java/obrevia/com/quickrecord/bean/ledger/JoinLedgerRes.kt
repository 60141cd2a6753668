/*
 * Immutable holder of four text fields, each defaulting to an empty string.
 */
package obrevia.com.quickrecord.bean.ledger

data class JoinLedgerRes (
        val desc: String = "",
        val imgUrl: String = "",
        val link: String = "",
        val title: String = ""
)
