/*
 * Reads every public field of EmojiR's Drawables, Colors and Strings by reflection and asserts
 * that each id resolves to a resource whose entry name is the field's name and whose type is the
 * expected one; two drawables are also loaded to show that the ids lead to real files.
 */
package com.brivatec.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * EmojiR holds resource ids as constants; each must name, at run time, the resource of the same
 * name and type (res/values/public.xml pins them). Only resources are needed, so a plain
 * Application stands in for the app's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiRTest {

    @Test
    public void everyConstantResolvesToItsNamedResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        check(res, EmojiR.Drawables.class, "drawable");
        check(res, EmojiR.Colors.class, "color");
        check(res, EmojiR.Strings.class, "string");
        assertNotNull(res.getDrawable(EmojiR.Drawables.em_74, null));
        assertNotNull(res.getDrawable(EmojiR.Drawables.bg_emoji_selector, null));
    }

    private static void check(Resources res, Class<?> holder, String type) throws Exception {
        for (Field field : holder.getFields()) {
            // getInt(null) reads a static int field; a public field that is not a static int would
            // throw here and fail the test.
            int id = field.getInt(null);
            assertEquals(field.getName(), res.getResourceEntryName(id));
            // The field name serves as the assertion message, so a failure names the constant
            // whose id points at the wrong type.
            assertEquals(field.getName(), type, res.getResourceTypeName(id));
        }
    }
}
