/*
 * Background thread that makes two JPEG copies of each source image path in the app image
 * directory: one downsampled by a factor chosen from the longer side, and one downsampled twice as
 * much. Each copy is rotated upright from its EXIF orientation and saved at quality 60, and the
 * pair of paths is kept as an ImageItem. After the whole list, the listener gets onSuccess with
 * all items, on this background thread. A copy that can't be made falls back to the source path.
 * Set the listener before start, since run reads it from the new thread.
 */
package cn.com.beldenor.pro.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import cn.com.beldenor.pro.AppConfig;
import cn.com.beldenor.pro.util.Logger;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageCompressThread extends Thread {
	private final static String TAG = "ImageCompressThread";

	private List<ImageItem> compressedImages;
	private List<String> imageList;
	private CompressListener listener;

	/**
	 * Multipliers on the size-based sample factor: 1 for the larger copy, 2 for the smaller one.
	 */
	private static final int FULL_SCALE = 1;
	private static final int HALF_SCALE = 2;

	/**
	 * Used as a plain string prefix for output names, so it must end with a path separator.
	 */
	private final String compressDir;

	public ImageCompressThread(@NonNull List<String> images) {
		this.imageList = images;
		this.compressDir = AppConfig.IMAGE_DIR;
		this.compressedImages = new ArrayList<>();
	}

	public void setListener(CompressListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			compressAll();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			if (listener != null) {
				listener.onError(e.getMessage());
			}
		}
	}

	// **************** main logic method ****************//

	private void compressAll() throws ImageCompressException {
		// A null or empty list only logs, and the listener gets neither callback.
		if (imageList != null && imageList.size() > 0) {
			for (int i = 0, sizei = imageList.size(); i < sizei; i++) {
				String filePath = imageList.get(i);
				Logger.info(TAG, "Compressing Image File: " + filePath);
				// A blank path reports onError but the loop goes on, so onSuccess still follows
				// with the other images.
				if (filePath != null && !TextUtils.isEmpty(filePath)) {
					compressFile(filePath);
				} else {
					if (listener != null) {
						listener.onError("Couldn't compress a null file");
					}
				}
			}

			if(listener!= null){
				listener.onSuccess( compressedImages);
			}

		} else {
			Log.e(TAG, "imageList is null!");
		}
	}

	private void compressFile(String filePath) throws ImageCompressException {
		String[] thumbnails = compressBoth(filePath);
		compressedImages.add(new ImageItem(filePath, thumbnails[0], thumbnails[1]));
	}

	protected String[] compressBoth(String image) throws ImageCompressException {
		return new String[] { compressFull(image), compressHalf(image) };
	}

	private String compressFull(String file) throws ImageCompressException {
		return compressImage(file, FULL_SCALE);
	}

	private String compressHalf(String file) throws ImageCompressException {
		return compressImage(file, HALF_SCALE);
	}

	private String compressImage(String fileImage, int scale) throws ImageCompressException {
		FileOutputStream fileOutputStream = null;
		BufferedInputStream inputStream = null;
		Bitmap bitmap;
		try {

			// **************** Get the file's properties with inJustDecodeBounds to fill the width and height into
			// the options variable **************//
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BufferedInputStream boundsStream = new BufferedInputStream(new FileInputStream(fileImage));
			bitmap = BitmapFactory.decodeStream(boundsStream, null, o);
			if (bitmap != null) {
				bitmap.recycle();
			}
			if (boundsStream != null) {
				boundsStream.close();
			}

			int width = o.outWidth;
			int height = o.outHeight;
			ExifInterface ei = new ExifInterface(fileImage);
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// **************** Make some calculations in order to keep orientation **************** //
			int angle = 0;
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				angle = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				angle = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				angle = -90;
				break;
			case ExifInterface.ORIENTATION_NORMAL:
			default:
				break;
			}

			// For a 4000x3000 photo the longer side is 4000, so inSampleSize becomes 4 for the
			// full copy and 8 for the half copy. The decoder rounds factors that aren't powers of
			// two down, so 3 and 6 act as 2 and 4.
			int more = (width > height) ? width : height;
			o = new BitmapFactory.Options();
			if (more > 5000) {
				o.inSampleSize = 6 * scale;
			} else if (more > 3000 && more <= 5000) {
				o.inSampleSize = 4 * scale;
			} else if (more > 2000 && more <= 3000) {
				o.inSampleSize = 3 * scale;
			} else if (more > 1200 && more <= 2000) {
				o.inSampleSize = 2 * scale;
			} else {
				o.inSampleSize = scale;
			}

			// **************** Now get the bitmap saved on memory compressed **************** //

			o.inJustDecodeBounds = false;
			BufferedInputStream scaledStream = new BufferedInputStream(new FileInputStream(fileImage));
			bitmap = BitmapFactory.decodeStream(scaledStream, null, o);
			scaledStream.close();

			if (bitmap != null) {
				// **************** Saves the file to the compress directory and returns
				// **************** its path **************** //
				File file = new File(fileImage);
				// Every dot in the name gets the time and scale inserted, so a.jpg becomes
				// a_T_fact_2.jpg, with T the current milliseconds. The scale keeps the two copies
				// apart and the time keeps repeated runs apart.
				file = new File(compressDir + file.getName().replace(".", "_" + System.currentTimeMillis() + "_fact_" + scale + "."));

				// **************** Fill out the new bitmap **************** //
				fileOutputStream = new FileOutputStream(file);

				// **************** Rotate the bitmap in case it needs **************** //
				if (angle != 0) {
					Matrix matrix = new Matrix();
					matrix.setRotate(angle);
					// The rotated bitmap replaces the reference, so the compress and recycle below
					// act on it.
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
				}

				// **************** Compress to jpeg 60% **************** //
				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
				bitmap.recycle();
				return file.getAbsolutePath();
			}

		} catch (IOException e) {
			// A read or decode failure returns the source path, so the ImageItem then points at
			// the original file for that copy.
			return fileImage;
		} catch (Exception e) {
			return fileImage;
		} finally {
			// **************** Flush the streams and close it **************** //
			closeStream(inputStream);
			// A flush or close failure throws out of finally and overrides the returned path. run
			// then reports onError, and both the remaining images and onSuccess are skipped.
			flushStream(fileOutputStream);
			closeStream(fileOutputStream);
		}
		// Reached when the full decode yields no bitmap.
		return fileImage;

	}

	// **************** Close the opened stream **************** //

	public static void closeStream(Closeable closeable) throws ImageCompressException {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				throw new ImageCompressException(e);
			}
		}
	}

	// **************** Flush the opened stream **************** //

	public static void flushStream(OutputStream outputStream) throws ImageCompressException {
		if (outputStream != null) {
			try {
				outputStream.flush();
			} catch (IOException e) {
				throw new ImageCompressException(e);
			}
		}
	}

}
