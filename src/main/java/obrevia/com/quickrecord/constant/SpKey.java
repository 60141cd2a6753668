/*
 * Keys for settings kept in preferences: flags for hints already shown, saved home and record
 * dates, the sort rule, display and expand switches, the sign-in reminder switch and time, the
 * agreement flag, a start date and the minimum daily wage.
 */
package obrevia.com.quickrecord.constant;

public class SpKey {

    //长按标识
    public static final String SHOWN_LONG_PRESS = "shown_long_press";

    //按住日期标识
    public static final String SHOWN_DATE_PRESS = "shown_date_press";

    //首页日期
    public static final String KEY_NEWHOME_DATE = "newhome_date";

    //首页-统计记录日期
    public static final String KEY_NEWRECORD_DATE = "newrecord_date";

    //查询的账单排序规则
    public static final String KEY_SORT = "key_sort";

    //设置是否在首页展示开关
    public static final String SWITCH_HOME = "switch_home";

    //账本记录是否全部展开开关
    public static final String SWITCH_EXPAND_ALL = "switch_expand_all";

    //签到提醒开关
    public static final String KEY_SIGN_IN_REMIND_SWITCH = "sign_in_remind_switch";

    //签到提醒时间
    public static final String KEY_SIGN_IN_REMIND_TIME = "sign_in_remind_time";

    //是否展示了协议
    public static final String IS_SHOWED_AGREEMENT = "is_showed_agreement";

    /**
     * Key for a stored start date; writers and readers must share this constant to reach the same
     * stored entry.
     */
    public static final String START_DATE = "start_date";

    //最低日薪：minimum wage daily
    public static final String MINIMUM_WAGE_DAILY = "minimum_wage_daily";

}
