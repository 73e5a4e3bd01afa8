/*
 * Hosts a training organisation's detail page: a header with portrait, name and optional address,
 * and four tabs for home, courses, resources and profile. Every tab fragment and both header
 * requests use the org id from the extras. The loaded user info is kept so that the share, contact
 * and header actions can use it. Those actions do nothing until it arrives, and the location
 * action does nothing until an address has loaded.
 */
package cn.com.beldenor.pro.ui.training.org;

import io.reactivex.Observable;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ShareBuilder;
import cn.com.beldenor.pro.data.OthersUserInfo;
import cn.com.beldenor.pro.data.TrainLocation;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.net.api.ApiClient;
import cn.com.beldenor.pro.net.api.ApiResponse;
import cn.com.beldenor.pro.net.api.ApiSubscriber;
import cn.com.beldenor.pro.ui.activity.base.BaseTabNoTitleActivity;
import cn.com.beldenor.pro.ui.training.TrainingOrgLocationActivity;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.util.CommonUtils;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

/**
 * 培训机构详情页
 */
public class TrainingOrgDetailsActivity extends BaseTabNoTitleActivity {
    private static final String TAG = "TrainingOrgDetailsActivity";

    /**
     * Extras built with newArguments use this key, and initViews reads it back with a default of
     * 0.
     */
    public static final String EXTRA_ORG_ID = "org_id";

    public static Bundle newArguments(long orgId) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_ORG_ID, orgId);
        return args;
    }

    @BindView(R.id.btn_back) ImageButton mBtnBack;
    @BindView(R.id.btn_contact) TextView mBtnContact;

    @BindView(R.id.image_portrait) ImageView mImagePortrait;
    @BindView(R.id.text_title) TextView mTextTitle;

    @BindView(R.id.layout_location) View mLayoutLocation;
    @BindView(R.id.text_location) TextView mTextLocation;

    @BindView(R.id.btn_share) ImageButton mBtnShare;

    /**
     * The four titles line up with createFragment's cases 0 to 3, so the tab count and the switch
     * must change together.
     */
    private final int[] tabTitles = {R.string.tab_text_home, R.string.tab_text_course, R.string.tab_text_resources,
            R.string.tab_text_org_profile};

    private ShareBuilder shareBuilder;

    /**
     * This stays null until loadOrgInfo succeeds. onShareClick and onCallPhoneClick both check it
     * first.
     */
    private OthersUserInfo orgInfo;
    private TrainLocation location;

    private long orgId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_training_org_details;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initViews() {
        // orgId is assigned before super.initViews(), so it is already set if the base setup calls
        // createFragment.
        orgId = getIntent().getExtras().getLong(EXTRA_ORG_ID, 0);

        super.initViews();

        // The header requests run independently, and each fills its own part of the header when it
        // succeeds.
        loadOrgInfo(orgId);
        loadLocation(orgId);
    }

    @Override
    protected int[] getTabTitles() {
        return tabTitles;
    }

    @Override
    protected Fragment createFragment(int position) {
        Fragment fragment = null;

        // Any position outside 0 to 3 falls to the default branch and returns null.
        switch (position) {
            case 0:
                fragment = OrgHomeFragment.newInstance(orgId);
                break;

            case 1:
                fragment = CourseListFragment.newInstance(orgId);
                break;

            case 2:
                fragment = OrgResourcesFragment.newInstance(orgId);
                break;

            case 3:
                fragment = OrgProfileFragment.newInstance(orgId);
                break;

            default:
                break;
        }

        return fragment;
    }


    private void showOrgInfo(OthersUserInfo userInfo) {
        orgInfo = userInfo;

        // The thumbnail suffix is sized from 60dp in pixels and appended to the portrait URL.
        String imageCircle = CommonUtils.getThumbnailSuffix(ScreenUtils.dp2px(60.0F));
        ImageLoader2.display(this,
                userInfo.getUserImageUrl() + imageCircle,
                R.drawable.default_portrait_comment,
                mImagePortrait);

        mTextTitle.setText(userInfo.getNickName());
    }


    public void loadOrgInfo(long userId) {
        // An id of 0, which is what a missing extra yields, skips the request entirely.
        if (userId != 0) {
            Observable<ApiResponse<OthersUserInfo>> observable = ApiClient.getInstance().getUserInfo(userId);
            observable.compose(bindToLifecycle()).subscribe(new ApiSubscriber<OthersUserInfo>(this) {
                @Override
                protected void onSuccess(OthersUserInfo userInfo) {
                    showOrgInfo(userInfo);
                }
            });
        }
    }

    public void loadLocation(long userId) {
        if (userId != 0) {
            Observable<ApiResponse<TrainLocation>> observable = ApiClient.getInstance().getTrainLocation(userId);
            observable.compose(bindToLifecycle()).subscribe(new ApiSubscriber<TrainLocation>(this) {
                @Override
                protected void onSuccess(TrainLocation location) {
                    // The address row stays hidden unless a non-null location arrives. The stored
                    // location also enables onLocationClick.
                    if (location != null) {
                        TrainingOrgDetailsActivity.this.location = location;

                        mLayoutLocation.setVisibility(View.VISIBLE);
                        mTextLocation.setText(location.getAddress());
                    }
                }
            });
        }
    }


    @OnClick(R.id.btn_back)
    void onBackClick() {
        finish();
    }


    @OnClick(R.id.btn_share)
    void onShareClick() {
        // The share sheet is built once, on the first tap after the info has loaded, and reused
        // for later taps.
        if (shareBuilder == null) {
            if (orgInfo == null) {
                return;
            }

            String title = orgInfo.getNickName();
            // The share text uses the org's detail when it is non-empty and falls back to the
            // nickname otherwise.
            String content = !TextUtils.isEmpty(orgInfo.getDetail()) ?
                    orgInfo.getDetail() : orgInfo.getNickName();
            String url = "http://m.sharepage.example/Space/" + orgInfo.getId();
            // The share image uses a 350 thumbnail suffix, while the header portrait uses a 60dp
            // one.
            String imgStyle = CommonUtils.getThumbnailSuffix(350);
            UMImage umImage = new UMImage(this, orgInfo.getUserImageUrl() + imgStyle);

            shareBuilder = new ShareBuilder(this)
                    .setTitle(title)
                    .setContent(content)
                    .setTargetUrl(url)
                    .setImage(umImage)
                    .setType(4)
                    .setObjectId(orgInfo.getId());
        }

        shareBuilder.show();
    }


    @OnClick(R.id.layout_location)
    void onLocationClick() {
        // A tap before the location has loaded does nothing.
        if (location != null) {
            startActivityWithExtras(TrainingOrgLocationActivity.class,
                    TrainingOrgLocationActivity.createArguments(location));
        }
    }


    @OnClick(R.id.btn_contact)
    void onCallPhoneClick() {
        if (orgInfo != null) {
            // With info loaded but no mobile number, a toast appears instead of a dial attempt.
            if (!TextUtils.isEmpty(orgInfo.getMobile())) {
                CommonUtils.callPhone(this, orgInfo.getMobile());
            } else {
                showToastResId(R.string.toast_org_no_phone);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK, so a share started from shareBuilder can
        // finish its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
