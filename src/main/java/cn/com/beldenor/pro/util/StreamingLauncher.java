/*
 * Opens a camera streaming screen for a publish URL. It chooses the hardware-codec activity on API
 * level 18 and above and the software-codec one below that. The second method adds an id and a
 * type to the same intent.
 */
package cn.com.beldenor.pro.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;

import com.qiniu.pili.droid.streaming.demo.HWCodecCameraStreamingActivity;
import com.qiniu.pili.droid.streaming.demo.SWCodecCameraStreamingActivity;

public class StreamingLauncher {
    public static void startStreaming(@NonNull Context context, String publishUrl) {
        Class<?> demoCls = SWCodecCameraStreamingActivity.class;
        if (Build.VERSION.SDK_INT >= 18) {
            demoCls = HWCodecCameraStreamingActivity.class;
        }
        Intent intent = new Intent(context, demoCls);
        // The URL travels under the "pub_url" extra key, and startStreamingWithId also sets "id"
        // as a long and "type" as an int.
        intent.putExtra("pub_url", publishUrl);
        context.startActivity(intent);
    }

    public static void startStreamingWithId(@NonNull Context context, String publishUrl, long id, int type) {
        Class<?> demoCls = SWCodecCameraStreamingActivity.class;
        if (Build.VERSION.SDK_INT >= 18) {
            demoCls = HWCodecCameraStreamingActivity.class;
        }
        Intent intent = new Intent(context, demoCls);
        intent.putExtra("pub_url", publishUrl);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
