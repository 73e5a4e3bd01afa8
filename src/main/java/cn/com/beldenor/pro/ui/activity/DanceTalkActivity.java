/*
 * Lets the user write a short post of text with inline emoji names, add pictures and publish it.
 * Picked photos are compressed on a worker thread, then shown in the photo grid and kept in
 * selectedImages in the same order as the grid adapter. Publishing with pictures runs a chain:
 * request an upload token (request 22), upload the pictures one after another from the uploader's
 * completion callback, join the returned keys, then post the talk (request 32). A text-only post
 * skips straight to the final request. The publish button follows two flags, textEmpty and
 * noImagesChosen, updated by the text watcher, the compress callback and picture deletion.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.AddPictureAdapter;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.IndexHolder;
import cn.com.beldenor.pro.common.LoadEvent;
import cn.com.beldenor.pro.data.ErrorInfo;
import cn.com.beldenor.pro.data.TalkInfo;
import cn.com.beldenor.pro.image.CompressListener;
import cn.com.beldenor.pro.image.ImageClearThread;
import cn.com.beldenor.pro.image.ImageCompressThread;
import cn.com.beldenor.pro.image.ImageItem;
import cn.com.beldenor.pro.upload.ImageUploader;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.FileUtils;
import cn.com.beldenor.pro.util.GpsTracker;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.thirdparty.os.handler.DelayedHandler;
import com.brivatec.emoji.EmojiHelper;
import com.brivatec.emoji.EmojiUtils;
import com.brivatec.emoji.adapter.EmojiGridAdapter;
import com.brivatec.emoji.adapter.EmojiPagerAdapter;
import com.brivatec.emoji.widget.EmojiEditText;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.qiniu.android.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Serves as the click listener for every emoji grid, the listener of the compress thread and the
 * listener of the uploader. onRequestSuccess and onRequestFailure tell the two network requests
 * apart by the request codes 22 and 32.
 */
public class DanceTalkActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, CompressListener,
        ImageUploader.UploadListener, EmojiHelper.OnBackspaceClickListener {
    @ResourceId(R.id.titlebar_btn_back)
    private ImageButton backButton;
    @ResourceId(R.id.titlebar_title)
    private TextView titleView;
    @ResourceId(R.id.titlebar_btn_right_text)
    private TextView publishButton;
    @ResourceId(R.id.edit_content)
    private EmojiEditText contentEditText;

    /**
     * Hosts photoAdapter, which holds the picked pictures followed by an add cell; the emoji grids
     * are built separately in createEmojiGrid and placed in emojiViewPager.
     */
    @ResourceId(R.id.gridView)
    private GridView emojiGrid;

    /**
     * Checked shows the emoji panel and hides the keyboard; unchecked hides the panel and, unless
     * suppressEmojiPanel is set, reopens the keyboard.
     */
    @ResourceId(R.id.emoji_switch)
    private CheckBox emojiSwitch;
    @ResourceId(R.id.emoji_panel)
    private LinearLayout emojiPanel;

    // Emoji viewPager
    @ResourceId(R.id.emoji_viewpager)
    private ViewPager emojiViewPager;
    private EmojiPagerAdapter emojiPagerAdapter;

    @ResourceId(R.id.view_loading)
    private View loadingView;

    private AddPictureAdapter photoAdapter;
    private GpsTracker locationHelper;
    private DelegatingResultHandler apiCallback;
    private ImageUploader uploader;

    /**
     * Compressed pictures in the same order as photoAdapter's items, so one index from an
     * IndexHolder event removes the matching entry from both. Null until the first compress
     * succeeds.
     */
    private List<ImageItem> selectedImages;
    /**
     * Keys of uploads that succeeded during the current publish, in upload order; cleared when a
     * new token arrives so keys from an earlier run are not posted again.
     */
    private List<String> uploadedKeys;
    /**
     * Token from the latest request 22 response, reused for every picture in that run.
     */
    private String uploadToken;

    /**
     * Index into selectedImages of the picture being uploaded; reset to 0 when a token arrives and
     * advanced in onUploadComplete.
     */
    private int uploadIndex;

    private static final String TAG = "DanceTalkActivity";

    // 关闭表情面板时是否不再弹出软键盘
    private boolean suppressEmojiPanel = false;

    // 控制发布按钮的状态
    private boolean textEmpty = true;
    /**
     * Publish is enabled while the text is non-blank or at least one picture was added. It is
     * disabled only when both are empty. onSuccess sets this flag to false, and onEvent sets it
     * back to true once every picture is removed.
     */
    private boolean noImagesChosen = true;

    /**
     * True from the moment picker results arrive until compression reports back. Photo grid taps
     * are ignored meanwhile, so neither the picker nor the preview can open while the list is
     * being filled.
     */
    private boolean pickingImages = false;

    /**
     * Launches this screen from any context without extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, DanceTalkActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dance_talk;
    }

    @Override
    protected String getPageName() {
        return "DanceTalkActivity";
    }

    @Override
    protected void init() {
        // Binds the @ResourceId fields; every later step uses those views, so injection has to
        // come first.
        ViewInjector.inject(this, this);

        locationHelper = new GpsTracker(this);
        apiCallback = new DelegatingResultHandler(this);
        // The uploader is a shared instance whose listener becomes this activity; onDestroy
        // releases it.
        uploader = ImageUploader.getInstance().setListener(this);

        // Registration lets onEvent receive IndexHolder deletions; onDestroy undoes it.
        EventBusHelper.getBus().register(this);

        // The screen opens with no text and no pictures, so publish starts disabled.
        disablePublish();

        setupTextWatcher();
        setupPhotoGrid();
        setupTitleBar();
        setupEmojiGrids();
        setupEmojiPanel();
    }

    private void setupTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.title_dance_talk);

        publishButton.setVisibility(View.VISIBLE);
        publishButton.setOnClickListener(this);
    }

    private void setupTextWatcher() {
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty. Non-empty text always enables publish,
                // while empty text disables it only when no picture is chosen, the same check
                // onEvent makes from the other side.
                if (!TextUtils.isEmpty(contentEditText.getText().toString().trim())) {
                    textEmpty = false;
                    enablePublish();
                } else {
                    textEmpty = true;
                    if (noImagesChosen) disablePublish();
                }
            }
        });

    }

    private void setupEmojiPanel() {
        emojiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hideInputMethod(contentEditText);
                    // The panel is made visible 50 ms after the keyboard is asked to hide, rather
                    // than in the same pass.
                    new DelayedHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emojiPanel.setVisibility(View.VISIBLE);
                        }
                    }, 50);
                } else {
                    // When the panel is closed by back, suppressEmojiPanel is true and the
                    // keyboard stays hidden; any other uncheck brings the keyboard back.
                    if (!suppressEmojiPanel) {
                        showSoftKeyboard(contentEditText);
                    }
                    emojiPanel.setVisibility(View.GONE);
                }
            }
        });

        contentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the text field always returns to keyboard mode: clearing the flag first
                // makes the uncheck reopen the keyboard. Returning false leaves the touch to the
                // EditText, so cursor placement still works.
                suppressEmojiPanel = false;
                emojiSwitch.setChecked(false);
                return false;
            }
        });
    }

    private void setupPhotoGrid() {
        photoAdapter = new AddPictureAdapter(this);
        emojiGrid.setAdapter(photoAdapter);
        emojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!pickingImages) {
                    // Positions below getPictureCount() are pictures; the position equal to it is
                    // the add cell, which opens the picker limited to the remaining slots.
                    // Example: with 2 pictures, position 2 opens the picker, and its result comes
                    // back in onActivityResult as request 120.
                    if (position == photoAdapter.getPictureCount()) {
                        PhotoPickerIntent intent = new PhotoPickerIntent(DanceTalkActivity.this);
                        intent.setPhotoCount(photoAdapter.getRemainingCount());
                        intent.setShowCamera(true);
                        intent.setShowGif(false);
                        startActivityForResult(intent, 120);
                    } else {
                        // Picture positions match selectedImages indices because onSuccess appends
                        // to both in the same order.
                        showPhotoPager(selectedImages, position); // 查看大图
                    }
                }
            }
        });
    }

    /**
     * Opens the full-screen pager on the tapped picture with deletion allowed, passing each item's
     * thumbnail path; does nothing while no picture list exists yet.
     */
    private void showPhotoPager(List<ImageItem> imageList, int position) {
        if (imageList != null) {
            ArrayList<String> photoList = new ArrayList<String>();
            for (int i = 0; i < imageList.size(); i++) {
                photoList.add(imageList.get(i).getThumbnailPath());
            }
            Intent intent = new Intent(this, CustomPhotoPagerActivity.class);
            intent.putExtra("current_item", position);
            intent.putExtra("photos", photoList);
            intent.putExtra("show_delete", true);
            startActivityForResult(intent, 115);
        }
    }

    /**
     * Hands all remaining picked images to a background ImageClearThread; an absent or empty list
     * starts no thread. Pictures removed earlier had their files deleted in onEvent.
     */
    private void cleanupTempImages() {
        if (selectedImages != null && selectedImages.size() > 0) {
            ImageClearThread imageClearThread = new ImageClearThread(selectedImages);
            imageClearThread.start();
        }
    }

    private void enablePublish() {
        publishButton.setAlpha(1.0f);
        publishButton.setEnabled(true);

    }

    /**
     * Half alpha gives the disabled button a dimmed look on top of setEnabled(false).
     */
    private void disablePublish() {
        publishButton.setAlpha(0.5f);
        publishButton.setEnabled(false);
    }

    /**
     * Adds the current longitude and latitude only when the tracker can supply a location, then
     * sends the publish request whose result arrives as request 32. With an empty user token the
     * call is only logged and no request is made.
     */
    private void publishTalk(String token, TalkInfo talkInfo) {
        if (!TextUtils.isEmpty(token)) {
            if (locationHelper.canGetLocation()) {
                talkInfo.setLongitude(locationHelper.getLongitude());
                talkInfo.setLatitude(locationHelper.getLatitude());
            }
            ApiClient.getInstance(this).publishTalk(token, talkInfo, apiCallback);
        } else {
            Logger.debug("user token is empty!");
        }
    }

    /**
     * Requests an upload token with a fresh UUID on each call; the response arrives as request 22.
     * An empty user token is only logged and nothing is sent.
     */
    private void requestUploadToken(String token, int sid) {
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getInstance(this).fetchUploadToken(token, sid, CommonUtils.generateUuid(), apiCallback);
        } else {
            Logger.debug("user token is empty!");
        }
    }

    /**
     * Used for posts with two or more pictures: each file is stored under a fresh UUID plus
     * ".jpg".
     */
    private void uploadImageFile(String qnToken, String filePath) {
        String key = CommonUtils.generateUuid() + ".jpg";
        uploader.upload(filePath, key, qnToken);
    }

    /**
     * Used only when exactly one picture is posted. The key embeds two item values:
     * "<uuid>.<widthText>x<heightText>.jpg".
     */
    private void uploadPhoto(String qnToken, ImageItem item) {
        String key = CommonUtils.generateUuid() + "." + item.getWidthText() + "x" +
                item.getHeightText() + ".jpg";
        // The thumbnail path is the file uploaded, the same one the multi-picture path sends.
        uploader.upload(item.getThumbnailPath(), key, qnToken);
    }

    /**
     * Drives the upload chain: each completion records the key if the upload succeeded, then
     * starts the next picture or, after the last, builds the post. A failed upload is skipped
     * rather than stopping the chain, so the post can carry fewer keys than pictures. Example with
     * three pictures where the second fails: uploadIndex goes 0, 1, 2 and the joined keys are
     * "a.jpg|c.jpg".
     */
    @Override
    public void onUploadComplete(String key, ResponseInfo info, JSONObject response) {
        if (uploadedKeys == null) {
            uploadedKeys = new ArrayList<>();
        }
        if (info.isOK()) {
            uploadedKeys.add(key);
        }
        // With one picture, size() - 1 is 0, so the first completion goes straight to publishing.
        if (uploadIndex < selectedImages.size() - 1) {
            uploadIndex++;
            uploadImageFile(uploadToken, selectedImages.get(uploadIndex).getThumbnailPath());
        } else {
            String v = contentEditText.getText().toString().trim();
            // Joins keys with "|" and no trailing separator; when no upload succeeded the image
            // string is empty.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < uploadedKeys.size(); i++) {
                String k = uploadedKeys.get(i);
                sb.append(k);
                if (i < uploadedKeys.size() - 1) {
                    sb.append("|");
                }
            }
            TalkInfo talkInfo = new TalkInfo(v, sb.toString());
            publishTalk(getUserToken(), talkInfo);
        }
    }

    @Override
    public void onUploadProgress(String key, double percent) {

    }


    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult output) {
        switch (requestCode) {
            case 22: { // get upload token
                // A String result is the token; any other result type ends the flow here and hides
                // the loading view.
                if (output.getResult() instanceof String) {
                    String token = (String) output.getResult();
                    uploadToken = token;
                    if (selectedImages != null && selectedImages.size() > 0) {
                        uploadIndex = 0;
                        // Clearing keeps keys from an earlier run out of this post; the list stays
                        // null until the first completion creates it.
                        if (uploadedKeys != null) {
                            uploadedKeys.clear();
                        }
                        // A single picture goes through uploadPhoto, whose key carries the image
                        // size; two or more use plain UUID keys.
                        if (selectedImages.size() == 1) {
                            uploadPhoto(uploadToken, selectedImages.get(uploadIndex));
                        } else {
                            uploadImageFile(uploadToken, selectedImages.get(uploadIndex).getThumbnailPath());
                        }
                    }
                } else {
                    loadingView.setVisibility(View.GONE);
                }
                break;
            }
            case 32: { // publish talk
                loadingView.setVisibility(View.GONE);
                // A Boolean result means the post was accepted: a LoadEvent is posted to the bus
                // and the screen closes. An ErrorInfo result shows its message and leaves the
                // screen open for another try.
                if (output.getResult() instanceof Boolean) {
                    EventBusHelper.getBus().post(new LoadEvent());
                    showToast(R.string.toast_publish_success);
                    finish();
                } else if (output.getResult() instanceof ErrorInfo) {
                    ErrorInfo info = (ErrorInfo) output.getResult();
                    showToast(info.getValue());
                }
                break;
            }
        }
    }

    /**
     * Both requests end the same way on failure: the loading view is hidden and the error is
     * logged, with no message shown to the user.
     */
    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers,
                                 RequestResult output, Throwable error) {
        switch (requestCode) {
            case 22:
            case 32: {
                loadingView.setVisibility(View.GONE);
                Logger.debug(error.toString());
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing uses TAG as the page name; onPause ends the same page.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Starts deleting the compressed files of pictures still chosen, stops receiving bus events
     * and releases the shared uploader, nulling the field after release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cleanupTempImages();
        EventBusHelper.getBus().unregister(this);
        if (uploader != null) {
            uploader.release();
            uploader = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_back: {
                finish();
                break;
            }
            // With pictures, the loading view is shown and the token request starts the upload
            // chain; without pictures the trimmed text goes straight to publishTalk and the
            // loading view is not shown.
            case R.id.titlebar_btn_right_text: {
                if (validateContent()) {
                    if (selectedImages != null && selectedImages.size() > 0) {
                        loadingView.setVisibility(View.VISIBLE);
                        requestUploadToken(getUserToken(), 3);
                    } else {
                        String content = contentEditText.getText().toString().trim();
                        TalkInfo talkInfo = new TalkInfo(content);
                        publishTalk(getUserToken(), talkInfo);
                    }
                }
                break;
            }
        }
    }


    /**
     * Rejects text longer than 300 characters with a toast; exactly 300 passes. Emoji are stored
     * in the text as their names, so each counts by its name's length.
     */
    private boolean validateContent() {
        boolean isValid = true;
        Editable v = contentEditText.getEditableText();
        if (v.length() > 300) {
            showToast(R.string.toast_dance_talk_length_error);
            isValid = false;
        }

        return isValid;
    }

    /**
     * Only the picker result (request 120 with RESULT_OK and data) is handled. The chosen paths
     * are compressed on an ImageCompressThread that reports to onSuccess or onError; the loading
     * view appears 50 ms later, and pickingImages blocks grid taps until a report arrives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 120: {
                    if (data != null) {
                        new DelayedHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.setVisibility(View.VISIBLE);
                            }
                        }, 50);
                        pickingImages = true;
                        List<String> filesPath = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        ImageCompressThread imageCompressThread = new ImageCompressThread(filesPath);
                        imageCompressThread.setListener(this);
                        imageCompressThread.start(); // compress images.
                    }
                    break;
                }
            }
        }
    }

    /**
     * Called from the compress thread, so all work is posted to the UI thread. New images are
     * appended to photoAdapter and selectedImages in the same order, keeping their indices
     * aligned, and the grid height is recomputed for any new row. A null or empty list only clears
     * the busy state.
     */
    @Override
    public void onSuccess(final List<ImageItem> imageList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
                pickingImages = false;
                if (imageList != null && imageList.size() > 0) {
                    Logger.info(TAG, "Chosen Image: Is not null");
                    if (photoAdapter != null) {
                        photoAdapter.addAll(imageList);
                        adjustGridHeight(emojiGrid);
                    }
                    if (selectedImages == null) {
                        selectedImages = new ArrayList<ImageItem>();
                    }
                    selectedImages.addAll(imageList);
                    noImagesChosen = false;
                    enablePublish();
                } else {
                    Logger.info(TAG, "Chosen Image: Is null");
                }
            }
        });
    }


    /**
     * Clears the busy state on the UI thread; pictures already chosen are kept and the message is
     * only logged.
     */
    @Override
    public void onError(final String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
                pickingImages = false;
                Logger.debug(errorMsg);
            }
        });
    }

    /**
     * Removes the picture at event.getIndex() from the grid and from selectedImages, relying on
     * both holding the same order, then deletes the item's two thumbnail files. When the last
     * picture goes and the text is empty, publish is disabled again.
     */
    @Subscribe
    public void onEvent(IndexHolder event) {
        if (photoAdapter != null) {
            photoAdapter.removeAt(event.getIndex());
            adjustGridHeight(emojiGrid);
        }
        if (selectedImages != null) {
            ImageItem item = selectedImages.remove(event.getIndex());
            if (selectedImages.isEmpty()) {
                noImagesChosen = true;
                if (textEmpty) disablePublish();
            }

            // A failed delete is only printed; the item is already out of both lists.
            try {
                FileUtils.deleteFile(item.getThumbnailPath());
                FileUtils.deleteFile(item.getThumbnailSmallPath());
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Measures the first item of each row with an unspecified size, sums those heights and adds 10
     * dp for each gap, counting one gap more than rows. Example: 5 items in 4 columns measures
     * items 0 and 4, giving two row heights plus three 10 dp gaps. The total is written into the
     * grid's existing layout params.
     */
    public void adjustGridHeight(GridView gridView) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int numColumns = gridView.getNumColumns();
            int rowCount = 0;
            for (int i = 0; i < listAdapter.getCount(); i += numColumns) {
                View listItem = listAdapter.getView(i, null, gridView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
                rowCount++;
            }

            // 10 is padding
            int paddingHeight = ScreenUtils.dip2px(10.0F) * (rowCount + 1);
            totalHeight += paddingHeight;

            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = totalHeight;
        }

    }

    /**
     * While the emoji panel is open, back closes it and keeps the keyboard hidden by setting
     * suppressEmojiPanel before the uncheck; otherwise back behaves as usual.
     */
    @Override
    public void onBackPressed() {
        if (emojiPanel != null && emojiPanel.getVisibility() == View.VISIBLE) {
            suppressEmojiPanel = true;
            emojiSwitch.setChecked(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Splits all emoji names into pages of 34 and builds one 7-column grid per page for the
     * ViewPager. The spacing divides the width left after 7 items into 8 equal gaps, and the
     * height fits 5 rows and 6 gaps. Example: a 1080 px screen with 105 px items gives (1080 -
     * 735) / 8 = 43 px spacing and 105 * 5 + 43 * 6 = 783 px height.
     */
    private void setupEmojiGrids() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int emojiItemWidth = ScreenUtils.dip2px(this, 35.0F);
        // Horizontal spacing = (screenWidth-emojiItemWidth*numColumns)/(numColumns+1)
        int horizontalSpacing = (screenWidth - emojiItemWidth * 7) / 8;
        // GridView height
        int gridViewHeight = emojiItemWidth * 5 + horizontalSpacing * 6;

        List<GridView> gridViews = new ArrayList<GridView>();
        List<String> emotionNames = new ArrayList<String>();

        for (String name : EmojiUtils.getEmojiMap().keySet()) {
            emotionNames.add(name);
            // 每34个表情作为一组,同时添加到ViewPager对应的view集合中
            if (emotionNames.size() == 20 + 14) {
                // 34 names fill all but one of the 7 x 5 = 35 cells; onItemClick ignores the last
                // position of each grid.
                GridView gridView = createEmojiGrid(emotionNames, screenWidth, gridViewHeight,
                        horizontalSpacing, emojiItemWidth);
                gridViews.add(gridView);
                emotionNames = new ArrayList<String>();
            }
        }

        // 判断最后是否有不完整页
        if (emotionNames.size() > 0) {
            // A final partial page gets the same size as the full ones; with no emoji at all the
            // pager gets no pages.
            GridView gridView = createEmojiGrid(emotionNames, screenWidth, gridViewHeight,
                    horizontalSpacing, emojiItemWidth);
            gridViews.add(gridView);
        }
        emojiPagerAdapter = new EmojiPagerAdapter(gridViews);
        emojiViewPager.setAdapter(emojiPagerAdapter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, gridViewHeight);
        emojiViewPager.setLayoutParams(params);
    }

    /**
     * The padding value serves as outer padding and as both spacings, the same gap setupEmojiGrids
     * used to compute the height; each grid sends its clicks to this activity's onItemClick.
     */
    private GridView createEmojiGrid(List<String> emotionNames, int gvWidth, int gvHeight,
                                     int padding, int itemWidth) {
        GridView gv = new GridView(this);
        gv.setBackgroundColor(Color.rgb(248, 248, 248));
        gv.setSelector(android.R.color.transparent); // prevent a highlighted selector showing.
        gv.setNumColumns(7);
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(gvWidth, gvHeight);
        gv.setLayoutParams(layoutParams);
        EmojiGridAdapter gvAdapter = new EmojiGridAdapter(this, emotionNames, itemWidth);
        gv.setAdapter(gvAdapter);
        gv.setOnItemClickListener(this);

        return gv;
    }

    /**
     * Only clicks from emoji grids reach this code; the last position of each grid inserts
     * nothing. Example: text "ab" with the cursor at 1 and a 4-character name becomes "a" + name +
     * "b" with the cursor at 5.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter(); // get parent gv adapter.
        if (adapter instanceof EmojiGridAdapter) {
            final EmojiGridAdapter emotionGvAdapter = (EmojiGridAdapter) adapter;
            if (position != emotionGvAdapter.getCount() - 1) {
                String emotionName = emotionGvAdapter.getEmojiName(position);
                // 获取当前光标所在位置,然后在该位置插入指定表情
                int curPosition = contentEditText.getSelectionStart();
                StringBuilder sb = new StringBuilder(contentEditText.getText().toString());
                sb.insert(curPosition, emotionName);
                // Replacing the whole text fires the TextWatcher, so inserting an emoji also
                // enables publish.
                contentEditText.setText(sb.toString());
                // 将光标设置到新增完表情的右侧
                contentEditText.setSelection(curPosition + emotionName.length());
            }
        }
    }

    @Override
    public void onEmojiBackspaceClicked(View v) {
        // Deletion before the cursor is left entirely to EmojiHelper.backspace on the text field.
        EmojiHelper.backspace(contentEditText);
    }
}
