/*
 * Holds fixed integer ids grouped by kind in nested static classes: one color, the drawables, and
 * one string. EmojiUtils maps each "[em_N]" text code to a Drawables constant and passes it to
 * BitmapFactory.decodeResource, so each value is used exactly as written here, with no lookup by
 * name at run time.
 */
package com.brivatec.emoji;

/**
 * Only static nested holders and constants; nothing here needs an instance.
 */
public final class EmojiR {
    /**
     * Color ids, kept apart from the other kinds so a name may repeat across kinds without
     * clashing.
     */
    public static final class Colors {
        public static final int lighter_gray = 0x7f0d007f;
    }

    /**
     * Drawable ids. em_01 to em_74 are consecutive ascending values, so em_NN equals em_01 plus NN
     * minus 1: em_10 is 0x7f0200e7 + 9 = 0x7f0200f0, and em_74 is 0x7f0200e7 + 73 = 0x7f020130.
     * emoji_backspace takes the next value after that.
     */
    public static final class Drawables {
        /**
         * Has no text code in EmojiUtils' table, so replaceEmoji never places it.
         */
        public static final int bg_emoji_selector = 0x7f020070;
        /**
         * EmojiUtils maps the unpadded code "[em_1]" here. Codes 1 to 9 are unpadded while these
         * field names are padded to two digits, so "[em_01]" in text finds no image.
         */
        public static final int em_01 = 0x7f0200e7;
        public static final int em_02 = 0x7f0200e8;
        public static final int em_03 = 0x7f0200e9;
        public static final int em_04 = 0x7f0200ea;
        public static final int em_05 = 0x7f0200eb;
        public static final int em_06 = 0x7f0200ec;
        public static final int em_07 = 0x7f0200ed;
        public static final int em_08 = 0x7f0200ee;
        public static final int em_09 = 0x7f0200ef;
        public static final int em_10 = 0x7f0200f0;
        public static final int em_11 = 0x7f0200f1;
        public static final int em_12 = 0x7f0200f2;
        public static final int em_13 = 0x7f0200f3;
        public static final int em_14 = 0x7f0200f4;
        public static final int em_15 = 0x7f0200f5;
        public static final int em_16 = 0x7f0200f6;
        public static final int em_17 = 0x7f0200f7;
        public static final int em_18 = 0x7f0200f8;
        public static final int em_19 = 0x7f0200f9;
        public static final int em_20 = 0x7f0200fa;
        public static final int em_21 = 0x7f0200fb;
        public static final int em_22 = 0x7f0200fc;
        public static final int em_23 = 0x7f0200fd;
        public static final int em_24 = 0x7f0200fe;
        public static final int em_25 = 0x7f0200ff;
        public static final int em_26 = 0x7f020100;
        public static final int em_27 = 0x7f020101;
        public static final int em_28 = 0x7f020102;
        public static final int em_29 = 0x7f020103;
        public static final int em_30 = 0x7f020104;
        public static final int em_31 = 0x7f020105;
        public static final int em_32 = 0x7f020106;
        public static final int em_33 = 0x7f020107;
        public static final int em_34 = 0x7f020108;
        public static final int em_35 = 0x7f020109;
        public static final int em_36 = 0x7f02010a;
        public static final int em_37 = 0x7f02010b;
        public static final int em_38 = 0x7f02010c;
        public static final int em_39 = 0x7f02010d;
        public static final int em_40 = 0x7f02010e;
        public static final int em_41 = 0x7f02010f;
        public static final int em_42 = 0x7f020110;
        public static final int em_43 = 0x7f020111;
        public static final int em_44 = 0x7f020112;
        public static final int em_45 = 0x7f020113;
        public static final int em_46 = 0x7f020114;
        public static final int em_47 = 0x7f020115;
        public static final int em_48 = 0x7f020116;
        public static final int em_49 = 0x7f020117;
        public static final int em_50 = 0x7f020118;
        public static final int em_51 = 0x7f020119;
        public static final int em_52 = 0x7f02011a;
        public static final int em_53 = 0x7f02011b;
        public static final int em_54 = 0x7f02011c;
        public static final int em_55 = 0x7f02011d;
        public static final int em_56 = 0x7f02011e;
        public static final int em_57 = 0x7f02011f;
        public static final int em_58 = 0x7f020120;
        public static final int em_59 = 0x7f020121;
        public static final int em_60 = 0x7f020122;
        public static final int em_61 = 0x7f020123;
        public static final int em_62 = 0x7f020124;
        public static final int em_63 = 0x7f020125;
        public static final int em_64 = 0x7f020126;
        public static final int em_65 = 0x7f020127;
        public static final int em_66 = 0x7f020128;
        public static final int em_67 = 0x7f020129;
        public static final int em_68 = 0x7f02012a;
        public static final int em_69 = 0x7f02012b;
        public static final int em_70 = 0x7f02012c;
        public static final int em_71 = 0x7f02012d;
        public static final int em_72 = 0x7f02012e;
        public static final int em_73 = 0x7f02012f;
        public static final int em_74 = 0x7f020130;
        /**
         * Not in EmojiUtils' table either, so no text code becomes this image.
         */
        public static final int emoji_backspace = 0x7f020131;
    }

    /**
     * String ids; app_name is the only one.
     */
    public static final class Strings {
        public static final int app_name = 0x7f08007b;
    }
}
