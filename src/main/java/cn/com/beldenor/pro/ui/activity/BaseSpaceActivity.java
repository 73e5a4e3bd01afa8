/*
 * Base screen for viewing another user's personal space: a header with portrait, nickname,
 * location, tags, praise and share controls sits above a tabbed pager of fragments that subclasses
 * supply. init binds the views, builds the tabs, reads the user id from the launching intent and
 * then asks for that user's info and follow state. Every API call shares one
 * DelegatingResultHandler, whose results come back in onRequestSuccess and onRequestFailure keyed
 * by request code: 43 info, 61 praise, 47 follow, 48 unfollow, 49 follow state. Those callbacks
 * and onClick share the praised and followed flags and the loaded userInfo. A touch listener on
 * the outer ScrollView asks the visible fragment to load more when a drag ends at the bottom.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ShareDialog;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.follow.FollowState;
import cn.com.beldenor.pro.data.OthersUserInfo;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.ui.fragment.BaseSpaceFragment;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.baoyz.actionsheet.ActionSheet;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Subclasses supply the fragment classes, tab texts, page name, header background, nickname icon
 * and whether tags show. The launching intent must carry USER_ID_KEY, because every request method
 * skips a zero id.
 */
public abstract class BaseSpaceActivity extends BaseActivity {

    /**
     * Extra key read in initData; the whole extras bundle is also passed as arguments to every tab
     * fragment in createFragments.
     */
    protected static final String USER_ID_KEY = "user_id";

    /**
     * init assigns each of these annotated views itself with findViewById.
     */
    @ResourceId(value = R.id.btn_back) private ImageButton backButton;
    @ResourceId(value = R.id.btn_menu) private ImageButton menuButton;

    @ResourceId(value = R.id.user_portrait) private ImageView portraitView;
    @ResourceId(value = R.id.user_nickname) private TextView nicknameView;
    @ResourceId(value = R.id.user_location) private TextView locationView;
    @ResourceId(value = R.id.tag_group) private TagGroup tagGroup;
    @ResourceId(value = R.id.view_praise) private View praiseLayout;
    @ResourceId(value = R.id.view_share) private View shareLayout;
    @ResourceId(value = R.id.text_praise) private TextView praiseCountView;

    @ResourceId(value = R.id.header_view) private View headerView;
    @ResourceId(value = R.id.scrollView) private ScrollView scrollView;

    @ResourceId(value = R.id.view_pager) private ViewPager viewPager;

    /**
     * Holds the prebuilt fragments and tracks the one on screen, which the scroll listener calls
     * loadMore on.
     */
    private SpacePagerAdapter pagerAdapter;

    /**
     * Built lazily on the first share tap once userInfo has loaded, then reused; it also receives
     * forwarded activity results.
     */
    private ShareDialog shareHelper;
    /**
     * Receives every API callback for this screen; cancelled in onDestroy.
     */
    private DelegatingResultHandler presenter;

    /**
     * Set only after a praise succeeds; from then on a praise tap shows a toast instead of
     * sending, for this activity instance.
     */
    private boolean praised;
    /**
     * Last known follow state; it picks the menu icon and the single option the action sheet
     * offers.
     */
    private boolean followed;
    /**
     * Kept from the user-info response to build the share dialog; null until that response
     * arrives.
     */
    private OthersUserInfo userInfo;
    /**
     * The viewed user's id from the intent; it stays 0 when absent, and each request method skips
     * a zero id.
     */
    private long userId;
    /*TouchListener的回调为move时进行count++，用于记录action_up之前是否有action_move，进行事件处理*/
    private int touchMoveCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_space;
    }

    @Override
    protected void init() {
        backButton = (ImageButton) findViewById(R.id.btn_back);
        menuButton = (ImageButton) findViewById(R.id.btn_menu);
        portraitView = (ImageView) findViewById(R.id.user_portrait);
        nicknameView = (TextView) findViewById(R.id.user_nickname);
        locationView = (TextView) findViewById(R.id.user_location);
        tagGroup = (TagGroup) findViewById(R.id.tag_group);
        praiseLayout = findViewById(R.id.view_praise);
        shareLayout = findViewById(R.id.view_share);
        praiseCountView = (TextView) findViewById(R.id.text_praise);
        headerView = findViewById(R.id.header_view);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        // The header background comes from the subclass, so each kind of space can look different.
        headerView.setBackgroundResource(getHeaderBackgroundRes());

        // Must exist before initData runs, because the requests started there pass it as their
        // callback.
        presenter = new DelegatingResultHandler(this);

        // Tabs and adapter are built first; initData then starts the network requests.
        initTabs();
        initData();
        initNicknameIcon();
        initScrollListener();
    }

    private void initTabs() {
        // One fragment instance is made for each class from getFragmentClasses, all created up
        // front.
        pagerAdapter = new SpacePagerAdapter(getSupportFragmentManager(), createFragments());
        viewPager.setAdapter(pagerAdapter);
        // The tab count comes from this array and the page count from the fragment list; tapping
        // tab i selects page i, so the two arrays line up by index.
        final int[] tabText = getTabTextResIds();
        final MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null array yields no tabs.
                return tabText == null ? 0 : tabText.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // setText with an int looks up a string resource.
                simplePagerTitleView.setText(tabText[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setPadding(ScreenUtils.dpToPx(20), 0, ScreenUtils.dpToPx(20), 0);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.black_ff666666));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.purple_ff5f58a6));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the same index.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator linePagerIndicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.purple_ff5f58a6));
                linePagerIndicator.setLineHeight(ScreenUtils.dpToPx(3));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow pager swipes and selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Inflates the common tab layout with no parent view and sets its label; the null root is why
     * the inflate lint warning is suppressed.
     */
    @SuppressLint("InflateParams")
    private View createTabView(final String tab) {
        View view = LayoutInflater.from(this).inflate(R.layout.common_tab_item, null);
        TextView tabText = (TextView) view.findViewById(R.id.tab_text);
        tabText.setText(tab);
        return view;
    }

    private void initNicknameIcon() {
        // A zero resource id means the subclass wants no icon next to the nickname.
        if (getNicknameIconRes() != 0) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), getNicknameIconRes(), null);
            if (drawable != null) {
                // Drawables passed to setCompoundDrawables need explicit bounds; the minimum size
                // is used, and the icon is placed to the right of the nickname.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nicknameView.setCompoundDrawables(null, null, drawable, null);
                nicknameView.setCompoundDrawablePadding(ScreenUtils.dpToPx(4));
            }
        }

    }

    private void initScrollListener() {
        // Move events are counted so that a plain tap, down then up with no move, never triggers
        // paging.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_MOVE:
                        touchMoveCount++;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only an up that followed at least one move counts as a finished drag;
                        // the counter resets so the next gesture starts from zero.
                        if (touchMoveCount > 0) {
                            touchMoveCount = 0;
                            View childView = ((ScrollView) v).getChildAt(0);
                            // Bottom test: the content child's measured height is no more than
                            // scroll offset plus viewport height. Example: content 2000px,
                            // viewport 800px and scrollY 1200 give 2000 <= 2000, so the visible
                            // fragment loads more.
                            if (childView.getMeasuredHeight() <= v.getScrollY() + v.getHeight()) {
                                if(pagerAdapter != null) {
                                    BaseSpaceFragment fragment = pagerAdapter.currentFragment;
                                    fragment.loadMore();
                                }
                            }
                        }
                        break;
                }
                // Returning false leaves the event to the ScrollView, so normal scrolling still
                // works.
                return false;
            }
        });
    }

    private void initData() {
        // Without extras userId stays 0 and requestUserInfo sends nothing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getLong(USER_ID_KEY, 0L);
        }
        requestUserInfo(userId);
        checkFollowState();
    }

    private void showUserInfo(OthersUserInfo info) {
        if (info != null) {
            // Asks for an 84dp thumbnail by appending a size suffix to the portrait URL.
            String scaleUrl = CommonUtils.getThumbnailSuffix(ScreenUtils.dpToPx(84));
            ImageLoader2.display(this, info.getUserImageUrl() + scaleUrl, R.drawable.default_portrait_personal, portraitView);
            nicknameView.setText(info.getNickName());
            // Location shows "province,area", or whichever of the two is non-empty; with neither,
            // the view keeps its layout text.
            if (!TextUtils.isEmpty(info.getProvince())) {
                String location = TextUtils.isEmpty(info.getArea()) ? info.getProvince() : info.getProvince() + "," + info.getArea();
                locationView.setText(location);
            } else if (!TextUtils.isEmpty(info.getArea())) {
                locationView.setText(info.getArea());
            }
            // A like count of zero shows the praise label instead, and the praise success branch
            // reads that label back as 0.
            praiseCountView.setText(info.getLikeIt() != 0 ? String.valueOf(info.getLikeIt()) : getString(R.string.text_praise));
            if (shouldShowTags()) {
                /*Tags*/
                List<String> list = new ArrayList<>();
                if (!TextUtils.isEmpty(info.getPostTitle())) {
                    list.add(info.getPostTitle());
                }
                if (!TextUtils.isEmpty(info.getSkill())) {
                    list.add(info.getSkill());
                }
                if (!TextUtils.isEmpty(info.getWorkUnit())) {
                    list.add(info.getWorkUnit());
                }
                tagGroup.setTags(list);
                tagGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    private void checkFollowState() {
        // The follow menu only applies to a logged-in user viewing someone else's space; otherwise
        // the button is hidden.
        if (BeldeNorApp.getInstance().isLoggedIn() && getSavedUserId() != userId) {
            // Type 0 is passed through to the API; follow and unfollow send the same 0.
            queryFollowState(userId, 0);
        } else {
            hideMenuButton();
        }
    }

    private void hideMenuButton() {
        menuButton.setVisibility(View.GONE);
    }

    private void updateFollowButton(boolean followed) {
        this.followed = followed;
        // The icon shows the state: the more icon once followed, the follow icon otherwise. Either
        // way a tap opens the same action sheet.
        menuButton.setImageResource(followed ? R.drawable.ic_btn_more : R.drawable.ic_btn_follow);
    }

    public void showActionSheet(final boolean isFollowed) {
        // The sheet has one option that toggles: index 0 unfollows when followed and follows
        // otherwise. The button changes only when the request reports success.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(getString(R.string.btn_cancel))
                .setOtherButtonTitles(new String[]{isFollowed ? getString(R.string.btn_unfollow) : getString(R.string.btn_follow)})
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                if (isFollowed) {
                                    unfollowUser(userId, 0);
                                } else {
                                    followUser(userId, 0);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }
                }).show();
    }

    private void requestUserInfo(long userId) {
        if (userId != 0) {
            // The response arrives in onRequestSuccess as request code 43.
            ApiClient.getInstance(this).fetchOthersUser(userId, presenter);
        }
    }

    private void praiseUser(long userId) {
        if (userId != 0) {
            // The response arrives as request code 61.
            ApiClient.getInstance(this).likeUser(userId, presenter);
        }
    }

    private void followUser(long objectId, int type) {
        if (objectId != 0) {
            // Sends the logged-in user's token and id together with the target; the response comes
            // back as code 47.
            ApiClient.getInstance(this).follow(getUserToken(), getSavedUserId(), objectId, type, presenter);
        }
    }

    private void unfollowUser(long objectId, int type) {
        if (objectId != 0) {
            // The response comes back as code 48.
            ApiClient.getInstance(this).unfollow(getUserToken(), getSavedUserId(), objectId, type, presenter);
        }
    }

    private void queryFollowState(long objectId, int type) {
        if (objectId != 0) {
            // The response comes back as code 49 and sets the menu icon.
            ApiClient.getInstance(this).fetchFollowStatus(getUserToken(), getSavedUserId(), objectId, type, presenter);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
        // Request codes are matched as literals. For the info and praise calls, a BaseResponse
        // result carries a server error rather than data.
        switch (requestCode) {
            case 43: // user info
                if (result.getResult() instanceof OthersUserInfo) {
                    OthersUserInfo info = (OthersUserInfo) result.getResult();
                    userInfo = info;
                    showUserInfo(info);
                } else if (result.getResult() instanceof BaseResponse) {
                    BaseResponse baseResponse = (BaseResponse) result.getResult();
                    showResponseError(baseResponse);
                }
                break;

            case 61: // praise
                // An error result stops here and leaves praised false, so the user can try again.
                if (result.getResult() instanceof BaseResponse) {
                    showResponseError((BaseResponse) result.getResult());
                    break;
                }
                showToast(R.string.toast_praise_success);
                praised = true;
                String praisedCount = praiseCountView.getText().toString();
                // The count is rebuilt from the shown text: "12" becomes 13, and the praise label
                // counts as 0, so it becomes 1.
                long count = praisedCount.equals(getString(R.string.text_praise)) ? 0 : Long.parseLong(praisedCount);
                praiseCountView.setText(String.valueOf(count + 1));
                break;

            case 47: // follow
                // A result that is not a Boolean, or is false, changes nothing and shows no
                // message.
                if (result.getResult() instanceof Boolean) {
                    Boolean isSuccess = (Boolean) result.getResult();
                    if (isSuccess) {
                        showToast(R.string.toast_follow_success);
                        updateFollowButton(true);
                    }
                }
                break;
            case 48: // unfollow
                if (result.getResult() instanceof Boolean) {
                    Boolean isSuccess = (Boolean) result.getResult();
                    if (isSuccess) {
                        showToast(R.string.toast_unfollow_success);
                        updateFollowButton(false);
                    }
                }
                break;
            case 49: // follow state
                if (result.getResult() instanceof FollowState) {
                    FollowState response = (FollowState) result.getResult();
                    updateFollowButton(response.isFollow());
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable throwable) {
        // Failures of this screen's requests are only logged; the UI keeps its previous state.
        switch (requestCode) {
            case 43:
            case 47:
            case 48:
            case 49:
            case 61:
                Logger.debug(throwable.toString());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses the subclass's page name, so each kind of space reports separately.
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
    protected abstract String getPageName();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the shared handler when the screen is destroyed.
        if (presenter != null) {
            presenter.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_menu:
                // Passes the cached follow state, so the sheet offers the opposite action.
                showActionSheet(followed);
                break;
            case R.id.view_praise:
                if (!praised) {
                    praiseUser(userId);
                } else {
                    showToast(R.string.toast_already_praised);
                }
                break;
            case R.id.view_share:
                // Before user info loads, a tap does nothing. After that the dialog is built once
                // and reused, so later changes to the info do not reach it.
                if (shareHelper == null && userInfo != null) {
                    String title = userInfo.getNickName();
                    // Share text falls back to the nickname when the detail is null.
                    String content = userInfo.getDetail() != null ? userInfo.getDetail() : userInfo.getNickName();
                    String targetUrl = "http://m.appsite.example/Space/" + userId;
                    // 350 is passed directly to the thumbnail suffix here, while the portrait
                    // converts 84dp to pixels first.
                    String scaleUrl = CommonUtils.getThumbnailSuffix(350);
                    UMImage image;
                    image = new UMImage(this, userInfo.getUserImageUrl() + scaleUrl);
                    shareHelper = new ShareDialog(this)
                            .setTitle(title)
                            .setText(content)
                            .setTargetUrl(targetUrl)
                            .setImage(image)
                            .setRelatedType(4)
                            .setRelatedId(userInfo.getId());
                }
                if (shareHelper != null) {
                    shareHelper.show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareHelper != null) {
            // Results are forwarded to the share dialog once it exists.
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        Class<?>[] array = getFragmentClasses();
        // Every fragment gets the same intent extras, so each one can read USER_ID_KEY itself.
        Bundle args = getIntent().getExtras();
        for (Class<?> cls : array) {
            fragments.add(Fragment.instantiate(this, cls.getName(), args));
        }
        return fragments;
    }

    /**
     * Array order sets page order and matches getTabTextResIds by index.
     */
    protected abstract Class<?>[] getFragmentClasses();

    protected abstract String[] getTabTitles();

    protected abstract int[] getTabTextResIds();

    protected abstract boolean shouldShowTags();

    protected abstract int getNicknameIconRes();

    protected abstract int getHeaderBackgroundRes();

    /**
     * getItem hands back the prebuilt instances from the list rather than creating new ones.
     */
    private class SpacePagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragments;
        BaseSpaceFragment currentFragment;

        private SpacePagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // setPrimaryItem is called for the page being shown, so this tracks the visible
            // fragment; every fragment class must extend BaseSpaceFragment or this cast throws.
            currentFragment = (BaseSpaceFragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }
}
