/*
 * Static formatters for today's date and for numeric text. The two number methods return a
 * fallback instead of throwing.
 */
package com.library.xlmobi.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtil {

    /**
     * Today's date, e.g. "2024-05-01".
     */
    public static String getCurrentTime() {
        // A new formatter is made on every call and uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * A money amount with two decimals: "3.5" gives "3.50". Text that is no number ("", "null",
     * null) gives "0.00".
     */
    public static String formatMoney(String money) {
        try {
            // Locale.US keeps a point as the decimal separator whatever the device language;
            // "12.345678" gives "12.35".
            return String.format(Locale.US, "%.2f", Double.parseDouble(money));
        } catch (NumberFormatException | NullPointerException e) {
            return "0.00";
        }
    }

    /**
     * A number without trailing zeros: "0.50" gives "0.5", "2.00" gives "2". Text that is no
     * number (or null) is returned as it is.
     */
    public static String format(String number) {
        try {
            // toPlainString avoids exponent form: "100" strips to 1E+2 but still prints "100".
            return new BigDecimal(number).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return number;
        }
    }
}
