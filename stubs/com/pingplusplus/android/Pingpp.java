// Stand-in for Ping++ (not served; a payment service): createPayment takes no payment and answers the activity under REQUEST_CODE_PAYMENT with RESULT_OK and pay_result "cancel", unless a test has set another result.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;

public class Pingpp {

    public static int REQUEST_CODE_PAYMENT = 1010;

    private static String sPayResult = "cancel";

    /**
     * Only tests call this: the pay_result ("success", "fail", "cancel", "invalid") that the next payments answer.
     */
    public static void setPayResult(String payResult) {
        sPayResult = payResult;
    }

    /**
     * The charge is ignored and no payment screen opens; instead a fixed answer is posted to the
     * main thread and handed to the activity's onActivityResult by reflection, where Ping++ starts
     * its own payment activity and returns its result through the activity result.
     */
    public static void createPayment(final Activity activity, String charge) {
        Log.i("Pingpp", "createPayment: no payment service, answering " + sPayResult);
        final Intent data = new Intent();
        data.putExtra("pay_result", sPayResult);
        data.putExtra("error_msg", "");
        data.putExtra("extra_msg", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
