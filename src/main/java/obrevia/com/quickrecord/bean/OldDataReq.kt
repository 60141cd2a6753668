/*
 * Bundles lists of product types and product records, both defaulting to empty lists.
 */
package obrevia.com.quickrecord.bean

import obrevia.com.quickrecord.greendao.entity.ProductRecord
import obrevia.com.quickrecord.greendao.entity.ProductType

data class OldDataReq(
    val types: List<ProductType> = arrayListOf(),
    val records: List<ProductRecord> = arrayListOf())
