/*
 * Turns bracketed emoji codes in text into inline images. A static table filled once at class load
 * maps each code from "[em_1]" to "[em_74]" onto a drawable id in EmojiR. replaceEmoji finds
 * candidate codes with a regular expression, resolves each through getEmojiResource, and lays an
 * image span over the code's characters. The text itself stays the same and only its display
 * changes. Codes the table lacks remain plain text.
 */
package com.brivatec.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiUtils {

    /**
     * Keys include the brackets and use unpadded numbers, exactly as they appear in text; the
     * values are the drawable ids handed to BitmapFactory.
     */
    private static final Map<String, Integer> emojiMap = new HashMap<String, Integer>();
    static {
        emojiMap.put("[em_1]", EmojiR.Drawables.em_01);
        emojiMap.put("[em_2]", EmojiR.Drawables.em_02);
        emojiMap.put("[em_3]", EmojiR.Drawables.em_03);
        emojiMap.put("[em_4]", EmojiR.Drawables.em_04);
        emojiMap.put("[em_5]", EmojiR.Drawables.em_05);
        emojiMap.put("[em_6]", EmojiR.Drawables.em_06);
        emojiMap.put("[em_7]", EmojiR.Drawables.em_07);
        emojiMap.put("[em_8]", EmojiR.Drawables.em_08);
        emojiMap.put("[em_9]", EmojiR.Drawables.em_09);
        emojiMap.put("[em_10]", EmojiR.Drawables.em_10);
        emojiMap.put("[em_11]", EmojiR.Drawables.em_11);
        emojiMap.put("[em_12]", EmojiR.Drawables.em_12);
        emojiMap.put("[em_13]", EmojiR.Drawables.em_13);
        emojiMap.put("[em_14]", EmojiR.Drawables.em_14);
        emojiMap.put("[em_15]", EmojiR.Drawables.em_15);
        emojiMap.put("[em_16]", EmojiR.Drawables.em_16);
        emojiMap.put("[em_17]", EmojiR.Drawables.em_17);
        emojiMap.put("[em_18]", EmojiR.Drawables.em_18);
        emojiMap.put("[em_19]", EmojiR.Drawables.em_19);
        emojiMap.put("[em_20]", EmojiR.Drawables.em_20);
        emojiMap.put("[em_21]", EmojiR.Drawables.em_21);
        emojiMap.put("[em_22]", EmojiR.Drawables.em_22);
        emojiMap.put("[em_23]", EmojiR.Drawables.em_23);
        emojiMap.put("[em_24]", EmojiR.Drawables.em_24);
        emojiMap.put("[em_25]", EmojiR.Drawables.em_25);
        emojiMap.put("[em_26]", EmojiR.Drawables.em_26);
        emojiMap.put("[em_27]", EmojiR.Drawables.em_27);
        emojiMap.put("[em_28]", EmojiR.Drawables.em_28);
        emojiMap.put("[em_29]", EmojiR.Drawables.em_29);
        emojiMap.put("[em_30]", EmojiR.Drawables.em_30);
        emojiMap.put("[em_31]", EmojiR.Drawables.em_31);
        emojiMap.put("[em_32]", EmojiR.Drawables.em_32);
        emojiMap.put("[em_33]", EmojiR.Drawables.em_33);
        emojiMap.put("[em_34]", EmojiR.Drawables.em_34);
        emojiMap.put("[em_35]", EmojiR.Drawables.em_35);
        emojiMap.put("[em_36]", EmojiR.Drawables.em_36);
        emojiMap.put("[em_37]", EmojiR.Drawables.em_37);
        emojiMap.put("[em_38]", EmojiR.Drawables.em_38);
        emojiMap.put("[em_39]", EmojiR.Drawables.em_39);
        emojiMap.put("[em_40]", EmojiR.Drawables.em_40);
        emojiMap.put("[em_41]", EmojiR.Drawables.em_41);
        emojiMap.put("[em_42]", EmojiR.Drawables.em_42);
        emojiMap.put("[em_43]", EmojiR.Drawables.em_43);
        emojiMap.put("[em_44]", EmojiR.Drawables.em_44);
        emojiMap.put("[em_45]", EmojiR.Drawables.em_45);
        emojiMap.put("[em_46]", EmojiR.Drawables.em_46);
        emojiMap.put("[em_47]", EmojiR.Drawables.em_47);
        emojiMap.put("[em_48]", EmojiR.Drawables.em_48);
        emojiMap.put("[em_49]", EmojiR.Drawables.em_49);
        emojiMap.put("[em_50]", EmojiR.Drawables.em_50);
        emojiMap.put("[em_51]", EmojiR.Drawables.em_51);
        emojiMap.put("[em_52]", EmojiR.Drawables.em_52);
        emojiMap.put("[em_53]", EmojiR.Drawables.em_53);
        emojiMap.put("[em_54]", EmojiR.Drawables.em_54);
        emojiMap.put("[em_55]", EmojiR.Drawables.em_55);
        emojiMap.put("[em_56]", EmojiR.Drawables.em_56);
        emojiMap.put("[em_57]", EmojiR.Drawables.em_57);
        emojiMap.put("[em_58]", EmojiR.Drawables.em_58);
        emojiMap.put("[em_59]", EmojiR.Drawables.em_59);
        emojiMap.put("[em_60]", EmojiR.Drawables.em_60);
        emojiMap.put("[em_61]", EmojiR.Drawables.em_61);
        emojiMap.put("[em_62]", EmojiR.Drawables.em_62);
        emojiMap.put("[em_63]", EmojiR.Drawables.em_63);
        emojiMap.put("[em_64]", EmojiR.Drawables.em_64);
        emojiMap.put("[em_65]", EmojiR.Drawables.em_65);
        emojiMap.put("[em_66]", EmojiR.Drawables.em_66);
        emojiMap.put("[em_67]", EmojiR.Drawables.em_67);
        emojiMap.put("[em_68]", EmojiR.Drawables.em_68);
        emojiMap.put("[em_69]", EmojiR.Drawables.em_69);
        emojiMap.put("[em_70]", EmojiR.Drawables.em_70);
        emojiMap.put("[em_71]", EmojiR.Drawables.em_71);
        emojiMap.put("[em_72]", EmojiR.Drawables.em_72);
        emojiMap.put("[em_73]", EmojiR.Drawables.em_73);
        emojiMap.put("[em_74]", EmojiR.Drawables.em_74);
    }

    /**
     * Returns the drawable id for an exact, bracketed code, or -1 when the table has none, so
     * callers test for -1 rather than null. For example, "[em_7]" gives em_07's id, while "em_7"
     * and "[em_07]" give -1.
     */
    public static Integer getEmojiResource(String key) {
        Integer resource = emojiMap.get(key);
        if (resource == null) {
            resource = -1;
        }
        return resource;
    }

    /**
     * Returns the shared table itself, not a copy, so a put or remove by a caller changes what
     * getEmojiResource and replaceEmoji find from then on.
     */
    public static Map<String, Integer> getEmojiMap() {
        return emojiMap;
    }

    /**
     * Works in place on the given Spannable and returns nothing; each image is scaled to a
     * textSize by textSize square.
     */
    public static void replaceEmoji(Context context, Spannable string, int emojiSize, int textSize) {
        Resources res = context.getResources();

        // Matches "[em_", then one or two digits, then a closing bracket. "[em_75]" or "[em_05]"
        // match but are not table keys, so they stay text. "[em_123]" never matches, since a third
        // digit stands where the bracket must be.
        String regexEmotion = "\\[em_\\d{1,2}\\]";
        Pattern patternEmotion = Pattern.compile(regexEmotion);
        // Spannable is a CharSequence, so the matcher reads the same characters the spans are
        // placed on, and match offsets serve directly as span offsets.
        Matcher matcherEmotion = patternEmotion.matcher(string);
        // Matches do not overlap: in "[em_1][em_2]" the first match runs from 0 to 6 and the
        // second starts at 6.
        while (matcherEmotion.find()) {
            String key = matcherEmotion.group();
            int start = matcherEmotion.start();
            Integer imgRes = getEmojiResource(key);
            // unknown keys map to -1 and are left as plain text
            if (imgRes != null && imgRes != -1) {
                Bitmap b = BitmapFactory.decodeResource(res, imgRes);
                // Scaling to the text size keeps the image as tall as the surrounding text; true
                // asks for filtered scaling.
                b = Bitmap.createScaledBitmap(b, textSize, textSize, true);
                ImageSpan span = new ImageSpan(context, b);
                // The span covers exactly the code: for "hi [em_3]" it runs from 3 to 3 + 6 = 9.
                // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
                string.setSpan(span, start, start + key.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
