// Stand-in for JPush's JPushInterface (JPush is not served; a push service whose own service posts the notifications): a local notification is kept as an alarm at its broadcast time, and removing it cancels that alarm; nothing is posted when it goes off.
package cn.jpush.android.api;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.jpush.android.data.JPushLocalNotification;

public class JPushInterface {

    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Only the broadcast time and id are used here, so the title, content, builder id and
        // extras set on the notification reach nothing, whereas JPush shows them in the
        // notification it posts.
        alarms.set(AlarmManager.RTC_WAKEUP, notification.getBroadcastTime(), alarm(context, notification.getNotificationId()));
    }

    public static void removeLocalNotification(Context context, long notificationId) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(alarm(context, notificationId));
    }

    private static PendingIntent alarm(Context context, long notificationId) {
        Intent intent = new Intent("cn.jpush.android.intent.LOCAL_NOTIFICATION", Uri.parse("jpush-local:" + notificationId))
                .setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, (int) notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
