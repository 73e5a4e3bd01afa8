/*
 * Sends files through one shared UploadManager configured with a single fixed upload host. upload
 * captures the listener current at that moment as its target. Each progress, cancellation and
 * completion callback compares that target with the listener field. So a later setListener,
 * attach, cancel, release or destroy both silences the old target and makes the manager see its
 * upload as cancelled. The listener must therefore be set before each upload.
 */
package cn.com.beldenor.pro.upload;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

/**
 * Uploads a file to the qiniu storage under a key, with the upload token that /user/qnToken
 * hands out. One uploader serves one screen at a time: the listener set last gets the callbacks,
 * and setting another one, cancel or release stops the upload still running for the previous one.
 */
public class ImageUploader {

    /**
     * The upload host of the storage; the uploaded files are served by the same host under /files/.
     */
    private static final String UPLOAD_HOST = "base.app.example";

    public interface UploadListener {

        /**
         * Called on the UI thread when the upload ended; info.isOK() tells whether it succeeded.
         */
        void onUploadComplete(String key, ResponseInfo info, JSONObject response);

        void onUploadProgress(String key, double percent);
    }

    private static ImageUploader instance;

    private final UploadManager uploadManager;

    private UploadListener listener;

    private ImageUploader() {
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{UPLOAD_HOST}))
                .useHttps(false)
                .build();
        uploadManager = new UploadManager(config);
    }

    /**
     * Synchronized, so two first calls from different threads still share one instance.
     */
    public static synchronized ImageUploader getInstance() {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    public ImageUploader setListener(UploadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Does the same as setListener, returning this for chaining.
     */
    public ImageUploader attach(UploadListener listener) {
        return setListener(listener);
    }

    /**
     * Uploads the file at filePath under key; the result goes to the listener set now.
     */
    public void upload(String filePath, String key, String token) {
        // Captured now, so that a later change of the field can be detected by comparing against
        // it.
        final UploadListener target = listener;
        // The arguments are: no extra parameters, no mime type and no CRC check, followed by the
        // progress handler and the cancellation signal.
        UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                if (target != null && target == listener) {
                    target.onUploadProgress(key, percent);
                }
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // True as soon as the field no longer holds the captured target. A null target
                // with a null field counts as not cancelled.
                return target != listener;
            }
        });
        uploadManager.put(filePath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Only the listener that is still current gets the result; a replaced one hears
                // nothing, even if the upload finished.
                if (target != null && target == listener) {
                    target.onUploadComplete(key, info, response);
                }
            }
        }, options);
    }

    /**
     * Stops the running upload; its listener is called no more.
     */
    public void cancel() {
        // Clearing the field is the whole cancel: the running upload's signal then differs from
        // its target and reports cancelled.
        listener = null;
    }

    public void release() {
        cancel();
    }

    public void destroy() {
        cancel();
    }
}
