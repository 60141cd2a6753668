package obrevia.com.quickrecord.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DataConvertUtils {
    /**
     * Rounds half up to 2 decimals and drops trailing zeros: 12.0 -> "12", 3.456 -> "3.46".
     */
    public static String formatNumber(double number) {
        // valueOf works from the double's shortest decimal text, so 2.675 rounds to "2.68".
        return BigDecimal.valueOf(number).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
