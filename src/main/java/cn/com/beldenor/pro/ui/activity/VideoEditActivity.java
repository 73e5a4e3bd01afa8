/*
 * Lets a user preview a recorded video, enter its title, details and category, and then publish
 * it. The activity is opened through start(), which passes a video path and a cover image path as
 * extras; init() reads them and shows the cover. Publishing runs in a fixed order: the upload
 * button fetches an upload token (reply code 22), then startUpload sends the file to Qiniu, then
 * onUploadComplete builds a VideoInfo and posts it (reply code 25), which closes the screen on
 * success. videoUuid and the uploading flag are shared across these steps.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.data.CategoryInfo;
import cn.com.beldenor.pro.data.VideoInfo;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.upload.ImageUploader;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.brivatec.json.JsonUtils;
import com.qiniu.android.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.json.JSONObject;

import tv.danmaku.ijk.media.example.widget.media.DIjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Activity for video information editing.
 */
public class VideoEditActivity extends BaseActivity implements
        ImageUploader.UploadListener, IMediaPlayer.OnCompletionListener {

    /**
     * Extra keys that start() writes and init() reads back, so the two must stay in step.
     */
    private static final String VIDEO_PATH_KEY = "video_path";
    private static final String IMAGE_PATH_KEY = "image_path";

    @ResourceId(value = R.id.video_view)
    private DIjkVideoView videoView;
    @ResourceId(value = R.id.buffering_indicator)
    private View bufferingIndicator;

    @ResourceId(value = R.id.video_image)
    private ImageView videoImage;
    @ResourceId(value = R.id.btn_play)
    private ImageView playButton;

    @ResourceId(value = R.id.edit_title)
    private EditText titleEdit;
    @ResourceId(value = R.id.edit_details)
    private EditText detailsEdit;

    @ResourceId(value = R.id.text_category)
    private TextView categoryText;
    @ResourceId(value = R.id.view_category)
    private View categoryView;

    @ResourceId(value = R.id.upload_progress)
    private TextView uploadProgressText;
    @ResourceId(value = R.id.btn_upload)
    private Button uploadButton;
    @ResourceId(value = R.id.btn_cancel)
    private Button cancelButton;

    /**
     * Both paths come from the launch intent and stay null when it carried no extras.
     */
    private String videoPath;
    private String imagePath;
    /**
     * Set in requestUpload before the token request. It then serves as the Qiniu object name in
     * startUpload and as the video id in onUploadComplete, so each new upload attempt replaces it.
     */
    private String videoUuid;

    private CategoryInfo selectedCategory;
    private DelegatingResultHandler requestCallback;

    private ImageUploader uploader;
    /**
     * True only while the file transfer runs, from startUpload until onUploadComplete. The upload
     * button is ignored while it is set, but it is not set while the token is still being fetched.
     */
    private boolean uploading;
    /**
     * Last upload fraction written to the progress text, used to throttle updates in
     * onUploadProgress.
     */
    private double lastProgress;

    private static final int REQUEST_CATEGORY_CODE = 101;
    /**
     * Category id sent when the user never picked one from the category list.
     */
    private static final int DEFAULT_CATEGORY_ID = 27;
    private static final String TAG = "VideoEditActivity";

    /**
     * Either path may be null. A null image path leaves the cover empty, and a null video path
     * stops startUpload before anything is sent.
     */
    public static void start(Context context, String videoPath, String imagePath) {
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putExtra(VIDEO_PATH_KEY, videoPath);
        intent.putExtra(IMAGE_PATH_KEY, imagePath);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_edit;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        // Injection must run first, because every @ResourceId field is null until it is done.
        ViewInjector.inject(this, this);

        playButton.setOnClickListener(this);
        categoryView.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        requestCallback = new DelegatingResultHandler(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            videoPath = extras.getString(VIDEO_PATH_KEY, null);
            imagePath = extras.getString(IMAGE_PATH_KEY, null);
        }

        loadCoverImage();
    }

    private void loadCoverImage() {
        // Loads the cover only when a path was given, otherwise the image view keeps its layout
        // default.
        if(!TextUtils.isEmpty(imagePath)) {
            ImageLoader2.display(this, Uri.fromFile(new File(imagePath)),
                    videoImage);
        }
    }

    private void playVideo(String videoPath) {
        // Hides the cover and play button so that the video view underneath is visible while
        // playing.
        hidePlayControls();

        videoView.setMediaBufferingIndicator(bufferingIndicator);
        videoView.setOnCompletionListener(this);
        videoView.setVideoPath(videoPath);
        videoView.requestFocus();
        videoView.start();
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Clears the finished source before the controls come back, so the next play press starts
        // again through setVideoPath.
        videoView.setVideoURI(null);
        showPlayControls();
    }

    private void showPlayControls() {
        playButton.setVisibility(View.VISIBLE);
        videoImage.setVisibility(View.VISIBLE);
    }

    private void hidePlayControls() {
        playButton.setVisibility(View.GONE);
        videoImage.setVisibility(View.GONE);
    }

    /**
     * Submit this video's information to server.
     */
    private void submitVideoInfo(String userToken, VideoInfo info) {
        // Does nothing when the token is empty or info is null, so no reply with code 25 will
        // arrive.
        if (!TextUtils.isEmpty(userToken) && info != null) {
            ApiClient client = ApiClient.getInstance(this);
            client.publishVideo(userToken, info, requestCallback);
        }
    }

    /**
     * Request to upload a video to qiniu server. Will get the upload token from
     * server first.
     *
     * @param userToken user's token
     * @param mediaType target media type
     */
    private void requestUpload(String userToken, int mediaType) {
        if (!TextUtils.isEmpty(userToken)) {
            // Generate a UUID: This id will be used as the file name (when
            // uploading to qiniu cloud), and as the video id (when submitting
            // video info to server).
            videoUuid = CommonUtils.generateUuid();

            ApiClient client = ApiClient.getInstance(this);
            client.fetchUploadToken(userToken, mediaType, videoUuid,
                    requestCallback);
        } else {
            Logger.debug("user token is empty!");
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode,
            Header[] headers, RequestResult result) {
        // Code 22 carries the upload token as a String, and code 25 carries the publish reply as a
        // BaseResponse. Any other code is ignored.
        switch (requestCode) {
            case 22:
                // Get qiniu upload token successfully. Now upload local file to qiniu
                String qnToken = (String) result.getResult();
                // videoPath may be null here, in which case startUpload only logs the problem.
                startUpload(qnToken, videoPath);
                break;
            case 25:
                BaseResponse response = (BaseResponse) result.getResult();
                if (ResponseUtils.isSuccessful(response)) {
                    showToast(R.string.toast_upload_success);
                    finish();
                } else {
                    // The screen stays open after a rejected publish, so the user can try again.
                    showResponseError(response);
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode,
            Header[] headers, RequestResult result, Throwable error) {
        // Failures for either request are only logged and nothing is shown to the user.
        switch (requestCode) {
            case 22:
            case 25:
                Logger.debug(error.toString());
                break;
        }
    }

    /**
     * Upload a given file to qiniu cloud.
     *
     * @param qnToken qiniu upload token
     * @param filePath local file's path
     */
    private void startUpload(String qnToken, String filePath) {
        if (TextUtils.isEmpty(qnToken)) {
            Logger.debug("qnToken is empty!");
        } else if (TextUtils.isEmpty(filePath)) {
            Logger.debug("filePath is empty!");
        } else {
            // The listener is set before upload starts, so progress and completion callbacks reach
            // this activity.
            uploader = ImageUploader.getInstance().setListener(this);
            // The stored object name is the UUID with an ".mp4" suffix, and the completion
            // callback receives it back as key.
            uploader.upload(filePath, videoUuid + ".mp4", qnToken);

            // Show upload progress
            uploadProgressText.setVisibility(View.VISIBLE);
            uploading = true;
        }
    }

    @Override
    public void onUploadComplete(String key, ResponseInfo info, JSONObject response) {
        // The flag is cleared before the title check, so a failed check lets the user press upload
        // again.
        uploadProgressText.setVisibility(View.INVISIBLE);
        uploading = false;

        // Reads "persistentId" from the Qiniu reply and passes it to the server together with the
        // object name.
        String pid = JsonUtils.getString(response.toString(), "persistentId");
        // The title is checked again because it can be edited while the file uploads. If it now
        // fails, a toast is shown and nothing is submitted.
        if (validateTitle()) {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setTitle(titleEdit.getText().toString().trim());
            videoInfo.setDetails(detailsEdit.getText().toString().trim());
            videoInfo.setUuid(videoUuid);
            videoInfo.setQnVideoName(key);
            videoInfo.setPersistentId(pid);
            videoInfo.setVideoCategoryId(selectedCategory != null ?
                    selectedCategory.getId() : DEFAULT_CATEGORY_ID);
            submitVideoInfo(getUserToken(), videoInfo);
        }
    }

    @Override
    public void onUploadProgress(String key, double percent) {
        // Reduce UI refresh rate
        final double ratio = 0.01;
        // percent is treated as a fraction of one. Starting from lastProgress 0.0, a value of
        // 0.005 is skipped. A value of 0.013 shows "1%" and becomes the new lastProgress, so the
        // text changes at most once per percentage point.
        if ((percent - lastProgress) >= ratio) {
            int progress = (int) (percent * 100);
            uploadProgressText.setText(getString(R.string.text_upload_progress)
                    + progress + "%");
            lastProgress = percent;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // uploader stays null if no upload ever started.
        if (uploader != null) {
            uploader.destroy();
        }
        videoView.stopPlayback();
        videoView.release(true);
        videoView.stopBackgroundPlay();

        // Ends native player profiling. An UnsatisfiedLinkError from missing native code is caught
        // so that teardown still finishes.
        try {
            IjkMediaPlayer.native_profileEnd();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                playVideo(videoPath);
                break;
            case R.id.view_category:
                CommonListActivity.startForResult(this, REQUEST_CATEGORY_CODE,
                        getString(R.string.title_video_category),
                        CommonListActivity.FLAG_CATEGORY);
                break;
            case R.id.btn_upload:
                // The upload button starts nothing while a transfer runs or when the title is
                // invalid.
                if (!uploading && validateTitle()) {
                    requestUpload(getUserToken(), 1);
                }
                break;
            case R.id.btn_cancel:
                // Cancels any running transfer before closing, so no completion callback arrives
                // after the activity has finished.
                if (uploader != null) {
                    uploader.cancel();
                }
                finish();
                break;
        }
    }

    private boolean validateTitle() {
        boolean valid = false;

        // A title made only of spaces counts as empty. The toast explains the problem and false is
        // returned.
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            showToast(R.string.toast_video_title_is_empty);
        } else {
            Editable title = titleEdit.getEditableText();
            // The length check uses the untrimmed text, so surrounding spaces count toward the
            // limit of 100. A 101-character title is rejected.
            if (title.length() > 100) {
                showToast(R.string.toast_video_title_length_error);
            } else {
                valid = true;
            }
        }

        return valid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked. Any RESULT_OK reply that carries a CategoryInfo under
        // "result" becomes the selected category.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            CategoryInfo category = (CategoryInfo) data.getExtras()
                    .getParcelable("result");
            if (category != null) {
                categoryText.setText(category.getTitle());
                selectedCategory = category;
            }
        }
    }
}
