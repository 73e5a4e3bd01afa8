/*
 * Checked exception that ImageCompressThread throws, with the causing IOException, when flushing
 * or closing a stream fails.
 */
package cn.com.beldenor.pro.image;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageCompressException extends Exception {
	public ImageCompressException(String detailMessage) {
		super(detailMessage);
	}

	public ImageCompressException(FileNotFoundException e) {
		super(e);
	}

	public ImageCompressException(IOException e) {
		super(e);
	}
}
