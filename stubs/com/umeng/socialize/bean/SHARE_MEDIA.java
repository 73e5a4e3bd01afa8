// Stand-in for Umeng social's platform enum (Umeng share / sign-in is not served): the platforms the app offers.
package com.umeng.socialize.bean;

/**
 * Only these five of Umeng's platforms exist in this stub.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
