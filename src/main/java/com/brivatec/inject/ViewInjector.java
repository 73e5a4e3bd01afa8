/*
 * Assigns views to annotated fields by reflection. inject() walks the target's class and each
 * superclass up to Object, reads each field's ResourceId, finds that id under the root and sets
 * the field. bind() does the same walk for row holders. Views that are absent are skipped, and a
 * field that cannot be set stops injection with an IllegalStateException.
 */
package com.brivatec.inject;

import android.app.Activity;
import android.view.View;

import com.brivatec.annotation.ResourceId;

import java.lang.reflect.Field;

/**
 * Fills the fields marked with {@link ResourceId} from a view tree. Fields declared in the
 * target's superclasses are filled too, so a base screen may mark its own views. An id that is
 * not in the tree leaves its field as it was: a screen may inject a header view into itself after
 * its content view (CommentListActivity, OtherUserCenterActivity) and keep the views found before.
 */
public class ViewInjector {

    /**
     * Looks the views up in the activity's content view; call it after setContentView.
     */
    public static void inject(Activity source, Object target) {
        // The decor view contains the content view set by setContentView.
        inject(source.getWindow().getDecorView(), target);
    }

    public static void inject(View root, Object target) {
        // Each class in the chain is scanned for its own declared fields, private ones included.
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                ResourceId resourceId = field.getAnnotation(ResourceId.class);
                if (resourceId == null) {
                    continue;
                }
                // value() wins when it is non-zero; otherwise id() names the view.
                int id = resourceId.value() != 0 ? resourceId.value() : resourceId.id();
                View view = root.findViewById(id);
                if (view == null) {
                    continue;
                }
                // Allows private fields to be written.
                field.setAccessible(true);
                try {
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Cannot inject " + field, e);
                }
            }
        }
    }

    /**
     * Holders of list rows bind their views the same way.
     */
    public static void bind(View root, Object holder) {
        inject(root, holder);
    }
}
