/*
 * Plays one video item passed in as a Parcelable extra and hands it back with its playback
 * position and URL when the user presses back. init reads the item, then either plays the URL the
 * item already carries or parses its m3u8 attribute JSON into format entries and requests the
 * stream URL for the last entry. That URL arrives in onRequestSuccess under request code 1 and is
 * played through handlePlayUrl. mVideoUrl is shared by both paths and written back into the item
 * on exit, so a caller that used startForResult can replay it without another request.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.data.M3u8Item;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;
import com.brivatec.json.JsonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class VPlayerActivity extends BaseActivity {
    private static final String TAG = "VPlayerActivity";

    /**
     * The request code used by startForResult, so the caller can match this screen's result in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 0;

    private static final String EXTRA_VIDEO_ITEM = "videoItem";

    private DelegatingResultHandler mPresenter;

    // m3u8 format json
    private List<M3u8Item> mM3u8Items;
    @ResourceId(value = R.id.video_view)
    private VideoView mVideoView;
    @ResourceId(value = R.id.buffering_indicator)
    private View mBufferingIndicator;

    @ResourceId(value = R.id.anchor_view_top)
    private View mAnchorViewTop;
    @ResourceId(value = R.id.anchor_view_bottom)
    private View mAnchorViewBottom;

    /**
     * Null when the activity is started without an item. In that case no handler is created and
     * nothing plays.
     */
    private SimpleVideoListItem mVideoItem;

    private String mVideoUrl;

    public static void start(Context context, SimpleVideoListItem item) {
        Intent intent = new Intent(context, VPlayerActivity.class);
        if (item != null) {
            intent.putExtra(EXTRA_VIDEO_ITEM, item);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity context, SimpleVideoListItem item) {
        Intent intent = new Intent(context, VPlayerActivity.class);
        if (item != null) {
            intent.putExtra(EXTRA_VIDEO_ITEM, item);
        }
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vplayer;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this, this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mVideoItem = extras.getParcelable(EXTRA_VIDEO_ITEM);
        }
        if (mVideoItem != null) {
            // The handler exists only when there is an item. requestM3u8 also requires the item,
            // so mPresenter is never null when it is used there.
            mPresenter = new DelegatingResultHandler(this);

            if (!TextUtils.isEmpty(mVideoItem.getVideoUrl())) {
                setVideoUrl(mVideoItem.getVideoUrl());
            }
        }
        // Runs even without an item, because parseM3u8Items checks for null itself.
        parseM3u8Items();
        // A URL that came back with the item plays again; otherwise the last format's stream is asked for.
        if (mVideoUrl != null) {
            handlePlayUrl(mVideoUrl);
        } else if (mM3u8Items != null && mM3u8Items.size() > 0) {
            // The last entry is chosen: with three formats, this requests index 2.
            requestM3u8(mM3u8Items.get(mM3u8Items.size() - 1).getValue());
        }
    }

    private void setVideoUrl(String url) {
        mVideoUrl = url;
    }

    private void handlePlayUrl(String videoUrl) {
        setVideoUrl(videoUrl);
        mVideoView.setVideoPath(videoUrl);
        // Starts from the position saved by an earlier saveResultAndFinish, so a returned item
        // resumes where it stopped. Both callers are reached only when mVideoItem is set.
        mVideoView.seekTo((int) mVideoItem.getCurrentPosition());
        mVideoView.start();
    }

    private void requestM3u8(String key) {
        if (mVideoItem != null) {
            ApiClient.getInstance(this).fetchVideoM3u8Url(mVideoItem.getId(), key, mPresenter);
        }
    }

    private void parseM3u8Items() {
        if (mVideoItem != null) {
            mM3u8Items = JsonUtils.fromJsonList(mVideoItem.getM3u8Attr(), M3u8Item.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.cancel();
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] header, RequestResult result) {
        switch (requestCode) {
            case 1:
                // The result's string form is used directly as the path and is also stored in
                // mVideoUrl for the return to the caller.
                handlePlayUrl(result.getResult().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] header, RequestResult result, Throwable throwable) {
        switch (requestCode) {
            case 1:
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
    public void onBackPressed() {
        // The result is set and finish is called before the default back handling runs.
        saveResultAndFinish();
        super.onBackPressed();
    }

    private void saveResultAndFinish() {
        if (mVideoItem != null) {
            // The position is read from the view while it still holds playback state.
            mVideoItem.setCurrentPosition(mVideoView.getCurrentPosition());
            mVideoItem.setVideoUrl(mVideoUrl);
            // Reuses the launching intent and overwrites the same extra key, so the caller reads
            // the updated item where it put the original.
            setResult(Activity.RESULT_OK, getIntent().putExtra(EXTRA_VIDEO_ITEM, mVideoItem));
        }
        finish();
    }
}
