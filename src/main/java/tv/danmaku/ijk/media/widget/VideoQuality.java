/*
 * Integer quality levels, used as indexes into the video_quality string array from low to high.
 */
package tv.danmaku.ijk.media.widget;

/**
 * 视频播放质量，对应R.array.video_quality值
 *
 */
public class VideoQuality {
    public static final int VIDEO_QUALITY_LOW = 0;
    public static final int VIDEO_QUALITY_MEDIUM = 1;
    public static final int VIDEO_QUALITY_HIGH = 2;
}
