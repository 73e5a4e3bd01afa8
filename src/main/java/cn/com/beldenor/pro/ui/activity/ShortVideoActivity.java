/*
 * Lets the user add text and emoji to a recorded short video and publish both. Publishing is a
 * chain of callbacks. The title bar's right button checks the text and asks the API for an upload
 * token. The token reply starts a Qiniu upload of the video file. The upload-complete callback
 * builds a TalkInfo with the returned key and posts it, and the publish reply closes the page. The
 * uploading flag, the loading view and one DelegatingResultHandler connect these steps, while a
 * check box switches between the soft keyboard and a paged emoji grid that inserts emoji names at
 * the cursor.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.TalkInfo;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.LoadEvent;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.upload.ImageUploader;
import cn.com.beldenor.pro.util.GpsTracker;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.CommonUtils;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Short video editing page, used to publish short video talk.
 *
 */
public class ShortVideoActivity extends BaseActivity implements
        AdapterView.OnItemClickListener,
        ImageUploader.UploadListener,
        EmojiHelper.OnBackspaceClickListener
{
    /**
     * Sent to MobclickAgent as the page name in onResume and onPause, and returned by getPageName.
     */
    private static final String PAGE_NAME = "ShortVideoActivity";

    /**
     * Intent extra keys written by start and read back in loadCoverImage; both sides must use the
     * same keys.
     */
    private static final String VIDEO_PATH_KEY = "video_path";
    private static final String IMAGE_PATH_KEY = "image_path";

    @ResourceId(R.id.titlebar_btn_back)
    private ImageButton backButton;

    @ResourceId(R.id.titlebar_title)
    private TextView titleText;

    @ResourceId(R.id.titlebar_btn_right_text)
    private TextView rightTextButton;

    @ResourceId(R.id.edit_content)
    private EmojiEditText contentEdit;

    @ResourceId(R.id.video_image)
    private ImageView videoImage;

    @ResourceId(R.id.emoji_switch)
    private CheckBox emojiSwitch;            // check box to switcher the emoji panel

    @ResourceId(R.id.emoji_panel)
    private LinearLayout emojiPanel;         // container for emoji panel

    @ResourceId(R.id.emoji_viewpager)
    private ViewPager emojiViewPager;

    private EmojiPagerAdapter emojiPagerAdapter;

    @ResourceId(R.id.view_loading)
    private View loadingView;               // loading view used to indicate publishing wait status.

    /**
     * Read only when the talk is published; coordinates are added only if the tracker reports
     * itself available at that moment.
     */
    private GpsTracker locator;

    /**
     * The single callback passed to both API requests (upload token and publish talk);
     * onRequestSuccess and onRequestFailure tell their replies apart by request code.
     */
    private DelegatingResultHandler uploadCallback;

    /**
     * Attached to this activity in init, so its upload callbacks arrive in onUploadComplete and
     * onUploadProgress; released and set to null in onDestroy.
     */
    private ImageUploader qiniuUploader;

    /**
     * True from the moment the video upload starts until onUploadComplete runs; the publish button
     * ignores clicks while it is set.
     */
    private boolean uploading;

    /**
     * Local paths from the launching intent; they stay null when the intent has no extras, in
     * which case no cover is shown and uploadVideo stops the publish with a log message.
     */
    private String videoPath;

    private String imagePath;

    private boolean keyboardSuppressed = false;            // whether soft keyboard is suppressed by emoji panel ?

    /**
     * static helper method to start this activity for dance talk publishing
     *
     * @param context
     * @param videoPath
     * @param imagePath
     */
    public static void start(Context context, String videoPath, String imagePath) {
        // Both paths go into the intent as extras, so the caller must provide files that still
        // exist when this page reads them.
        Intent intent = new Intent(context, ShortVideoActivity.class);
        intent.putExtra(VIDEO_PATH_KEY, videoPath);
        intent.putExtra(IMAGE_PATH_KEY, imagePath);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video;
    }

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }

    @Override
    protected void init() {
        // Injection must run first, because every later step uses the annotated view fields.
        // loadCoverImage also sets videoPath, which the preview click and the upload read later.
        ViewInjector.inject(this, this);
        videoImage.setOnClickListener(this);
        locator = new GpsTracker(this);

        uploadCallback = new DelegatingResultHandler(this);

        qiniuUploader = ImageUploader.getInstance().attach(this);

        loadCoverImage();
        initTitleBar();
        setupEmojiPanel();
        setupListeners();
    }

    /**
     * initialize the title bar
     */
    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleText.setText(R.string.title_dance_talk);

        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setOnClickListener(this);
    }

    /**
     * load the cover image of the video
     */
    private void loadCoverImage() {
        // getExtras may return null, so the paths are read only when a bundle is present.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoPath = bundle.getString(VIDEO_PATH_KEY, null);
            imagePath = bundle.getString(IMAGE_PATH_KEY, null);
        }

        // load cover image
        if (!TextUtils.isEmpty(imagePath)) {
            // The cover is loaded from a file Uri, with a small default picture as placeholder
            // while it loads or if it fails.
            ImageLoader2.display(this, Uri.fromFile(new File(imagePath)), R.drawable.default_video_pic_small, videoImage);
        }
    }

    /**
     * initialize listeners
     */
    private void setupListeners() {
        // listener for the switcher of soft keyboard and emoji panel,
        // so that their state can be switched gracefully.
        emojiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means the emoji panel is shown. The keyboard is hidden first and the
                // panel appears 50 ms later, so the two do not compete for the same screen space
                // during the switch.
                if (isChecked) {
                    hideInputMethod(contentEdit);
                    new DelayedHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emojiPanel.setVisibility(View.VISIBLE);
                        }
                    }, 50);
                } else {
                    // keyboardSuppressed is set only by onBackPressed. When back closes the panel,
                    // the keyboard stays hidden; when the check box or a touch closes it, the
                    // keyboard comes back.
                    if (!keyboardSuppressed) {
                        showSoftKeyboard(contentEdit);
                    }
                    emojiPanel.setVisibility(View.GONE);
                }
            }
        });

        // when touching content edit, to tell the emoji panel not to suppress the soft keyboard.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the text clears the suppression before unchecking, so the listener
                // above shows the keyboard and hides the panel.
                keyboardSuppressed = false;
                emojiSwitch.setChecked(false);
                // Returning false lets the EmojiEditText handle the touch as usual, for example to
                // place the cursor.
                return false;
            }
        });
    }

    /**
     * upload the dance talk via Beldenor API
     *
     * @param accessToken  user token
     * @param talkInfo  talk info for uploading
     */
    private void uploadTalk(String accessToken, TalkInfo talkInfo) {
        // With no user token, the publish stops here and the loading view from onClick is hidden,
        // so the page does not stay stuck in its waiting state.
        if (!TextUtils.isEmpty(accessToken)) {
            // Location is optional: when the tracker is unavailable, the talk is sent without
            // coordinates.
            if (locator.isAvailable()) {
                talkInfo.setLongitude(locator.getLongitude());
                talkInfo.setLatitude(locator.getLatitude());
            }
            ApiClient.getInstance(this).publishTalk(accessToken, talkInfo, uploadCallback);
        } else {
            Logger.debug("user token is empty!");
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * request qi niu upload token
     *
     * @param accessToken
     * @param type
     */
    private void requestUploadToken(String accessToken, int type) {
        if (!TextUtils.isEmpty(accessToken)) {
            // The type argument comes from onClick, which passes 1. A fresh UUID is generated for
            // each request.
            ApiClient.getInstance(this).fetchUploadToken(accessToken, type,
                    CommonUtils.generateUuid(), uploadCallback);
        } else {
            Logger.debug("user token is empty!");
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * upload media via qi niu SDK
     *
     * @param qnToken  qi niu token
     * @param filePath  local file path which will be uploaded
     */
    private void uploadVideo(String qnToken, String filePath) {
        // Without a video path nothing is uploaded, so the loading view is hidden here, because no
        // later callback will hide it.
        if (TextUtils.isEmpty(filePath)) {
            Logger.debug("filePath is empty!");
            loadingView.setVisibility(View.GONE);
        } else {
            // The remote key is a new UUID plus ".mp4", so two publishes never share a key. The
            // uploading flag is set only after the upload call returns.
            qiniuUploader.upload(filePath, CommonUtils.generateUuid() + ".mp4", qnToken);
            uploading = true;
        }
    }

    @Override
    public void onUploadComplete(String key, ResponseInfo responseInfo, JSONObject response) {
        // Clearing the flag first lets a later retry go through onClick even if publishing fails.
        uploading = false;
        // The text is trimmed here, while checkContentLength measures the untrimmed text. Text of
        // up to 300 characters plus leading or trailing spaces therefore passes the check and is
        // sent trimmed.
        String content = contentEdit.getText().toString().trim();

        TalkInfo talkInfo = new TalkInfo(content);
        // The key passed in by the uploader is stored as the talk's video key, which links the
        // uploaded file to the published talk.
        talkInfo.setVideoKeys(key);
        uploadTalk(getUserToken(), talkInfo);
    }

    @Override
    public void onUploadProgress(String key, double percent) {
        // Only show progress indication via "loadingView"
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers,
            RequestResult result) {
        // Request code 22 carries the Qiniu upload token and 32 the publish result; any other code
        // is ignored.
        switch (requestCode) {
            case 22:
                // Only a String result counts as a token; any other result ends the publish and
                // hides the loading view.
                if (result.getResult() instanceof String) {
                    String token = (String) result.getResult();
                    uploadVideo(token, videoPath);
                } else {
                    Logger.debug("qi niu token returns null!");
                    loadingView.setVisibility(View.GONE);
                }
                break;

            case 32:
                loadingView.setVisibility(View.GONE);
                // The loading view is hidden before either branch runs. A Boolean result counts as
                // success: a LoadEvent is posted on the event bus, a toast is shown and the page
                // closes. A BaseResponse result is shown as an error and the user stays on the
                // page.
                if (result.getResult() instanceof Boolean) {
                    EventBusHelper.getBus().post(new LoadEvent());
                    showToast(R.string.toast_publish_success);
                    finish();
                } else if(result.getResult() instanceof BaseResponse) {
                    showResponseError((BaseResponse) result.getResult());
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers,
            RequestResult result, Throwable cause) {
        // A failure in either step ends the publish the same way: the loading view is hidden and
        // the cause is logged.
        switch (requestCode) {
            case 22:
            case 32:
                loadingView.setVisibility(View.GONE);
                Logger.debug(cause.toString());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset let the uploader be released only once.
        if (qiniuUploader != null) {
            qiniuUploader.release();
            qiniuUploader = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_image:
                // Tapping the cover opens a preview of the same local video.
                VideoPreviewActivity.start(this, videoPath);
                break;

            case R.id.titlebar_btn_back:
                finish();
                break;

            case R.id.titlebar_btn_right_text:
                // A click is ignored while a video upload is running or the text is too long.
                // Otherwise the loading view is shown and the chain starts with the token request.
                if (!uploading && checkContentLength()) {
                    loadingView.setVisibility(View.VISIBLE);
                    requestUploadToken(getUserToken(), 1);
                }
                break;
        }
    }

    /**
     * check dance talk content, and report its errors if any
     *
     * @return
     */
    private boolean checkContentLength() {
        boolean valid = true;
        Editable content = contentEdit.getEditableText();
        // The limit is 300 characters of the edit text as it stands: 300 passes, 301 shows the
        // error toast and returns false.
        if (content.length() > 300) {
            showToast(R.string.toast_dance_talk_length_error);
            valid = false;
        }
        return valid;
    }

    @Override
    public void onBackPressed() {
        // 编辑心得界面。如果软键盘被表情面板弹起，而后按下返回键，则返回到编辑心得界面的编辑时，也不弹出软键盘。
        if (emojiPanel != null && emojiPanel.getVisibility() == View.VISIBLE) {
            // Back first closes an open emoji panel instead of leaving the page. Setting the flag
            // before unchecking tells the check box listener not to bring the keyboard back.
            keyboardSuppressed = true;
            emojiSwitch.setChecked(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * initialize emoji panel pages
     */
    private void setupEmojiPanel() {
        // calculate layout parameters of each emoji GridView.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int emojiSize = ScreenUtils.dpToPx(this, 35.0F);
        // Seven emoji per row leave eight equal gaps, counting both edges. Example: a 1080 px
        // screen with 35 dp = 105 px emoji gives (1080 - 735) / 8 = 43 px, because integer
        // division drops the fraction.
        int itemSpace = (screenWidth - emojiSize * 7) / 8;
        // Five rows of emoji plus six gaps. With the numbers above: 105 * 5 + 43 * 6 = 783 px. The
        // ViewPager gets the same height below.
        int gridHeight = emojiSize * 5 + itemSpace * 6;

        // obtain the paged data of emoji for emoji panel.
        List<GridView> pageViews = new ArrayList<GridView>();
        List<String> emojiNames = new ArrayList<String>();
        for (String emojiName : EmojiUtils.getEmojiMap().keySet()) {
            emojiNames.add(emojiName);
            // Names are cut into pages of 34. For example, 80 emoji give pages of 34, 34 and 12.
            // Five rows of seven give 35 cells, one more than the names on a full page.
            if (emojiNames.size() == 34) {
                GridView pageView = createEmojiGrid(emojiNames, screenWidth, gridHeight, itemSpace, emojiSize);
                pageViews.add(pageView);
                emojiNames = new ArrayList<String>();
            }
        }
        // Any remainder forms a last, shorter page; when the count is an exact multiple of 34, no
        // empty page is added.
        if (emojiNames.size() > 0) {
            GridView pageView = createEmojiGrid(emojiNames, screenWidth, gridHeight, itemSpace, emojiSize);
            pageViews.add(pageView);
        }

        // initialize the page view container for emoji panel.
        emojiPagerAdapter = new EmojiPagerAdapter(pageViews);
        emojiViewPager.setAdapter(emojiPagerAdapter);
        // The pager is given the grid's exact width and height so each page fills it without
        // resizing.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth,
                gridHeight);
        emojiViewPager.setLayoutParams(layoutParams);
    }

    /**
     * create emoji GridView for emoji panel
     *
     * @param emojiNamesList   emoji name list
     * @param width  panel width
     * @param height panel height
     * @param spacing item spacing
     * @param emojiSize item(emoji) width and height
     *
     * @return
     */
    private GridView createEmojiGrid(List<String> emojiNamesList, int width, int height, int spacing, int emojiSize) {
        GridView emojiGridView = new GridView(this);
        // Each grid gets a light grey background and a transparent selector, so tapped cells are
        // not highlighted.
        emojiGridView.setBackgroundColor(Color.rgb(248, 248, 248));
        emojiGridView.setSelector(android.R.color.transparent);
        // The column count must match the 7 used to compute itemSpace in setupEmojiPanel, or the
        // cells will not fit the screen width.
        emojiGridView.setNumColumns(7);
        // The same spacing is used as padding and as the gap between cells, which gives the eight
        // gaps per row counted in setupEmojiPanel.
        emojiGridView.setPadding(spacing, spacing, spacing, spacing);
        emojiGridView.setHorizontalSpacing(spacing);
        emojiGridView.setVerticalSpacing(spacing);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        emojiGridView.setLayoutParams(layoutParams);

        EmojiGridAdapter emojiGridAdapter = new EmojiGridAdapter(this, emojiNamesList, emojiSize);
        emojiGridView.setAdapter(emojiGridAdapter);
        emojiGridView.setOnItemClickListener(this);

        return emojiGridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter itemAdapter = parent.getAdapter();
        if (itemAdapter instanceof EmojiGridAdapter) {
            EmojiGridAdapter emotionGvAdapter = (EmojiGridAdapter) itemAdapter;

            // A click on the adapter's last position inserts nothing; clicks from grids with other
            // adapters are ignored as well.
            if (position == emotionGvAdapter.getCount() - 1) {
                // do nothing ...
            } else {
                String emotionName = emotionGvAdapter.getEmojiName(position);

                // 每一次点击表情，将表情插入到输入游标之前，而不是替换
                int curPosition = contentEdit.getSelectionStart();
                // The emoji name is inserted at the selection start and the whole text is set
                // again, so any selected text is kept rather than replaced. Example: "ab" with the
                // cursor at 1 and a 4-character name gives "a" + name + "b".
                StringBuilder sb = new StringBuilder(contentEdit.getText().toString());
                sb.insert(curPosition, emotionName);
                contentEdit.setText(sb.toString());
                // The cursor moves to just after the inserted name, at 1 + 4 = 5 in the example
                // above.
                contentEdit.setSelection(curPosition + emotionName.length());
            }
        }
    }

    @Override
    public void onEmojiBackspaceClicked(View v) {
        // Deletion at the cursor is left to EmojiHelper, working on the same edit text that
        // onItemClick writes to.
        EmojiHelper.deleteEmoji(contentEdit);
    }
}
