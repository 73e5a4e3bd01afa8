// Stand-in for the PLDroid streaming demo's software-codec camera streaming screen (demo code in no artifact; a camera device): the same plain screen as the hardware-codec one.
package com.qiniu.pili.droid.streaming.demo;

public class SWCodecCameraStreamingActivity extends HWCodecCameraStreamingActivity {
}
