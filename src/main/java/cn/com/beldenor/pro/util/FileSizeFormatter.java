/*
 * Turns a byte count into a short size string such as "4.88KB", moving up one unit for each
 * division by 1024 and picking decimal places by magnitude. A FormatResult passed in is filled
 * with the count, the bare number text and the unit, so callers can show them separately.
 */
package cn.com.beldenor.pro.util;

public class FileSizeFormatter {
    /**
     * Mutable out-parameter whose fields format writes directly, overwriting the values from any
     * earlier call.
     */
    public static final class FormatResult {
        long number;
        String text;
        SizeUnit unit;

        public FormatResult(long number, String text, SizeUnit unit) {
            this.number = number;
            this.text = text;
            this.unit = unit;
        }

        public long getNumber() {
            return number;
        }

        public String getText() {
            return text;
        }

        public SizeUnit getUnit() {
            return unit;
        }
    }

    public enum SizeUnit {
        B("B"),
        KB("KB"),
        MB("MB"),
        GB("GB"),
        TB("TB"),
        PB("PB");

        private final String symbol;

        SizeUnit(String symbol) {
            this.symbol = symbol;
        }

        @Override
        public String toString() {
            return symbol;
        }
    }

    public static String format(long number, boolean simplified, FormatResult result) {
        SizeUnit unit = SizeUnit.B;
        String resultStr;
        if (number != 0) {
            float res = number;
            // A step is taken whenever the value still exceeds 900, so 901 bytes already become
            // 0.88KB; PB is the last unit, so larger values stay in PB even above 900.
            if (res > 900) {
                unit = SizeUnit.KB;
                res /= 1024;
            }
            if (res > 900) {
                unit = SizeUnit.MB;
                res /= 1024;
            }
            if (res > 900) {
                unit = SizeUnit.GB;
                res /= 1024;
            }
            if (res > 900) {
                unit = SizeUnit.TB;
                res /= 1024;
            }
            if (res > 900) {
                unit = SizeUnit.PB;
                res /= 1024;
            }
            // Values under 1 keep two places; in simplified mode 5000 bytes (4.88KB) becomes "4.9"
            // and 50000 bytes (48.83KB) becomes "49"; from 100 up no decimals are shown.
            if (res < 1) {
                resultStr = String.format("%.2f", res);
            } else if (res < 10) {
                if (simplified) {
                    resultStr = String.format("%.1f", res);
                } else {
                    resultStr = String.format("%.2f", res);
                }
            } else if (res < 100) {
                if (simplified) {
                    resultStr = String.format("%.0f", res);
                } else {
                    resultStr = String.format("%.2f", res);
                }
            } else {
                resultStr = String.format("%.0f", res);
            }
        } else {
            // Zero skips the scaling and yields "0B".
            resultStr = "0";
        }

        if (result != null) {
            result.number = number;
            result.text = resultStr;
            result.unit = unit;
        }

        return resultStr + unit.toString();
    }
}
