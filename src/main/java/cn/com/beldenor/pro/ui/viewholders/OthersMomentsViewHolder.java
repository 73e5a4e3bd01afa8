/*
 * Binds one moment from another user's profile list into a recycled row. The row shows the author
 * portrait, name, relative time and text, then one sized image, an image grid or a short video
 * cover, followed by praise and comment counts, an optional related card, and a delete button on
 * the signed-in user's own items. createView inflates the row and fills the @ResourceId fields,
 * and showData rewrites them on every bind. Every user action goes back to the
 * OtherUserCenterActivity passed to the constructor, which also supplies the saved user id and
 * token.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.MomentsPictureAdapter;
import cn.com.beldenor.pro.data.ImageInfo;
import cn.com.beldenor.pro.data.TalkInfo;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.util.TimeFormatter;
import cn.com.beldenor.pro.util.UiHelper;
import cn.com.beldenor.pro.ui.activity.CommentListActivity;
import cn.com.beldenor.pro.ui.activity.OtherUserCenterActivity;
import cn.com.beldenor.pro.ui.activity.VideoPreviewActivity;
import cn.com.beldenor.pro.ui.activity.WriteCommentActivity;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.brivatec.emoji.widget.EmojiTextView;
import com.brivatec.json.JsonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.views.list.ViewHolderBase;

import java.util.ArrayList;
import java.util.List;

public class OthersMomentsViewHolder extends ViewHolderBase<TalkInfo> {

    @ResourceId(value = R.id.layout_talk_info)
    private LinearLayout mLayout;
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
    @ResourceId(value = R.id.text_comment)
    private TextView mTextComment;
    @ResourceId(value = R.id.text_praise)
    private TextView mTextPraise;
    @ResourceId(value = R.id.ic_praise)
    private ImageView mPraiseIcon;
    @ResourceId(value = R.id.view_comment)
    private View mViewComment;
    @ResourceId(value = R.id.view_praise)
    private View mViewPraise;
    @ResourceId(value = R.id.gridView)
    private GridView mGridView;
    @ResourceId(value = R.id.layout_related)
    private View mViewRelated;
    @ResourceId(value = R.id.related_image)
    private ImageView mRelatedImage;
    @ResourceId(value = R.id.related_title)
    private TextView mRelatedTitle;
    @ResourceId(value = R.id.video_image)
    private CubeImageView mVideoImage;
    @ResourceId(value = R.id.btn_delete)
    private TextView mBtnDelete;

    /**
     * Loader for the CubeImageView pictures (single image and video cover); portraits and the
     * related image go through ImageLoader2 instead.
     */
    private ImageLoader mImageLoader;

    /**
     * Receives every tap from the row (photo preview, praise, delete, related item requests) and
     * serves as the context for dp and screen size conversions.
     */
    private OtherUserCenterActivity mActivity;

    public OthersMomentsViewHolder(ImageLoader imageLoader, OtherUserCenterActivity activity) {
        mImageLoader = imageLoader;
        mActivity = activity;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_others_moments, null);
        // Fills the @ResourceId fields from the inflated view; showData reads those fields, so it
        // relies on this having run first for the same holder.
        ViewInjector.inject(view, this);
        return view;
    }

    @Override
    public void showData(int position, final TalkInfo itemData) {
        ImageLoader2.display(mUserPortrait.getContext(),
                itemData.getUserImageUrl(),
                R.drawable.default_portrait_comment,
                mUserPortrait);
        mNickName.setText(itemData.getNickName());
        // getCreateTime is multiplied by 1000L to get milliseconds; the long literal keeps the
        // product from overflowing if the getter returns an int.
        mCreateTime.setText(TimeFormatter.formatTimeAgo(itemData.getCreateTime() * 1000L));
        if (!TextUtils.isEmpty(itemData.getTitle())) {
            mTalkContent.setVisibility(View.VISIBLE);
            mTalkContent.setText(itemData.getTitle());
            // The listener is set again on every bind that has text, and it reads the view at tap
            // time, so it copies whatever text the row currently shows.
            mTalkContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    UiHelper.showCopyDialog(mActivity, mTalkContent.getText().toString());
                    return true;
                }
            });
        } else {
            mTalkContent.setVisibility(View.GONE);
        }

        // Both lists are parsed from JSON strings on each bind, and images win over video when
        // both are present. Each of the three branches below sets the visibility of the single
        // image, the grid and the video layout, so a recycled row never keeps a stale one.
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

                // The single image width sits around half the screen. On a 1080 px wide screen at
                // density 3 the margin is 72, so minWidth is 468 and maxWidth is 612.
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
                    // Height follows the source aspect ratio: a 600x900 portrait gives 468 x 702
                    // and a 900x600 landscape gives 612 x 408. Missing or zero sizes skip this,
                    // and the fallbacks below make a 468 x 468 square.
                    reqHeight = reqWidth * imageInfo.getHeight() / imageInfo.getWidth();
                }
                mTalkImage.getLayoutParams().width = reqWidth != 0 ? reqWidth : minWidth;
                mTalkImage.getLayoutParams().height = reqHeight != 0 ? reqHeight : minWidth;
                // The chosen width is appended to the first image URL as a thumbnail query, e.g.
                // "?imageMogr2/thumbnail/468x".
                String scaleUrl = String.format("?imageMogr2/thumbnail/%dx",
                        reqWidth != 0 ? reqWidth : minWidth);

                mTalkImage.loadImage(mImageLoader, imageList.get(0) + scaleUrl, null);
                mTalkImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview receives the full, unsuffixed URLs, starting at the first.
                        mActivity.showPhotoPreview((ArrayList<String>) imageList, 0);
                    }
                });
            } else {
                mTalkImage.setVisibility(View.GONE);
                mGridView.setVisibility(View.VISIBLE);
                int margin = ScreenUtils.dpToPx(mActivity, 32);
                // Each grid cell is a third of the screen less a 32 dp margin, (1080 - 96) / 3 =
                // 328 px on the example screen. tempList holds the suffixed URLs for the grid
                // only.
                int reqWidth = (ScreenUtils.getScreenWidth(mActivity) - margin) / 3;
                String scaleUrl = String.format("?imageView2/1/w/%d/h/%d",
                        reqWidth, reqWidth);
                List<String> tempList = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    tempList.add(imageList.get(i) + scaleUrl);
                }
                final int numColumns;
                // Exactly four images form a 2 x 2 grid; any other count of two or more uses three
                // columns.
                if (imageList.size() == 4) numColumns = 2;
                else numColumns = 3;
                mGridView.setNumColumns(numColumns);
                // Grid width is the cells plus the gaps between columns, so with two columns it is
                // 328 * 2 plus dpToPx(4).
                mGridView.getLayoutParams().width = reqWidth * numColumns + ScreenUtils.dpToPx((numColumns - 1) * 4);
                mGridView.setAdapter(new MomentsPictureAdapter(mActivity, tempList));
                mGridView.setOnItemClickListener(new GridView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The clicked position indexes imageList directly because tempList is
                        // built in the same order.
                        mActivity.showPhotoPreview((ArrayList<String>) imageList, position);
                    }
                });
            }
        } else if (videoList != null && videoList.size() > 0) {
            // 短视频
            mTalkImage.setVisibility(View.GONE);
            mGridView.setVisibility(View.GONE);
            mLayoutShortVideo.setVisibility(View.VISIBLE);
            // Only the first cover image and the first video URL are used.
            List<String> videoImages = JsonUtils.fromJsonList(itemData.getVideoImages(), String.class);
            if (videoImages != null && videoImages.size() > 0) {
                // 短视频图片4:3
                int reqWidth = ScreenUtils.getScreenWidth(mActivity) * 3 / 4;
                // The cover box is three quarters of the screen wide with a 4:3 shape, in integer
                // math: 1080 px gives 810 x 607.
                int reqHeight = reqWidth * 3 / 4;

                mVideoImage.getLayoutParams().width = reqWidth;
                mVideoImage.getLayoutParams().height = reqHeight;
                mVideoImage.loadImage(mImageLoader, videoImages.get(0), null);
            }

            // One listener is shared by the play button and the cover, so both open the first
            // video.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPreviewActivity.start(mActivity, videoList.get(0));
                }
            };

            mBtnPlay.setOnClickListener(listener);
            mVideoImage.setOnClickListener(listener);
        } else {
            // 全部隐藏
            mTalkImage.setVisibility(View.GONE);
            mGridView.setVisibility(View.GONE);
            mLayoutShortVideo.setVisibility(View.GONE);
        }
        // The icon and counts are reset from itemData on every bind; the praise listener below
        // updates them in place after a tap.
        mPraiseIcon.setImageResource(itemData.isPraised() ?
                R.drawable.ic_talk_praise_selected :
                R.drawable.ic_talk_praise_normal);
        mTextComment.setText(String.valueOf(itemData.getCommentNum()));
        mTextPraise.setText(String.valueOf(itemData.getPraiseNum()));

        mViewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read at tap time, so an item with no comments opens the writer
                // instead of the comment list.
                if (itemData.getCommentNum() == 0) {
                    // write comment
                    WriteCommentActivity.launch((Context) mActivity, itemData.getId(), 5);
                } else {
                    CommentListActivity.start(mActivity, itemData);
                }
            }
        });

        mViewPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praise only goes one way, so a tap on an already praised item does nothing. The
                // item and views update right after praiseTalk is called, without waiting,
                // and the change persists on rebind because itemData is the same object.
                if (!itemData.isPraised()) {
                    // 点赞
                    mActivity.praiseTalk(itemData.getId());
                    itemData.setPraised(true);
                    itemData.setPraiseNum(itemData.getPraiseNum() + 1);

                    mPraiseIcon.setImageResource(R.drawable.ic_talk_praise_selected);
                    mTextPraise.setText(String.valueOf(itemData.getPraiseNum()));
                }
            }
        });

        // Only related types 1 and 2 show the card, and any other value hides it, so the click
        // listener only ever sees those two.
        if (itemData.getRelatedType() == 1
                || itemData.getRelatedType() == 2) {
            mViewRelated.setVisibility(View.VISIBLE);
            ImageLoader2.display(mRelatedImage.getContext(), itemData.getRelatedImg(),
                    R.drawable.default_category_pic,
                    mRelatedImage);
            mRelatedTitle.setText(itemData.getRelatedTitle());
            mViewRelated.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 goes to requestVideoInfo and type 2 to requestDanceSayInfo, both with
                    // the related id.
                    if (itemData.getRelatedType() == 1) {
                        // 视频播放
                        mActivity.requestVideoInfo(itemData.getRelatedId());
                    } else {
                        // 文章详情
                        mActivity.requestDanceSayInfo(itemData.getRelatedId());
                    }
                }
            });
        } else {
            mViewRelated.setVisibility(View.GONE);
        }

        int marginH = ScreenUtils.dpToPx(mActivity, 12);
        int marginV = ScreenUtils.dpToPx(mActivity, 15);

        // Ownership is decided by comparing the item's user id with the activity's saved user id.
        // Only owned items get the delete button, and they also get a different bottom padding
        // from other rows.
        if (itemData.getUserId() == mActivity.getSavedUserId()) {
            mLayout.setPadding(marginH, marginV, marginH, -marginV);
            mBtnDelete.setVisibility(View.VISIBLE);
            mBtnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is passed along with the token and moment
                    // id.
                    mActivity.deleteMoment(mActivity.getUserToken(), itemData.getId(), position);
                }
            });
        } else {
            mLayout.setPadding(marginH, marginV, marginH, 0);
            mBtnDelete.setVisibility(View.GONE);
        }
    }
}
