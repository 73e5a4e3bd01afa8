// Stand-in for PLDroid short video's microphone setting (the SDK is not served and needs a microphone: a device).
package com.qiniu.pili.droid.shortvideo;

public class PLMicrophoneSetting {
}
