/*
 * Turns a recorded video into a cover image. getVideoFrame() pulls a frame with
 * MediaMetadataRetriever, and saveImage() writes it as cover.jpg into the folder of
 * StoragePathUtils.getVideoFilePath(). saveImage() accepts the null that getVideoFrame() may
 * return, so the two can be chained. Both report failure as null rather than throwing.
 */
package cn.com.beldenor.pro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The cover of a recorded short video: a frame taken from it, saved as a JPEG beside the video.
 */
public class VideoUtils {

    /**
     * The first frame of the video, or null when it cannot be read.
     */
    public static Bitmap getVideoFrame(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            Logger.debug("no frame from " + videoPath + ": " + e);
            return null;
        } finally {
            // Release runs on every path. Its own failure is only logged, so the frame or null is
            // still returned.
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                Logger.debug(e.toString());
            }
        }
    }

    /**
     * Saves the frame and returns its path; null when there is no frame or it cannot be written.
     */
    public static String saveImage(Context context, Bitmap frame) {
        if (frame == null) {
            return null;
        }
        // Same folder as the joined video; each save overwrites the previous cover.
        File file = new File(new File(StoragePathUtils.getVideoFilePath(context)).getParentFile(), "cover.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90. The try block closes the stream before the path is returned.
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            Logger.debug(e.toString());
            return null;
        }
    }
}
