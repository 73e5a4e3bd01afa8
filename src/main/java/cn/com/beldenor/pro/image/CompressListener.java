/*
 * Callback that receives the compressed images as a list, or an error message.
 */
package cn.com.beldenor.pro.image;

import java.util.List;

public interface CompressListener {
    void onSuccess(List<ImageItem> result);

    void onError(String message);

}
