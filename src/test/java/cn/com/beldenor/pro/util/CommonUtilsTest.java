/*
 * Checks the static helpers of CommonUtils on fixed inputs: date and time formats, image URL
 * suffixes, the input validators, and the signing parameters with their MD5 hash. The only shared
 * state is one instant, built once in the class setup in a fixed time zone, which every date check
 * formats.
 */
package cn.com.beldenor.pro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;

public class CommonUtilsTest {
    private static long march8At1930;

    @BeforeClass
    public static void fixZone() {
        // The zone is fixed before the instant is built and formatted, so the expected strings
        // hold on any machine; this changes the JVM-wide default for later tests too.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the seconds and milliseconds, so the instant is exactly 19:30:00.000 and
        // formatTime gives 19:30.
        calendar.clear();
        calendar.set(2017, Calendar.MARCH, 8, 19, 30);
        march8At1930 = calendar.getTimeInMillis();
    }

    @Test
    public void datesAreFormattedInEachStyle() {
        assertEquals("2017-03-08", CommonUtils.formatDateDash(march8At1930));
        assertEquals("2017/03/08", CommonUtils.formatDateSlash(march8At1930));
        assertEquals("03月08日", CommonUtils.formatDateMonthDay(march8At1930));
        assertEquals("2017年03月08日 19:30", CommonUtils.formatDateChinese(march8At1930));
        assertEquals("19:30", CommonUtils.formatTime(march8At1930));
    }

    @Test
    public void imageSuffixesAskForWidthOrSquare() {
        assertEquals("?imageMogr2/thumbnail/350x", CommonUtils.getThumbnailSuffix(350));
        assertEquals("?imageView2/1/w/210/h/210", CommonUtils.getImageViewSuffix(210));
    }

    @Test
    public void validatorsAcceptOnlyWellFormedInput() {
        assertTrue(CommonUtils.isValidPhoneNumber("13812345678"));
        // One number is rejected for its second digit 2 and one for having only ten digits, and
        // null is rejected rather than throwing.
        assertFalse(CommonUtils.isValidPhoneNumber("12812345678"));
        assertFalse(CommonUtils.isValidPhoneNumber("1381234567"));
        assertFalse(CommonUtils.isValidPhoneNumber(null));
        assertTrue(CommonUtils.isValidEmail("dancer@mail.example.com"));
        assertFalse(CommonUtils.isValidEmail("dancer@example"));
        assertFalse(CommonUtils.isValidEmail("dancer.example.com"));
        assertTrue(CommonUtils.containsChinese("abc舞"));
        assertFalse(CommonUtils.containsChinese("abc123!"));
        assertTrue(CommonUtils.isValidMobileCode("123456"));
        assertFalse(CommonUtils.isValidMobileCode("12345a"));
        assertFalse(CommonUtils.isValidMobileCode("12345"));
        assertTrue(CommonUtils.isValidName("李雷"));
        assertFalse(CommonUtils.isValidName("  "));
        // A 21-character name is rejected, as is a name of only spaces.
        assertFalse(CommonUtils.isValidName("123456789012345678901"));
    }

    @Test
    public void signParamsHashPhoneTimeAndNonce() {
        String[] params = CommonUtils.buildSignParams("13812345678");
        assertEquals(3, params.length);
        // The third entry is the MD5 of the phone followed by the first two entries, and the hash
        // itself is checked against the well-known digest of abc.
        assertEquals(CommonUtils.md5("13812345678" + params[0] + params[1]), params[2]);
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtils.md5("abc"));
    }
}
