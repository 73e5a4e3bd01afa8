/*
 * Background thread that deletes the full and small compressed copies of each given ImageItem,
 * skipping null entries. An IOException is logged and stops the deletions still to come. When
 * ImageCompressThread could not compress an image, it stored the source path as the thumbnail
 * path, so in that case the source file itself is deleted here.
 */
package cn.com.beldenor.pro.image;

import android.util.Log;

import cn.com.beldenor.pro.util.FileUtils;

import java.io.IOException;
import java.util.List;

public class ImageClearThread extends Thread {

    private final static String TAG = "ImageClearThread";

    private List<ImageItem> images;

    public ImageClearThread(List<ImageItem> images) {
        this.images = images;
    }

    @Override
    public void run() {
        try {
            clearImages();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    private void clearImages() throws IOException {
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                ImageItem image = images.get(i);
                if (image != null) {
                    FileUtils.deleteFile(image.getThumbnailPath());
                    FileUtils.deleteFile(image.getThumbnailSmallPath());
                }
            }
        }
    }

}
