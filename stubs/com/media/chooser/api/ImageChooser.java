// Stand-in for the com.media.chooser image chooser (a renamed image-chooser fork; not served): 291 picks a picture from the gallery, 294 takes one with the camera app; submit() copies the result into the app's pictures folder, makes the thumbnails and reports them off the UI thread.
package com.media.chooser.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooser {

    private static final int PICK_PICTURE = 291;
    private static final int CAPTURE_PICTURE = 294;
    private static final int THUMBNAIL_SIZE = 480;
    private static final int SMALL_THUMBNAIL_SIZE = 120;

    private final Activity activity;
    private final int type;
    private final boolean createThumbnails;
    private ImageChooserListener listener;
    private File folder;
    private String mediaPath;

    public ImageChooser(Activity activity, int type, boolean createThumbnails) {
        this.activity = activity;
        this.type = type;
        this.createThumbnails = createThumbnails;
    }

    public void setListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    /**
     * Makes the folder that chosen pictures and their thumbnails are written to.
     */
    public void prepare() {
        folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) {
            folder = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        folder.mkdirs();
    }

    /**
     * Starts the gallery or the camera app; returns the path the picture will be saved to.
     */
    public String choose() {
        if (type != PICK_PICTURE && type != CAPTURE_PICTURE) {
            throw new IllegalArgumentException("unknown chooser type " + type);
        }
        if (folder == null) {
            prepare();
        }
        mediaPath = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        Intent intent = type == PICK_PICTURE
                ? new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                : new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, type);
        return mediaPath;
    }

    /**
     * After the activity was recreated: the path that choose() returned.
     */
    public void reinitialize(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void submit(final int requestCode, final Intent data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File original = new File(mediaPath);
                    original.getParentFile().mkdirs();
                    if (requestCode == PICK_PICTURE) {
                        copy(activity.getContentResolver().openInputStream(data.getData()), original);
                    } else {
                        save((Bitmap) data.getExtras().get("data"), original);
                    }
                    String thumbnail = original.getPath();
                    String smallThumbnail = original.getPath();
                    if (createThumbnails) {
                        thumbnail = thumbnail(original, THUMBNAIL_SIZE, "_thumb");
                        smallThumbnail = thumbnail(original, SMALL_THUMBNAIL_SIZE, "_thumb_small");
                    }
                    listener.onImageChosen(new ChosenImage(original.getPath(), thumbnail, smallThumbnail));
                } catch (Exception e) {
                    listener.onError(e.toString());
                }
            }
        }).start();
    }

    private static void copy(InputStream in, File file) throws IOException {
        if (in == null) {
            throw new IOException("no picture");
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private static void save(Bitmap bitmap, File file) throws IOException {
        if (bitmap == null) {
            throw new IOException("no picture");
        }
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    /**
     * A copy no larger than size on its longer side, next to the original.
     */
    private static String thumbnail(File original, int size, String suffix) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(original.getPath(), options);
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(original.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + original);
        }
        float scale = Math.min(1f, (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        File file = new File(original.getParent(), original.getName().replace(".jpg", suffix + ".jpg"));
        save(scaled, file);
        return file.getPath();
    }
}
