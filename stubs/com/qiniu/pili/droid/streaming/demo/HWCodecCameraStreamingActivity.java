// Stand-in for the PLDroid streaming demo's hardware-codec camera streaming screen (demo code in no artifact; it streams from the camera: a device): it only shows the publish address it was given.
package com.qiniu.pili.droid.streaming.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class HWCodecCameraStreamingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getIntent().getStringExtra("pub_url"));
        setContentView(text);
    }
}
