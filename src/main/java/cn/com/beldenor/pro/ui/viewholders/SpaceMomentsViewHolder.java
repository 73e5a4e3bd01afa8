/*
 * Shows one moment post in a user's space feed. createView inflates the row and injects the views
 * by resource id. showData runs for each position as rows are reused and fills in the author
 * header, the distance and the text. It then shows at most one media block (one image, an image
 * grid or a short video), the comment and praise counters with their handlers, a related-content
 * card, and a delete button on the viewer's own posts. Requests, navigation, the current user id
 * and the access token all come through the owning SpaceMomentsFragment.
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

import cn.com.beldenor.pro.image.ImagePreview;
import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.MomentsPictureAdapter;
import cn.com.beldenor.pro.data.ImageInfo;
import cn.com.beldenor.pro.data.TalkInfo;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.ui.activity.ArticleDetailsActivity;
import cn.com.beldenor.pro.ui.activity.CommentListActivity;
import cn.com.beldenor.pro.ui.activity.EventDetailsActivity;
import cn.com.beldenor.pro.ui.activity.LivePlayerActivity;
import cn.com.beldenor.pro.ui.activity.VideoPreviewActivity;
import cn.com.beldenor.pro.ui.activity.WriteCommentActivity;
import cn.com.beldenor.pro.ui.fragment.SpaceMomentsFragment;
import cn.com.beldenor.pro.util.GeoDistance;
import cn.com.beldenor.pro.util.GpsTracker;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.util.TimeFormatter;
import cn.com.beldenor.pro.util.UiHelper;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;
import com.brivatec.emoji.widget.EmojiTextView;
import com.brivatec.json.JsonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.views.list.ViewHolderBase;

import java.util.ArrayList;
import java.util.List;

public class SpaceMomentsViewHolder extends ViewHolderBase<TalkInfo> {

    /**
     * Used only for the two CubeImageView loads (single talk image and video cover); the other
     * images go through ImageLoader2.
     */
    private ImageLoader mImageLoader;
    private SpaceMomentsFragment mFragment;
    private GpsTracker mGPSTracker;

    @ResourceId(value = R.id.layout_talk_info)
    private LinearLayout mLayout;
    @ResourceId(value = R.id.talk_image)
    private CubeImageView mTalkImage;
    @ResourceId(value = R.id.gridView)
    private GridView mGridView;

    @ResourceId(value = R.id.user_portrait)
    private CircleImageView mUserPortrait;
    @ResourceId(value = R.id.user_nickname)
    private TextView mNickName;
    @ResourceId(value = R.id.create_time)
    private TextView mCreateTime;
    @ResourceId(value = R.id.distance)
    private TextView mDistance;
    @ResourceId(value = R.id.talk_content)
    private EmojiTextView mTalkContent;
    @ResourceId(value = R.id.layout_related)
    private View mViewRelated;
    @ResourceId(value = R.id.related_image)
    private ImageView mRelatedImage;
    @ResourceId(value = R.id.related_title)
    private TextView mRelatedTitle;

    @ResourceId(value = R.id.layout_short_video)
    private View mLayoutShortVideo;
    @ResourceId(value = R.id.video_image)
    private CubeImageView mVideoImage;
    @ResourceId(value = R.id.btn_play)
    private ImageView mBtnPlay;

    @ResourceId(value = R.id.view_comment)
    private View mViewComment;
    @ResourceId(value = R.id.text_comment)
    private TextView mTextComment;
    @ResourceId(value = R.id.view_praise)
    private View mViewPraise;
    @ResourceId(value = R.id.ic_praise)
    private ImageView mPraiseIcon;
    @ResourceId(value = R.id.text_praise)
    private TextView mTextPraise;

    @ResourceId(value = R.id.btn_delete)
    private TextView mBtnDelete;

    /**
     * Each holder gets its own GpsTracker built from the application context, so location checks
     * do not depend on the fragment's lifecycle.
     */
    public SpaceMomentsViewHolder(ImageLoader imageLoader, SpaceMomentsFragment fragment) {
        mImageLoader = imageLoader;
        mFragment = fragment;
        mGPSTracker = new GpsTracker(BeldeNorApp.getAppContext());
    }

    @Override
    @SuppressLint("InflateParams")
    public View createView(LayoutInflater layoutInflater) {
        final View view = layoutInflater.inflate(R.layout.item_others_moments, null);
        ViewInjector.inject(view, this);

        return view;
    }

    @Override
    public void showData(int position, final TalkInfo itemData) {
        ImageLoader2.display(mUserPortrait.getContext(), itemData.getUserImageUrl(), R.drawable.default_portrait_comment, mUserPortrait);
        mNickName.setText(itemData.getNickName());

        // createTime is in seconds; it is converted to milliseconds for the relative-time
        // formatter.
        mCreateTime.setText(TimeFormatter.formatTimeAgo(itemData.getCreateTime() * 1000L));

        // The distance shows only when the device location is available and the post has
        // coordinates; a post at exactly longitude 0 and latitude 0 counts as having none. The
        // post's longitude and latitude are passed first, then the device's.
        if (mGPSTracker.isLocationAvailable() && !(itemData.getLongitude() == 0 && itemData.getLatitude() == 0)) {
            mDistance.setVisibility(View.VISIBLE);
            mDistance.setText(GeoDistance.formatDistance(itemData.getLongitude(), itemData.getLatitude(), mGPSTracker.getLongitude(), mGPSTracker.getLatitude()));
        } else {
            mDistance.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(itemData.getTitle())) {
            mTalkContent.setVisibility(View.VISIBLE);
            mTalkContent.setText(itemData.getTitle());

            // A long press opens the copy dialog with the text as shown; returning true consumes
            // the event.
            mTalkContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    UiHelper.showCopyDialog(mFragment.getActivity(), mTalkContent.getText().toString());
                    return true;
                }
            });
        } else
            mTalkContent.setVisibility(View.GONE);

        // Both fields are JSON arrays of URL strings and either may parse to null. Images win over
        // videos, so a post with both shows only its images.
        final List<String> imageList = JsonUtils.fromJsonList(itemData.getImages(), String.class);
        final List<String> videoList = JsonUtils.fromJsonList(itemData.getVideos(), String.class);

        if (imageList != null && imageList.size() > 0) {
            mLayoutShortVideo.setVisibility(View.GONE);

            if (imageList.size() == 1) {

                String url = imageList.get(0);

                mTalkImage.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.GONE);
                // Zero means no usable size from the image attributes; the fallbacks below then
                // use maxWidth.
                int imageWidth = 0;
                int imageHeight = 0;
                int padding = ScreenUtils.dpToPx(24.0F);
                // maxWidth is half the screen minus 24dp and minWidth is half plus 24dp: at 1080
                // px and density 3 (72 px), they are 468 and 612.
                int maxWidth = ScreenUtils.getScreenWidth() / 2 - padding;
                int minWidth = ScreenUtils.getScreenWidth() / 2 + padding;

                ImageInfo imageInfo = JsonUtils.fromJson(itemData.getImageAttr(), ImageInfo.class);
                if (imageInfo != null && imageInfo.getWidth() != 0 && imageInfo.getHeight() != 0) {
                    // Portrait images (height > width) get maxWidth and all others get minWidth,
                    // and the height keeps the aspect ratio with integer division: an 800 x 600
                    // image shows at 612 x 600 * 612 / 800 = 459.
                    imageWidth = imageInfo.getHeight() > imageInfo.getWidth() ? maxWidth : minWidth;
                    imageHeight = imageInfo.getHeight() * imageWidth / imageInfo.getWidth();
                }

                // The layout params are changed in place without requestLayout; with no image
                // attributes the image shows as a maxWidth square.
                mTalkImage.getLayoutParams().width = imageWidth != 0 ? imageWidth : maxWidth;
                mTalkImage.getLayoutParams().height = imageHeight != 0 ? imageHeight : maxWidth;

                // The server-side thumbnail width matches the displayed width, so the download
                // fits the view.
                String suffix = String.format("?imageMogr2/thumbnail/%dx", imageWidth != 0 ? imageWidth : maxWidth);

                // %7C is a URL-encoded "|" that adds a second processing step (a small watermark)
                // to the same thumbnail request.
                mTalkImage.loadImage(mImageLoader, url + suffix
                        + "%7Cwatermark/1/image/aHR0cDovLzd4aXhxMS5jb20xLnowLmdsYi5jbG91ZGRuLmNvbS93YXRlcm1hc2tfc21hbGwucG5n/gravity/NorthEast",
                        null);

                mTalkImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The preview uses the full-size URLs with a different watermark step, not
                        // the thumbnails; it starts at index 0 because this branch has one image.
                        List<String> newList = new ArrayList<>();
                        for (int i = 0; i < imageList.size(); i++) {
                            newList.add(imageList.get(i)
                                    + "?watermark/1/image/aHR0cDovLzd4aXhxMS5jb20xLnowLmdsYi5jbG91ZGRuLmNvbS93YXRlcm1hcmsucG5n/gravity/NorthEast");
                        }

                        ImagePreview.show(mFragment.getActivity(), (ArrayList) newList, 0);

                    }
                });


            } else {
                mTalkImage.setVisibility(View.GONE);
                mGridView.setVisibility(View.VISIBLE);

                int numColumns;
                int padding = ScreenUtils.dpToPx(32.0F);
                // Three columns share the screen width minus 32dp: at 1080 px and density 3 that
                // is (1080 - 96) / 3 = 328 px per cell, and the suffix asks the server for a
                // square 328 x 328 crop.
                int imageWidth = (ScreenUtils.getScreenWidth() - padding) / 3;

                String suffix = String.format("?imageView2/1/w/%d/h/%d", imageWidth, imageWidth);
                List<String> thumbnailList = new ArrayList<>();

                for (int i = 0; i < imageList.size(); i++) {
                    thumbnailList.add(imageList.get(i) + suffix);
                }

                // Exactly four images form a 2 x 2 block; any other count of two or more fills
                // rows of three.
                if (imageList.size() == 4)
                    numColumns = 2;
                else
                    numColumns = 3;

                mGridView.setNumColumns(numColumns);
                // The grid is narrowed to its cells plus 4dp per gap: two columns at density 3
                // give 2 * 328 + 12 = 668 px, three give 3 * 328 + 24 = 1008 px.
                mGridView.getLayoutParams().width = imageWidth * numColumns + ScreenUtils.dpToPx((numColumns - 1) * 4);

                // A new adapter is built on every bind, so a recycled grid always shows this
                // post's thumbnails.
                MomentsPictureAdapter mAdapter = new MomentsPictureAdapter(mFragment.getActivity(), thumbnailList);
                mGridView.setAdapter(mAdapter);

                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        List<String> newList = new ArrayList<>();
                        for (int i = 0; i < imageList.size(); i++) {
                            newList.add(imageList.get(i)
                                    + "?watermark/1/image/aHR0cDovLzd4aXhxMS5jb20xLnowLmdsYi5jbG91ZGRuLmNvbS93YXRlcm1hcmsucG5n/gravity/NorthEast");
                        }

                        // The tapped cell's position becomes the start index in the full-size
                        // watermarked list.
                        ImagePreview.show(mFragment.getActivity(), (ArrayList) newList, position);

                    }
                });

            }
        } else if (videoList != null && videoList.size() > 0) {
            mTalkImage.setVisibility(View.GONE);
            mGridView.setVisibility(View.GONE);
            mLayoutShortVideo.setVisibility(View.VISIBLE);

            List<String> videoImageList = JsonUtils.fromJsonList(itemData.getVideoImages(), String.class);

            if (videoImageList != null && videoImageList.size() > 0) {
                // The video cover is 3/4 of the screen width at a 4:3 ratio: 1080 px gives 810 x
                // 607.
                int imageWidth = ScreenUtils.getScreenWidth() * 3 / 4;
                int imageHeight = imageWidth * 3 / 4;

                mVideoImage.getLayoutParams().width = imageWidth;
                mVideoImage.getLayoutParams().height = imageHeight;

                // Only the first cover URL is used, and only when the list parses to something
                // non-empty.
                mVideoImage.loadImage(mImageLoader, videoImageList.get(0), null);
            }

            // The play button and the cover share one listener, which always opens the first video
            // URL.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    VideoPreviewActivity.start(mFragment.getActivity(), videoList.get(0));
                }
            };

            mBtnPlay.setOnClickListener(listener);
            mVideoImage.setOnClickListener(listener);

        } else {
            mTalkImage.setVisibility(View.GONE);
            mGridView.setVisibility(View.GONE);
            mLayoutShortVideo.setVisibility(View.GONE);
        }

        mPraiseIcon.setImageResource(itemData.isPraised() ? R.drawable.ic_talk_praise_selected : R.drawable.ic_talk_praise_normal);
        mTextComment.setText(String.valueOf(itemData.getCommentNum()));
        mTextPraise.setText(String.valueOf(itemData.getPraiseNum()));

        mViewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no comments yet, a tap goes straight to writing one (type argument 5);
                // otherwise it opens the comment list for this post.
                if (itemData.getCommentNum() == 0)
                    WriteCommentActivity.launch((Context) mFragment.getActivity(), itemData.getId(), 5);
                else
                    CommentListActivity.start(mFragment.getActivity(), itemData);
            }
        });

        mViewPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Praising only goes one way: an already praised post ignores taps. Right after
                // the fragment's request, the item object itself is marked praised and its count
                // goes up by one, so the icon and number change at once and stay that way when the
                // row is bound again.
                if (!itemData.isPraised()) {
                    mFragment.praiseTalk(itemData.getId());

                    itemData.setPraised(true);
                    itemData.setPraiseNum(itemData.getPraiseNum() + 1);

                    mPraiseIcon.setImageResource(R.drawable.ic_talk_praise_selected);
                    mTextPraise.setText(String.valueOf(itemData.getPraiseNum()));
                }
            }
        });

        // Related types 1 to 6 show the card; any other value hides it.
        if (itemData.getRelatedType() == 1 || itemData.getRelatedType() == 2 ||
                itemData.getRelatedType() == 4 || itemData.getRelatedType() == 3 ||
                itemData.getRelatedType() == 5 || itemData.getRelatedType() == 6) {
            mViewRelated.setVisibility(View.VISIBLE);

            ImageLoader2.display(mRelatedImage.getContext(), itemData.getRelatedImg(), R.drawable.default_category_pic, mRelatedImage);
            mRelatedTitle.setText(itemData.getRelatedTitle());


            mViewRelated.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Types 1, 2 and 4 go through fragment requests by related id; types 3, 5 and
                    // 6 open a details or player activity directly by id.
                    if (itemData.getRelatedType() == 1) {
                        mFragment.requestVideoDetail(itemData.getRelatedId());
                    } else if (itemData.getRelatedType() == 2) {
                        mFragment.requestDanceSay(itemData.getRelatedId());
                    } else if (itemData.getRelatedType() == 4) {
                        mFragment.requestOthersUserInfo(itemData.getRelatedId());
                    } else if (itemData.getRelatedType() == 3) {
                        EventDetailsActivity.startById(mFragment.getActivity(), itemData.getRelatedId());
                    } else if (itemData.getRelatedType() == 5) {
                        ArticleDetailsActivity.startById(mFragment.getActivity(), itemData.getRelatedId());
                    } else if (itemData.getRelatedType() == 6) {
                        LivePlayerActivity.startById(mFragment.getActivity(), itemData.getRelatedId());
                    }
                }
            });

        } else {
            mViewRelated.setVisibility(View.GONE);
        }

        // Bottom padding depends on ownership: 15dp is applied as a negative bottom padding on the
        // viewer's own posts and 0 on others.
        int padding1 = ScreenUtils.dpToPx(12.0F);
        int padding2 = ScreenUtils.dpToPx(15.0F);

        //只能删除自己的潮事
        if (itemData.getUserId() == mFragment.getUserId()) {
            mLayout.setPadding(padding1, padding2, padding1, -padding2);
            mBtnDelete.setVisibility(View.VISIBLE);
            mBtnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete call gets the fragment's access token, the post id and the list
                    // position captured when this row was bound.
                    mFragment.deleteMoment(mFragment.getAccessToken(), itemData.getId(), position);
                }
            });

        } else {
            mLayout.setPadding(padding1, padding2, padding1, 0);
            mBtnDelete.setVisibility(View.GONE);
        }


    }
}
