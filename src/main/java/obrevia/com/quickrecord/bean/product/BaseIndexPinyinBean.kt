package obrevia.com.quickrecord.bean.product

/**
 * An item of a letter-indexed list: getTarget() is the text it is sorted and grouped by.
 */
abstract class BaseIndexPinyinBean {
    /**
     * Return the same text on every call, since both sorting and grouping read it.
     */
    abstract fun getTarget(): String
}
