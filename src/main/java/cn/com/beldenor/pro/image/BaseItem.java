/*
 * Lets subclasses build a picture's size text and file URI from a local path: heightOf and widthOf
 * read the image header through bounds() and return the number as decimal text.
 */
package cn.com.beldenor.pro.image;

import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;

/**
 * A picture kept as a local file. The key of a single uploaded picture carries its size as
 * "&lt;width&gt;x&lt;height&gt;", so that the moments list can lay it out before loading it; the
 * two build methods give those numbers, read from the file's header.
 */
public abstract class BaseItem {

    /**
     * The picture's height in pixels.
     */
    public abstract String buildHeightText();

    /**
     * The picture's width in pixels.
     */
    public abstract String buildWidthText();

    /**
     * Reads the header only and allocates no pixels; each call decodes it again, and a file that
     * can't be decoded gives -1.
     */
    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    protected String heightOf(String path) {
        return String.valueOf(bounds(path).outHeight);
    }

    protected String widthOf(String path) {
        return String.valueOf(bounds(path).outWidth);
    }

    /**
     * The file as a URI that the image loaders open.
     */
    protected String toUrl(String path) {
        return Uri.fromFile(new File(path)).toString();
    }
}
