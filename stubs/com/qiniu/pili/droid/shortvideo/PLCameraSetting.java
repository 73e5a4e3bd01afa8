// Stand-in for PLDroid short video's camera setting (the SDK is not served and needs a camera: a device).
package com.qiniu.pili.droid.shortvideo;

public class PLCameraSetting {

    /**
     * Only the back camera is offered in this stub; PLDroid also has a front-facing constant.
     */
    public enum CAMERA_FACING_ID {
        CAMERA_FACING_BACK
    }

    public enum CAMERA_PREVIEW_SIZE_RATIO {
        RATIO_4_3
    }

    public enum CAMERA_PREVIEW_SIZE_LEVEL {
        PREVIEW_SIZE_LEVEL_480P
    }

    private CAMERA_FACING_ID cameraId;
    private CAMERA_PREVIEW_SIZE_RATIO previewSizeRatio;
    private CAMERA_PREVIEW_SIZE_LEVEL previewSizeLevel;

    public PLCameraSetting setCameraId(CAMERA_FACING_ID cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    public PLCameraSetting setCameraPreviewSizeRatio(CAMERA_PREVIEW_SIZE_RATIO ratio) {
        this.previewSizeRatio = ratio;
        return this;
    }

    public PLCameraSetting setCameraPreviewSizeLevel(CAMERA_PREVIEW_SIZE_LEVEL level) {
        this.previewSizeLevel = level;
        return this;
    }
}
