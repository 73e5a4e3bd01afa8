// Stand-in for the com.media.chooser image chooser's result (a renamed image-chooser fork; not served): the chosen image's file and its two thumbnails.
package com.media.chooser.api;

public class ChosenImage {

    private final String originalPath;
    private final String thumbnailPath;
    private final String smallThumbnailPath;

    ChosenImage(String originalPath, String thumbnailPath, String smallThumbnailPath) {
        this.originalPath = originalPath;
        this.thumbnailPath = thumbnailPath;
        this.smallThumbnailPath = smallThumbnailPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getSmallThumbnailPath() {
        return smallThumbnailPath;
    }
}
