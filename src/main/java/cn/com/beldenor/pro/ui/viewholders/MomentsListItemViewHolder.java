/*
 * Fills one reusable moments-feed row from a TalkInfo: createView inflates the layout and binds
 * the annotated views once, then showData is called for each position to load text, media,
 * counters and click handlers. The media area shows one sized image, a grid of several images, or
 * a video cover, in that order of preference, based on JSON lists stored in the item. Clicks
 * either call back into the owning MomentsFragment (praise, delete, follow state, related content,
 * photo pager) or start activities directly. Rows are recycled, so each optional view is set to
 * shown or hidden on every call.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.MomentsPictureAdapter;
import cn.com.beldenor.pro.data.ImageInfo;
import cn.com.beldenor.pro.data.TalkInfo;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.GeoDistance;
import cn.com.beldenor.pro.util.GpsTracker;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.util.TimeFormatter;
import cn.com.beldenor.pro.util.UiHelper;
import cn.com.beldenor.pro.ui.activity.ArticleDetailsActivity;
import cn.com.beldenor.pro.ui.activity.CommentListActivity;
import cn.com.beldenor.pro.ui.activity.EventDetailsActivity;
import cn.com.beldenor.pro.ui.activity.LivePlayerActivity;
import cn.com.beldenor.pro.ui.activity.LoginActivity;
import cn.com.beldenor.pro.ui.activity.StarSpaceActivity;
import cn.com.beldenor.pro.ui.activity.VideoPreviewActivity;
import cn.com.beldenor.pro.ui.activity.WriteCommentActivity;
import cn.com.beldenor.pro.ui.fragment.MomentsFragment;

import com.brivatec.annotation.ResourceId;
import com.brivatec.emoji.widget.EmojiTextView;
import com.brivatec.inject.ViewInjector;
import com.brivatec.json.JsonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.views.list.ViewHolderBase;

import java.util.ArrayList;
import java.util.List;

public class MomentsListItemViewHolder extends ViewHolderBase<TalkInfo> {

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

    @ResourceId(value = R.id.talk_image)
    private CubeImageView mTalkImage;

    @ResourceId(value = R.id.video_image)
    private CubeImageView mVideoImage;

    @ResourceId(value = R.id.gridView)
    private GridView mGridView;

    @ResourceId(value = R.id.ic_praise)
    private ImageView mPraiseIcon;

    @ResourceId(value = R.id.text_comment)
    private TextView mTextComment;

    @ResourceId(value = R.id.text_praise)
    private TextView mTextPraise;

    @ResourceId(value = R.id.view_comment)
    private View mViewComment;

    @ResourceId(value = R.id.view_praise)
    private View mViewPraise;

    @ResourceId(value = R.id.layout_user_info)
    private View mLayoutUserInfo;

    @ResourceId(value = R.id.btn_menu)
    private ImageButton mBtnMenu;

    @ResourceId(value = R.id.layout_short_video)
    private View mLayoutShortVideo;

    @ResourceId(value = R.id.btn_play)
    private ImageView mBtnPlay;

    @ResourceId(value = R.id.layout_related)
    private View mViewRelated;

    @ResourceId(value = R.id.related_image)
    private ImageView mRelatedImage;

    @ResourceId(value = R.id.related_title)
    private TextView mRelatedTitle;

    @ResourceId(value = R.id.layout_talk_info)
    private LinearLayout mLayout;

    @ResourceId(value = R.id.btn_delete)
    private TextView mBtnDelete;

    /**
     * Supplied by the caller and used for the CubeImageView loads; the portrait and related images
     * go through ImageLoader2 instead.
     */
    private ImageLoader mImageLoader;
    /**
     * Owning fragment, used as the source of the Activity context and as the target of the praise,
     * delete, follow and detail requests.
     */
    private MomentsFragment mFragment;
    /**
     * Each holder creates its own tracker with the application context, so the distance label uses
     * the current device position at bind time.
     */
    private GpsTracker mGPSTracker;


    public MomentsListItemViewHolder(ImageLoader imageLoader, MomentsFragment fragment) {
        mImageLoader = imageLoader;
        mFragment = fragment;
        mGPSTracker = new GpsTracker(BeldeNorApp.getAppContext());
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater layoutInflater) {
        // No parent is passed, which is why the lint warning is suppressed; the row's root layout
        // params are left for the list to assign.
        View view = layoutInflater.inflate(R.layout.item_moments_list, null);
        // Fills every @ResourceId field from the inflated view. showData relies on this having run
        // first, because the fields are null until then.
        ViewInjector.inject(view, this);
        return view;
    }

    @Override
    public void showData(int position, final TalkInfo itemData) {
        ImageLoader2.display(mFragment.getActivity(),itemData.getUserImageUrl(), R.drawable.default_portrait_comment, mUserPortrait);

        mNickName.setText(itemData.getNickName());
        // The creation time is stored in seconds and is scaled to milliseconds for the formatter.
        mCreateTime.setText(TimeFormatter.formatTimeAgo(itemData.getCreateTime() * 1000L));
        // A distance is shown only when the tracker is enabled and the item has a position;
        // coordinates of exactly (0, 0) are treated as no position.
        if (mGPSTracker.isEnabled() && (itemData.getLongitude() != 0 || itemData.getLatitude() != 0)) {
            mDistance.setVisibility(View.VISIBLE);
            mDistance.setText(GeoDistance.formatDistance(itemData.getLongitude(), itemData.getLatitude(),
                    mGPSTracker.getLongitude(), mGPSTracker.getLatitude()));
        } else {
            mDistance.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(itemData.getTitle())) {
            mTalkContent.setVisibility(View.VISIBLE);
            mTalkContent.setText(itemData.getTitle());
            // Long-pressing the text offers to copy whatever the view currently shows.
            mTalkContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    UiHelper.showCopyDialog(mFragment.getActivity(), mTalkContent.getText().toString());
                    return true;
                }
            });
        } else {
            mTalkContent.setVisibility(View.GONE);
        }

        // Both lists are parsed on every bind. A null result or an empty list counts as no media
        // of that kind, and images take priority over videos when both are present.
        final List<String> imageList = JsonUtils.fromJsonList(itemData.getImages(), String.class);
        final List<String> videoList = JsonUtils.fromJsonList(itemData.getVideos(), String.class);

        if (imageList != null && imageList.size() > 0) {
            mLayoutShortVideo.setVisibility(View.GONE);
            if (imageList.size() == 1) {
                mTalkImage.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.GONE);

                // A width or height of zero means the size is unknown; the fallback below then
                // gives a minWidth square.
                int imageWidth = 0;
                int imageHeight = 0;
                int margin = ScreenUtils.dpToPx(mFragment.getActivity(), 24.0F);
                // Worked example: a 1080 px screen at density 3 gives margin 72, minWidth 468 and
                // maxWidth 612.
                int minWidth = ScreenUtils.getScreenWidth(mFragment.getActivity()) / 2 - margin;
                int maxWidth = ScreenUtils.getScreenWidth(mFragment.getActivity()) / 2 + margin;

                ImageInfo imageInfo = JsonUtils.fromJson(itemData.getImageAttr(), ImageInfo.class);
                // If the width or height is zero, or imageAttr does not parse, the division below
                // is skipped entirely.
                if (imageInfo != null && imageInfo.getWidth() != 0 && imageInfo.getHeight() != 0) {
                    if (imageInfo.getHeight() > imageInfo.getWidth()) {
                        imageWidth = minWidth;
                    } else {
                        imageWidth = maxWidth;
                    }
                    // Height keeps the source aspect ratio, so a 600x800 portrait image becomes
                    // 468 wide and 468*800/600 = 624 tall.
                    imageHeight = imageWidth * imageInfo.getHeight() / imageInfo.getWidth();
                }

                mTalkImage.getLayoutParams().width = imageWidth != 0 ? imageWidth : minWidth;
                mTalkImage.getLayoutParams().height = imageHeight != 0 ? imageHeight : minWidth;

                // Requests a thumbnail from the server at the same pixel width as the view.
                String suffixUrl = String.format("?imageMogr2/thumbnail/%dx",
                        imageWidth != 0 ? imageWidth : minWidth);

                mTalkImage.loadImage(mImageLoader, imageList.get(0) + suffixUrl + "%7Cwatermark/1/image/aHR0cDovLzd4aXhxMS5jb20xLnowLmdsYi5jbG91ZGRuLmNvbS93YXRlcm1hc2tfc21hbGwucG5n/gravity/NorthEast", null);
                mTalkImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the single image opens the pager at index 0, using a different
                        // query suffix than the thumbnail.
                        List<String> list = new ArrayList<>();
                        for (int i=0; i<imageList.size(); i++) {
                            list.add(imageList.get(i) + "?watermark/1/image/aHR0cDovLzd4aXhxMS5jb20xLnowLmdsYi5jbG91ZGRuLmNvbS93YXRlcm1hcmsucG5n/gravity/NorthEast");
                        }
                        mFragment.openPhotoPager((ArrayList<String>) list, 0);
                    }
                });
            } else {
                mTalkImage.setVisibility(View.GONE);
                mGridView.setVisibility(View.VISIBLE);

                int margin = ScreenUtils.dpToPx(mFragment.getActivity(), 32.0F);
                // With 1080 px and a 96 px margin, each cell is (1080 - 96) / 3 = 328 px square,
                // and the same size goes into the thumbnail URL.
                int width = (ScreenUtils.getScreenWidth(mFragment.getActivity()) - margin) / 3;
                String suffixUrl = String.format("?imageView2/1/w/%d/h/%d", width, width);

                List<String> list = new ArrayList<>();
                for (int i=0; i<imageList.size(); i++) {
                    list.add(imageList.get(i) + suffixUrl);
                }
                // Exactly four images form a 2x2 grid; any other count of two or more uses three
                // columns.
                int columns = imageList.size() == 4 ? 2 : 3;
                mGridView.setNumColumns(columns);
                // The grid width is the cells plus (columns - 1) * 4 converted with dpToPx for the
                // gaps: two columns of 328 px add one gap, three columns add two.
                mGridView.getLayoutParams().width = width * columns + ScreenUtils.dpToPx((columns - 1) * 4);
                mGridView.setAdapter(new MomentsPictureAdapter(mFragment.getActivity(), list));

                // Rebuilds the full-size URL list on each tap and opens the pager at the tapped
                // cell's index.
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        List<String> list = new ArrayList<>();
                        for (int i=0; i<imageList.size(); i++) {
                            list.add(imageList.get(i) + "?watermark/1/image/aHR0cDovLzd4aXhxMS5jb20xLnowLmdsYi5jbG91ZGRuLmNvbS93YXRlcm1hcmsucG5n/gravity/NorthEast");
                        }
                        mFragment.openPhotoPager((ArrayList<String>) list, position);
                    }
                });
            }
        } else if (videoList != null && videoList.size() > 0) {
            mTalkImage.setVisibility(View.GONE);
            mGridView.setVisibility(View.GONE);
            mLayoutShortVideo.setVisibility(View.VISIBLE);

            // The cover is only loaded and sized when a cover list parses non-empty. Otherwise the
            // video view keeps whatever it showed for an earlier item.
            List<String> videoCovers = JsonUtils.fromJsonList(itemData.getVideoImages(), String.class);
            if (videoCovers != null && videoCovers.size() > 0) {
                // A 1080 px screen gives 810 px wide and 810 * 3 / 4 = 607 px tall.
                int width = ScreenUtils.getScreenWidth(mFragment.getActivity()) * 3 / 4;
                int height = width * 3 / 4;
                mVideoImage.getLayoutParams().width = width;
                mVideoImage.getLayoutParams().height = height;
                mVideoImage.loadImage(mImageLoader, videoCovers.get(0), null);
            }

            // The play button and the cover share one listener, and both play only the first video
            // in the list.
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
                // When there are no comments yet, a logged-in user goes straight to writing one,
                // with the fixed type argument 5; a user who is not logged in is sent to login.
                // Otherwise the comment list opens.
                if (itemData.getCommentNum() == 0) {
                    if (BeldeNorApp.getInstance().isLoggedIn()) {
                        WriteCommentActivity.launch((Context) mFragment.getActivity(), itemData.getId(), 5);
                    } else {
                        LoginActivity.start(mFragment.getActivity());
                    }
                } else {
                    CommentListActivity.start(mFragment.getActivity(), itemData);
                }
            }
        });
        mViewPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praising works only once per item. The request goes to the fragment, while the
                // item and the views are updated at once, so a rebind of this row shows the new
                // count without waiting for the server.
                if (!itemData.isPraised()) {
                    mFragment.praiseMoment(itemData.getId());
                    itemData.setPraised(true);
                    itemData.setPraiseNum(itemData.getPraiseNum() + 1);

                    mPraiseIcon.setImageResource(R.drawable.ic_talk_praise_selected);
                    mTextPraise.setText(String.valueOf(itemData.getPraiseNum()));
                }
            }
        });

        // The menu appears only for a logged-in user viewing someone else's moment. Tapping it
        // asks the fragment for the follow state of the author.
        if (BeldeNorApp.getInstance().isLoggedIn() && itemData.getUserId() != BeldeNorApp.getInstance().getSavedUserId()) {
            mBtnMenu.setVisibility(View.VISIBLE);
            mBtnMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFragment.requestFollowState(itemData.getUserId(), 0);
                }
            });
        } else {
            mBtnMenu.setVisibility(View.GONE);
        }

        // Only related types 1 through 6 show the related block; any other value hides it.
        if (itemData.getRelatedType() == 1 || itemData.getRelatedType() == 2 || itemData.getRelatedType() == 4 || itemData.getRelatedType() == 3 || itemData.getRelatedType() == 5 || itemData.getRelatedType() == 6) {
            mViewRelated.setVisibility(View.VISIBLE);

            ImageLoader2.display(mRelatedImage.getContext(), itemData.getRelatedImg(), R.drawable.default_category_pic, mRelatedImage);
            mRelatedTitle.setText(itemData.getRelatedTitle());

            mViewRelated.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemData.getRelatedType() == 1) { //视频
                        mFragment.requestVideoDetail(itemData.getRelatedId());
                    } else if (itemData.getRelatedType() == 2) { //动舞说
                        mFragment.requestDanceSay(itemData.getRelatedId());
                    } else if (itemData.getRelatedType() == 4) { //星空
                        mFragment.requestOthersUserInfo(itemData.getRelatedId());
                    } else if(itemData.getRelatedType() == 3) { //活动
                        EventDetailsActivity.startById(mFragment.getActivity(), itemData.getRelatedId());
                    } else if(itemData.getRelatedType() == 5) {
                        ArticleDetailsActivity.start(mFragment.getActivity(), itemData.getRelatedId());
                    } else if(itemData.getRelatedType() == 6) {
                        LivePlayerActivity.start(mFragment.getActivity(), itemData.getRelatedId());
                    }
                }
            });

        } else {
            mViewRelated.setVisibility(View.GONE);
        }

        // The owner's rows use the negated padding at the bottom, and all other rows use zero.
        int margin = ScreenUtils.dpToPx(mFragment.getActivity(), 12.0F);
        int padding = ScreenUtils.dpToPx(mFragment.getActivity(), 15.0F);
        // Ownership is judged against the fragment's user id, not the saved login id used for the
        // menu check.
        if (itemData.getUserId() == mFragment.getUserId()) {
            mLayout.setPadding(margin, padding, margin, - padding);
            mBtnDelete.setVisibility(View.VISIBLE);

            mBtnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound position is captured so the fragment can tell which row the
                    // deletion refers to.
                    mFragment.deleteMoment(mFragment.getAccessToken(), itemData.getId(), position);
                }
            });
        } else {
            mLayout.setPadding(margin, padding, margin, 0);
            mBtnDelete.setVisibility(View.GONE);
        }

        // Tapping the author area opens that user's space.
        mLayoutUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StarSpaceActivity.start(mFragment.getActivity(), itemData.getUserId());
            }
        });
    }
}
