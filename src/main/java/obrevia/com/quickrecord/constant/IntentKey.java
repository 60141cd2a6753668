/*
 * String keys for values passed between screens as intent extras, such as an edit flag, a product
 * record, start and end times, an amount and a year-month.
 */
package obrevia.com.quickrecord.constant;

public class IntentKey {

    public static final String IS_EDIT = "is_edit";

    public static final String PRODUCT_RECORD = "product_record";

    public static final String STARTDATETIME = "startDateTime";

    public static final String ENDDATETIME = "endDateTime";

    /**
     * Unlike the other keys, this value is upper case, so both the sender and the receiver must
     * use this constant to match it exactly.
     */
    public static final String TIMESTAMP = "TIMESTAMP";

    public static final String MONEY = "money";

    public static final String YEAR_MONTH = "year_month";

    public static final String PRODUCT_TYPE = "product_type";

    // 添加类型还是添加库存
    public static final String IS_ADD_TYPE = "is_add_type";

    public static final String YEAR_MONTH_DATE = "year_month_date";

    //我的账本添加成功回调
    public static final String ADD_PRODUCT_TYPE_SUCCESS = "add_product_type_success";

    public static final String IS_LOGIN = "is_login";

}
