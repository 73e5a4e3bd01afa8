/*
 * Checks FileSizeFormatter's unit steps and decimals and TimeFormatter's relative time labels,
 * with the default locale fixed to US so decimals use a dot.
 */
package cn.com.beldenor.pro.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

public class FormattersTest {

    @BeforeClass
    public static void fixLocale() {
        Locale.setDefault(Locale.US);
    }

    @Test
    public void fileSizeStepsUpPast900AndKeepsDecimalsBySize() {
        FileSizeFormatter.FormatResult result = new FileSizeFormatter.FormatResult(0, null, null);
        // 1536 / 1024 = 1.5, and with true the trailing zero is dropped, while the passed result
        // receives the bare number and the unit.
        assertEquals("1.5KB", FileSizeFormatter.format(1536, true, result));
        assertEquals("1.5", result.getText());
        assertEquals(FileSizeFormatter.SizeUnit.KB, result.getUnit());
        assertEquals("1.50KB", FileSizeFormatter.format(1536, false, null));
        // 950 bytes is past 900, so it steps up to 950 / 1024 ≈ 0.93KB, while 900 itself stays in
        // bytes.
        assertEquals("0.93KB", FileSizeFormatter.format(950, true, null));
        assertEquals("900B", FileSizeFormatter.format(900, true, null));
        assertEquals("50MB", FileSizeFormatter.format(50L * 1024 * 1024, true, null));
        assertEquals("0B", FileSizeFormatter.format(0, false, null));
    }

    @Test
    public void timeAgoUsesMinutesHoursYesterdayDaysMonthsYears() {
        // now is read once, and margins such as 5 seconds keep each case off a label boundary
        // while the test runs.
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeFormatter.formatTimeAgo(now - 30 * 1000L));
        // A time a minute in the future is also shown as just now.
        assertEquals("刚刚", TimeFormatter.formatTimeAgo(now + 60 * 1000L));
        assertEquals("1分钟前", TimeFormatter.formatTimeAgo(now - 90 * 1000L));
        assertEquals("2小时前", TimeFormatter.formatTimeAgo(now - 2 * 3600 * 1000L - 5000));
        // 30 hours back gets the yesterday label, between the hours and the days steps.
        assertEquals("昨天", TimeFormatter.formatTimeAgo(now - 30 * 3600 * 1000L));
        assertEquals("3天前", TimeFormatter.formatTimeAgo(now - 3 * 86400 * 1000L - 5000));
        // 61 days already reads as 2 months, and 361 days as 1 year.
        assertEquals("2个月前", TimeFormatter.formatTimeAgo(now - 61 * 86400 * 1000L));
        assertEquals("1年前", TimeFormatter.formatTimeAgo(now - 361 * 86400 * 1000L));
    }
}
