// Stand-in for yqritc's ScalableVideoView (not served; a video renderer): a TextureView that draws no frames; it takes a data source, prepares it (a local file must exist) and keeps the play state.
package com.yqritc.scalablevideoview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;

import java.io.File;
import java.io.IOException;

public class ScalableVideoView extends TextureView {

    private String mPath;
    private boolean mLooping;
    private boolean mPrepared;
    private boolean mPlaying;

    public ScalableVideoView(Context context) {
        super(context);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataSource(String path) throws IOException {
        mPath = path;
        mPrepared = false;
        mPlaying = false;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void prepare() throws IOException {
        // A path with :// passes unchecked and a local one need only be a file; no media is opened
        // or decoded.
        if (TextUtils.isEmpty(mPath) || (!mPath.contains("://") && !new File(mPath).isFile())) {
            throw new IOException("cannot open " + mPath);
        }
        mPrepared = true;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void start() {
        if (mPrepared) {
            mPlaying = true;
        }
    }

    public void stop() {
        mPlaying = false;
        mPrepared = false;
    }

    public void release() {
        stop();
        mPath = null;
    }
}
