// Stand-in for Alibaba's feedback SDK (served only from Alibaba's own repository; a hosted feedback service): opening the feedback screen does nothing.
package com.alibaba.sdk.android.feedback.impl;

public class FeedbackAPI {

    public static void openFeedbackActivity() {
    }
}
