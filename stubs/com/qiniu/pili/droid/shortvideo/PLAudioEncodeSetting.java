// Stand-in for PLDroid short video's audio encoding setting (the SDK is not served: a device's encoder).
package com.qiniu.pili.droid.shortvideo;

public class PLAudioEncodeSetting {
}
