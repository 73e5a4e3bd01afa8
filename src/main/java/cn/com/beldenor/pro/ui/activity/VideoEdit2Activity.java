/*
 * Edits the title, details and category of an uploaded video, which is identified by a long id
 * extra. init binds the views, creates the handler and fetches the video; the fetched item fills
 * the form and is kept in mVideoItem. Tapping the category row opens CommonListActivity, and the
 * picked category comes back through onActivityResult into mCategory. Save checks the title,
 * builds a new VideoListItem from the form using the original id and either the picked or the
 * original category, and sends it. A Boolean success result shows a toast, sets RESULT_OK and
 * closes the screen.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.data.CategoryInfo;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.util.Logger;

import com.umeng.analytics.MobclickAgent;

public class VideoEdit2Activity
    extends BaseActivity {
    /**
     * The request code for startForResult, so callers can recognise this screen's result.
     */
    public static final int REQUEST_EDIT = 0xB5;
    private static final String TAG = "VideoEdit2Activity";

    private static final String EXTRA_VIDEO_ID = "video_id";
    /**
     * A private request code for the category picker, checked in onActivityResult.
     */
    private static final int REQUEST_CATEGORY = 0x65;
    @BindView(R.id.titlebar_btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.titlebar_btn_right_text)
    TextView mBtnSave;
    @BindView(R.id.titlebar_title)
    TextView mTitle;

    @BindView(R.id.edit_details)
    EditText mEditDetails;
    @BindView(R.id.edit_title)
    EditText mEditTitle;
    @BindView(R.id.text_category)
    TextView mTextCategory;
    @BindView(R.id.view_category)
    View mViewCategory;

    private DelegatingResultHandler mPresenter;
    private VideoListItem mVideoItem;
    /**
     * Null until a category is picked. Until then, saving keeps the loaded item's category id.
     */
    private CategoryInfo mCategory;

    public static void start(Context context, long videoId) {
        Intent intent = new Intent(context, VideoEdit2Activity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        context.startActivity(intent);
    }

    public static void startForResult(Activity context, long videoId) {
        Intent intent = new Intent(context, VideoEdit2Activity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        context.startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_edit_2;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        // Must run before the listeners below are set, because the bound fields are null until
        // then.
        ButterKnife.bind(this);

        mViewCategory.setOnClickListener(this);

        mPresenter = new DelegatingResultHandler(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing id defaults to 0, which requestVideo treats as no video. The form then
            // stays empty and mVideoItem stays null, so Save sends nothing.
            long videoId = extras.getLong(EXTRA_VIDEO_ID, 0);
            requestVideo(videoId);
        }

        initTitleBar();
    }

    private void initTitleBar() {
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(this);
        mTitle.setText(R.string.title_video_edit);

        mBtnSave.setVisibility(View.VISIBLE);
        mBtnSave.setOnClickListener(this);
        mBtnSave.setText(R.string.btn_save);
    }

    private void fillForm(VideoListItem item) {
        mVideoItem = item;

        mEditTitle.setText(item.getTitle());
        mEditDetails.setText(item.getDetails());
        mTextCategory.setText(item.getCategoryName());

        // Places the cursor after the last character of the loaded title.
        mEditTitle.setSelection(item.getTitle().length());
    }

    private void requestVideo(long videoId) {
        if (videoId != 0) {
            ApiClient.getInstance(this).fetchUploadedVideo(getUserToken(), videoId, mPresenter);
        }
    }

    private void saveVideo(VideoListItem item) {
        if (item != null) {
            ApiClient.getInstance(this).updateVideoListItem(getUserToken(), item, mPresenter);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] header,
                                 RequestResult result) {
        switch (requestCode) {
            case 85:
                // Only a VideoListItem result fills the form. Any other type leaves mVideoItem
                // null.
                if (result.getResult() instanceof VideoListItem) {
                    fillForm((VideoListItem) result.getResult());
                }
                break;
            case 86:
                // A Boolean result is treated as a saved edit, and the caller receives RESULT_OK.
                if (result.getResult() instanceof Boolean) {
                    showToast(R.string.toast_edit_success);
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] header,
                                 RequestResult result, Throwable throwable) {
        switch (requestCode) {
            case 85:
            case 86:
                Logger.debug(TAG, "onRequestFailure:" + throwable.toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_category:
                CommonListActivity.startForResult(this, REQUEST_CATEGORY, getString(R.string.title_video_category), CommonListActivity.FLAG_CATEGORY);
                break;
            case R.id.titlebar_btn_back:
                // Leaves without setResult, so a startForResult caller receives RESULT_CANCELED.
                finish();
                break;
            case R.id.titlebar_btn_right_text:
                if (validateTitle()) {
                    // Save does nothing until the video has loaded, because only fillForm sets
                    // mVideoItem.
                    if (mVideoItem != null) {
                        // A fresh item carries only the id, title, details and category id. No
                        // other field of the loaded item is sent.
                        VideoListItem item = new VideoListItem();
                        item.setId(mVideoItem.getId());
                        item.setTitle(mEditTitle.getText().toString().trim());
                        item.setDetails(mEditDetails.getText().toString().trim());
                        item.setCategoryId(mCategory != null ? mCategory.getId() : mVideoItem.getCategoryId());

                        saveVideo(item);
                    }
                }
                break;
        }
    }

    private boolean validateTitle() {
        boolean isPass = false;
        String title = mEditTitle.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            showToast(R.string.toast_video_title_is_empty);
        } else if (mEditTitle.getEditableText().length() > 100) {
            showToast(R.string.toast_video_title_length_error);
        } else {
            isPass = true;
        }
        return isPass;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The category is read from the picker's extras under the key "result". A cancelled pick
        // or missing extras leaves the current category unchanged.
        if (requestCode == REQUEST_CATEGORY && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            CategoryInfo category = data.getExtras().getParcelable("result");
            if (category != null) {
                mTextCategory.setText(category.getTitle());
                mCategory = category;
            }
        }
    }
}
