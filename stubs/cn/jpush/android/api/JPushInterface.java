// Stand-in for JPush's JPushInterface (JPush is not served; a push service whose own service posts the notifications): scheduling and removing local notifications do nothing visible.
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.data.JPushLocalNotification;

public class JPushInterface {

    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
    }

    public static void removeLocalNotification(Context context, long notificationId) {
    }
}
