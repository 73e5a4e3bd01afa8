// Stand-in for PLDroid short video's face beauty setting (the SDK is not served: a camera filter); the app passes none.
package com.qiniu.pili.droid.shortvideo;

public class PLFaceBeautySetting {
}
