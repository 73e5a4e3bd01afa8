/*
 * Binds one of the signed-in user's own moments into a recycled row. The portrait and nickname
 * come from the stored user info rather than the item, followed by relative time, text, one sized
 * image, an image grid or a short video cover, and a delete button. createView inflates the row
 * and fills the @ResourceId fields used by showData. Photo previews, video playback and deletion
 * go back to the PersonalMomentsActivity passed to the constructor, which also supplies the token.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.adapter.MomentsPictureAdapter;
import cn.com.beldenor.pro.data.ImageInfo;
import cn.com.beldenor.pro.data.SimpleUserInfo;
import cn.com.beldenor.pro.data.TalkInfo;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.util.TimeFormatter;
import cn.com.beldenor.pro.ui.activity.PersonalMomentsActivity;
import cn.com.beldenor.pro.ui.activity.VideoPreviewActivity;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.brivatec.emoji.widget.EmojiTextView;
import com.brivatec.json.JsonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.views.list.ViewHolderBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonalMomentsViewHolder extends ViewHolderBase<TalkInfo> {

    @ResourceId(value = R.id.user_portrait)
    private CircleImageView mUserPortrait;
    @ResourceId(value = R.id.user_nickname)
    private TextView mNickName;
    @ResourceId(value = R.id.create_time)
    private TextView mCreateTime;
    @ResourceId(value = R.id.talk_content)
    private EmojiTextView mTalkContent;
    @ResourceId(value = R.id.talk_image)
    private CubeImageView mTalkImage;
    @ResourceId(value = R.id.layout_short_video)
    private View mLayoutShortVideo;
    @ResourceId(value = R.id.btn_play)
    private ImageView mBtnPlay;
    @ResourceId(value = R.id.gridView)
    private GridView mGridView;
    @ResourceId(value = R.id.video_image)
    private CubeImageView mVideoImage;
    @ResourceId(value = R.id.btn_delete)
    private TextView mBtnDelete;

    /**
     * Loader for the CubeImageView pictures; the portrait goes through ImageLoader2 instead.
     */
    private ImageLoader mImageLoader;

    /**
     * Receives photo preview and delete taps and provides the context for settings and for dp and
     * screen size conversions.
     */
    private PersonalMomentsActivity mActivity;

    public PersonalMomentsViewHolder(ImageLoader imageLoader, PersonalMomentsActivity activity) {
        mImageLoader = imageLoader;
        mActivity = activity;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_personal_moments, null);
        // Fills the @ResourceId fields before showData touches them.
        ViewInjector.inject(view, this);
        return view;
    }

    @Override
    public void showData(int position, final TalkInfo itemData) {
        // User info is read from SettingsStore on every bind, so each row shows the current
        // profile regardless of who the item names.
        SimpleUserInfo simpleUserInfo = SettingsStore.getInstance(mActivity).getUserInfo();
        if (!TextUtils.isEmpty(simpleUserInfo.getUserPortrait())) {
            if (simpleUserInfo.getUserPortrait().startsWith("http://")) {
                ImageLoader2.display(mActivity,
                        simpleUserInfo.getUserPortrait(),
                        R.drawable.default_portrait_comment,
                        mUserPortrait);
            } else {
                ImageLoader2.display(mActivity,
                        Uri.fromFile(new File(simpleUserInfo.getUserPortrait())),
                        R.drawable.default_portrait_comment,
                        mUserPortrait);
            }
        }

        mNickName.setText(simpleUserInfo.getNickName());
        // Seconds times 1000L gives milliseconds, computed in long arithmetic.
        mCreateTime.setText(TimeFormatter.formatTimeAgo(itemData.getCreateTime() * 1000L));

        if (!TextUtils.isEmpty(itemData.getTitle())) {
            mTalkContent.setVisibility(View.VISIBLE);
            mTalkContent.setText(itemData.getTitle());
        } else {
            mTalkContent.setVisibility(View.GONE);
        }

        // Images take priority over video, and each branch sets all three media views so recycled
        // rows do not keep stale ones.
        final List<String> imageList = JsonUtils.fromJsonList(itemData.getImages(), String.class);
        final List<String> videoList = JsonUtils.fromJsonList(itemData.getVideos(), String.class);
        if (imageList != null && imageList.size() > 0) {
            // 图片
            mLayoutShortVideo.setVisibility(View.GONE);
            if (imageList.size() == 1) {
                mTalkImage.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.GONE);
                int reqWidth = 0;
                int reqHeight = 0;

                // On a 1080 px wide screen at density 3, minWidth is 468 and maxWidth is 612;
                // sources taller than wide take the narrow width, all others the wide one.
                int margin = ScreenUtils.dpToPx(mActivity, 24);
                int minWidth = ScreenUtils.getScreenWidth(mActivity) / 2 - margin;
                int maxWidth = ScreenUtils.getScreenWidth(mActivity) / 2 + margin;

                ImageInfo imageInfo = JsonUtils.fromJson(itemData.getImageAttr(), ImageInfo.class);
                if (imageInfo != null
                        && imageInfo.getWidth() != 0
                        && imageInfo.getHeight() != 0) {
                    if (imageInfo.getHeight() > imageInfo.getWidth()) {
                        reqWidth = minWidth;    // 竖图
                    } else {
                        reqWidth = maxWidth;    // 横图或方图
                    }
                    // Height keeps the source ratio, e.g. 900x600 becomes 612 x 408. Missing or
                    // zero sizes fall back to a 468 px square below.
                    reqHeight = reqWidth * imageInfo.getHeight() / imageInfo.getWidth();
                }
                mTalkImage.getLayoutParams().width = reqWidth != 0 ? reqWidth : minWidth;
                mTalkImage.getLayoutParams().height = reqHeight != 0 ? reqHeight : minWidth;
                // The loading URL carries the width as a thumbnail query, while the preview tap
                // passes the plain URLs.
                String scaleUrl = String.format("?imageMogr2/thumbnail/%dx",
                        reqWidth != 0 ? reqWidth : minWidth);

                mTalkImage.loadImage(mImageLoader, imageList.get(0) + scaleUrl, null);
                mTalkImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.previewPhotos((ArrayList<String>) imageList, 0);
                    }
                });
            } else {
                mTalkImage.setVisibility(View.GONE);
                mGridView.setVisibility(View.VISIBLE);
                int margin = ScreenUtils.dpToPx(mActivity, 32);
                // Cells are (screen - 32 dp) / 3, which is 328 px on the example screen. The grid
                // is sized to its column count: two for exactly four images, three otherwise.
                int reqWidth = (ScreenUtils.getScreenWidth(mActivity) - margin) / 3;
                String scaleUrl = String.format("?imageView2/1/w/%d/h/%d",
                        reqWidth, reqWidth);
                List<String> tempList = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    tempList.add(imageList.get(i) + scaleUrl);
                }
                final int numColumns;
                if (imageList.size() == 4) numColumns = 2;
                else numColumns = 3;
                mGridView.setNumColumns(numColumns);
                mGridView.getLayoutParams().width = reqWidth * numColumns + ScreenUtils.dpToPx((numColumns - 1) * 4);
                mGridView.setAdapter(new MomentsPictureAdapter(mActivity, tempList));
                mGridView.setOnItemClickListener(new GridView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Grid positions match imageList order because tempList is built by the
                        // same loop.
                        mActivity.previewPhotos((ArrayList<String>) imageList, position);
                    }
                });
            }
        } else if (videoList != null && videoList.size() > 0) {
            // 短视频
            mTalkImage.setVisibility(View.GONE);
            mGridView.setVisibility(View.GONE);
            mLayoutShortVideo.setVisibility(View.VISIBLE);
            // Only the first cover and the first video URL are used.
            List<String> videoImages = JsonUtils.fromJsonList(itemData.getVideoImages(), String.class);
            if (videoImages != null && videoImages.size() > 0) {
                // 短视频图片4:3
                int reqWidth = ScreenUtils.getScreenWidth(mActivity) * 3 / 4;
                // This gives 810 x 607 on a 1080 px screen: three quarters of the width, shaped
                // 4:3, with integer division.
                int reqHeight = reqWidth * 3 / 4;

                mVideoImage.getLayoutParams().width = reqWidth;
                mVideoImage.getLayoutParams().height = reqHeight;
                mVideoImage.loadImage(mImageLoader, videoImages.get(0), null);
            }

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPreviewActivity.start(mActivity, videoList.get(0));
                }
            };

            // Both the play button and the cover open the first video.
            mBtnPlay.setOnClickListener(listener);
            mVideoImage.setOnClickListener(listener);
        } else {
            // 全部隐藏
            mTalkImage.setVisibility(View.GONE);
            mGridView.setVisibility(View.GONE);
            mLayoutShortVideo.setVisibility(View.GONE);
        }

        // Every row in this list gets the delete button. The tap passes the token, the moment id
        // and the bind-time position to the activity.
        mBtnDelete.setVisibility(View.VISIBLE);
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.deleteMoment(mActivity.getUserToken(), itemData.getId(), position);
            }
        });
    }
}
