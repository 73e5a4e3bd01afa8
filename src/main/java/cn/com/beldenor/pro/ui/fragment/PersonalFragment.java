/*
 * Shows the profile screen: portrait, nickname, a balance kept hidden until tapped, three count
 * tabs and a menu of entries that open other screens. Login state read from the app singleton and
 * the stored user data decides what is visible. Server data comes back through one shared result
 * handler: the user record first, and its successful reply then triggers the balance fetch.
 * Event-bus messages either redraw from stored data or fetch the user record again. updateUserInfo
 * sets loggedIn, and it must run before updateLoginState, which uses that flag to pick icons,
 * visibility and tab inflation; onClick also uses it to route taps.
 */
package cn.com.beldenor.pro.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.SharePanel;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.common.CancelEvent;
import cn.com.beldenor.pro.common.DeleteEvent;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.ReadyEvent;
import cn.com.beldenor.pro.common.RefreshEvent;
import cn.com.beldenor.pro.common.SaveEvent;
import cn.com.beldenor.pro.data.OthersUserInfo;
import cn.com.beldenor.pro.data.SimpleUserInfo;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.ui.activity.AboutActivity;
import cn.com.beldenor.pro.ui.activity.DownloadManagerActivity;
import cn.com.beldenor.pro.ui.activity.EditInfoActivity;
import cn.com.beldenor.pro.ui.activity.FollowersListActivity;
import cn.com.beldenor.pro.ui.activity.FriendsListActivity;
import cn.com.beldenor.pro.ui.activity.LiveSubscribeListActivity;
import cn.com.beldenor.pro.ui.activity.LoginActivity;
import cn.com.beldenor.pro.ui.activity.SettingsActivity;
import cn.com.beldenor.pro.ui.activity.StarSpaceActivity;
import cn.com.beldenor.pro.ui.activity.UploadListActivity;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;

public class PersonalFragment extends BaseFragment {

    private static final String PAGE_NAME = "PersonalFragment";

    /**
     * Fields marked with ResourceId are filled by ViewInjector in initViews, so they stay null
     * until that call and their ids must exist in the layout.
     */
    @ResourceId(value = R.id.user_portrait)
    CircleImageView portraitView;
    @ResourceId(value = R.id.user_nickname)
    TextView nicknameView;

    @ResourceId(value = R.id.layout_balance)
    View balanceLayout;
    @ResourceId(value = R.id.btn_balance)
    ImageView balanceButton;
    @ResourceId(value = R.id.text_balance)
    TextView balanceText;

    @ResourceId(value = R.id.item_personal_home)
    View personalHomeItem;
    @ResourceId(value = R.id.item_login_or_edit)
    View loginOrEditItem;
    @ResourceId(value = R.id.item_upload_list)
    View uploadListItem;
    @ResourceId(value = R.id.item_subscribe)
    View subscribeItem;
    @ResourceId(value = R.id.item_download)
    View downloadItem;
    @ResourceId(value = R.id.item_settings)
    View settingsItem;
    @ResourceId(value = R.id.item_invite)
    View inviteItem;
    @ResourceId(value = R.id.item_about)
    View aboutItem;

    /**
     * The tab strip is inflated from this stub only when logged in. After inflation the stub
     * forwards setVisibility to the inflated tabs, which is how logging out hides them again.
     */
    @ResourceId(value = R.id.tab_stub)
    ViewStub tabStub;
    /**
     * Non-null once inflateTabs has run. It stops a second inflate of the stub, which would throw,
     * and it tells showUserCounts whether the count views exist.
     */
    private View tabsView;

    /**
     * Count labels inside the three tabs; assigned in inflateTabs and null until the tabs are
     * inflated.
     */
    private TextView momentsCountView;
    private TextView friendsCountView;
    private TextView followersCountView;

    /**
     * Built on the first invite tap and reused afterwards.
     */
    private SharePanel shareDialog;
    /**
     * Passed to every ApiClient call here; replies are handled in onRequestSuccess and
     * onRequestFailure, which switch on the request code.
     */
    private DelegatingResultHandler presenter;

    /**
     * Copy of the app login state taken by the last updateUserInfo; it starts false, so the
     * logged-out layout is the default.
     */
    private boolean loggedIn = false;
    /**
     * Whether the balance amount is shown in place of the button; flipped on each tap of the
     * balance area.
     */
    private boolean balanceVisible = false;

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initViews() {
        // Must run first, because every listener below uses the injected fields.
        ViewInjector.inject(getRootView(), this);

        portraitView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        personalHomeItem.setOnClickListener(this);
        loginOrEditItem.setOnClickListener(this);
        uploadListItem.setOnClickListener(this);
        subscribeItem.setOnClickListener(this);
        downloadItem.setOnClickListener(this);
        settingsItem.setOnClickListener(this);
        inviteItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);

        // The handler and the bus registration are set up before any fetch, so replies and events
        // have a receiver.
        presenter = new DelegatingResultHandler(this);
        EventBusHelper.register(this);

        // Order matters: updateUserInfo sets loggedIn, and updateMenuItems reads it through
        // updateLoginState to choose the logged-in or logged-out menu.
        updateUserInfo();
        updateMenuItems();

        // Requests the user record; nothing is sent when the id is zero.
        loadUserInfo(this.getUserId());
    }

    @Override
    protected void afterViewInflated() {

    }

    private void updateUserInfo() {
        if (BeldeNorApp.getInstance().isLoggedIn()) {
            SimpleUserInfo info = SettingsStore.getInstance(getActivity()).getUserInfo();
            if (!TextUtils.isEmpty(info.getUserPortrait())) {
                if (info.getUserPortrait().startsWith("http://")) {
                    ImageLoader2.display(getActivity(), info.getUserPortrait() + CommonUtils.getImageViewSuffix(ScreenUtils.dpToPx(80.0F)),
                            R.drawable.default_portrait_personal, portraitView);
                } else {
                    ImageLoader2.display(getActivity(), Uri.fromFile(new File(info.getUserPortrait())), R.drawable.default_portrait_personal, portraitView);
                }
            }
            nicknameView.setText(info.getNickName());
            loggedIn = true;
        } else {
            ImageLoader2.display(getActivity(), R.drawable.default_portrait_personal, portraitView);
            nicknameView.setText(R.string.text_no_login);
            loggedIn = false;
        }
    }

    /**
     * Redraws from local state only; no network request is made.
     */
    private void refreshAll() {
        updateUserInfo();
        updateLoginState();
    }

    /**
     * Cancel, refresh and delete events redraw from stored data. The ready and save events below
     * fetch the user record from the server instead.
     */
    @Subscribe
    public void onEvent(CancelEvent event) {
        refreshAll();
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        refreshAll();
    }

    @Subscribe
    public void onEvent(DeleteEvent event) {
        refreshAll();
    }

    @Subscribe
    public void onEvent(ReadyEvent event) {
        loadUserInfo(this.getUserId());
    }

    @Subscribe
    public void onEvent(SaveEvent event) {
        loadUserInfo(this.getUserId());
    }

    /**
     * Sets up the fixed entries. Each entry layout must contain personal_icon and personal_title
     * children. The login-dependent entries are left to updateLoginState, which refreshAll also
     * calls on its own.
     */
    private void updateMenuItems() {
        updateLoginState();

        ((ImageView)subscribeItem.findViewById(R.id.personal_icon)).setImageResource(R.drawable.ic_personal_subscribe);
        ((TextView)subscribeItem.findViewById(R.id.personal_title)).setText(R.string.title_subscribe);
        ((ImageView)downloadItem.findViewById(R.id.personal_icon)).setImageResource(R.drawable.ic_personal_download);
        ((TextView)downloadItem.findViewById(R.id.personal_title)).setText(R.string.title_download_manager);
        ((ImageView)settingsItem.findViewById(R.id.personal_icon)).setImageResource(R.drawable.ic_personal_settings);
        ((TextView)settingsItem.findViewById(R.id.personal_title)).setText(R.string.title_settings);
        ((ImageView)inviteItem.findViewById(R.id.personal_icon)).setImageResource(R.drawable.ic_personal_invite);
        ((TextView)inviteItem.findViewById(R.id.personal_title)).setText(R.string.title_invite);
        ((ImageView)aboutItem.findViewById(R.id.personal_icon)).setImageResource(R.drawable.ic_personal_about);
        ((TextView)aboutItem.findViewById(R.id.personal_title)).setText(R.string.title_about);
    }

    /**
     * Logged out: the shared entry shows login/register, and the balance, tabs, home and upload
     * entries are hidden. Logged in: the entry becomes edit-info, the tabs are inflated if needed
     * and all four are shown. Repeated calls are harmless because inflateTabs inflates only once.
     */
    private void updateLoginState() {
        if (!loggedIn) {
            ((ImageView)loginOrEditItem.findViewById(R.id.personal_icon)).setImageResource(R.drawable.ic_personal_login);
            ((TextView)loginOrEditItem.findViewById(R.id.personal_title)).setText(R.string.title_login_register);
            this.balanceLayout.setVisibility(View.GONE);
            // If the tabs were never inflated, this only hides the empty stub; otherwise the call
            // reaches the inflated tabs.
            this.tabStub.setVisibility(View.GONE);
            this.personalHomeItem.setVisibility(View.GONE);
            this.uploadListItem.setVisibility(View.GONE);
        } else {
            ((ImageView)loginOrEditItem.findViewById(R.id.personal_icon)).setImageResource(R.drawable.ic_personal_edit);
            ((TextView)loginOrEditItem.findViewById(R.id.personal_title)).setText(R.string.title_edit_info);
            ((ImageView)personalHomeItem.findViewById(R.id.personal_icon)).setImageResource(R.drawable.ic_personal_moments);
            ((TextView)personalHomeItem.findViewById(R.id.personal_title)).setText(R.string.title_personal_home);
            ((ImageView)uploadListItem.findViewById(R.id.personal_icon)).setImageResource(R.drawable.ic_personal_upload_list);
            ((TextView)uploadListItem.findViewById(R.id.personal_title)).setText(R.string.title_upload_list);
            // Inflate before setting the stub visible. Setting an uninflated stub visible would
            // inflate it without assigning tabsView, and the later inflate in inflateTabs would
            // then fail.
            this.inflateTabs();
            this.balanceLayout.setVisibility(View.VISIBLE);
            this.tabStub.setVisibility(View.VISIBLE);
            this.personalHomeItem.setVisibility(View.VISIBLE);
            this.uploadListItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every call, even when the tabs are already inflated, also requests the user record so the
     * counts are refreshed.
     */
    private void inflateTabs() {
        if (tabsView == null) {
            tabsView = tabStub.inflate();
            View tabMoments = tabsView.findViewById(R.id.tab_moments);
            View tabFriends = tabsView.findViewById(R.id.tab_friends);
            View tabFollowers = tabsView.findViewById(R.id.tab_followers);
            tabMoments.setOnClickListener(this);
            tabFriends.setOnClickListener(this);
            tabFollowers.setOnClickListener(this);
            // Each tab layout reuses item_count and item_title children; only the count view is
            // kept for later updates.
            momentsCountView = (TextView)tabMoments.findViewById(R.id.item_count);
            ((TextView)tabMoments.findViewById(R.id.item_title)).setText(R.string.personal_tab_moments);
            friendsCountView = (TextView)tabFriends.findViewById(R.id.item_count);
            ((TextView)tabFriends.findViewById(R.id.item_title)).setText(R.string.personal_tab_friends);
            followersCountView = (TextView)tabFollowers.findViewById(R.id.item_count);
            ((TextView)tabFollowers.findViewById(R.id.item_title)).setText(R.string.personal_tab_followers);
        }

        loadUserInfo(this.getUserId());
    }

    /**
     * Does nothing while tabsView is null, that is, before any logged-in state has inflated the
     * tabs.
     */
    private void showUserCounts(OthersUserInfo info) {
        if (tabsView != null) {
            momentsCountView.setText(String.valueOf(info.getTalkCount()));
            friendsCountView.setText(String.valueOf(info.getFriendsCount()));
            followersCountView.setText(String.valueOf(info.getFollowersCount()));
        }
    }

    /**
     * Title and text both come from the same invite string; the panel also carries an app download
     * page link and the launcher icon.
     */
    private void showInviteShare() {
        if (shareDialog == null) {
            String title = this.getString(R.string.text_invite_string);
            String text = this.getString(R.string.text_invite_string);
            String link = "http://a.app.qq.com/o/simple.jsp?pkgname=cn.com.beldenor.pro";
            UMImage image = new UMImage(getActivity(), R.drawable.ic_launcher);
            shareDialog = new SharePanel(getActivity()).setTitle(title).setText(text).setTargetUrl(link).setImage(image);
        }
        shareDialog.show();
    }

    /**
     * A zero id sends nothing, and since the balance fetch only follows a user-info reply, the
     * balance is not loaded either.
     */
    private void loadUserInfo(long userId) {
        if (userId != 0) {
            ApiClient.getInstance(getActivity()).fetchOthersUser(userId, presenter);
        }
    }

    /**
     * Called only from a successful user-info reply; an empty token skips the request.
     */
    private void loadBalance(String token) {
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getInstance(getActivity()).fetchAccountBalance(token, presenter);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
        // A user-info reply holding OthersUserInfo updates the counts, and a BaseResponse is shown
        // as a message. In both cases the balance is requested next, so it is only fetched after a
        // successful user-info reply.
        switch (requestCode) {
            // user info request
            case 43:
                if (result.getResult() instanceof OthersUserInfo) {
                    showUserCounts((OthersUserInfo) result.getResult());
                } else if (result.getResult() instanceof BaseResponse) {
                    showResponseMessage((BaseResponse) result.getResult());
                }
                loadBalance(this.getAccessToken());
                break;

            // balance request
            case 65:
                if (result.getResult() instanceof String) {
                    String data = (String)result.getResult();
                    // The balance resource is a format pattern, and the server string fills its
                    // placeholder.
                    balanceText.setText(String.format(getString(R.string.text_balance), data));
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable throwable) {
        // Failures of either request are only logged. The screen keeps its previous values, and a
        // failed user-info request is not followed by a balance fetch.
        switch (requestCode) {
            case 43:
            case 65:
                Logger.debug(throwable.toString());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing is paired: started on resume and ended on pause, under the same
        // page name.
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching a destroyed fragment; cancel is then called
        // on the result handler.
        EventBusHelper.unregister(this);

        if (presenter != null) {
            presenter.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // The portrait, nickname and login-or-edit entry share one route, decided by loggedIn.
        switch (v.getId()) {
            case R.id.user_portrait:
            case R.id.user_nickname:
            case R.id.item_login_or_edit:
                if (!loggedIn) {
                    LoginActivity.start(getActivity());
                } else {
                    EditInfoActivity.start(getActivity());
                }
                break;

            case R.id.layout_balance:
                // From the initial false state, a tap hides the button and shows the amount, then
                // sets the flag to true; the next tap reverses it.
                balanceButton.setVisibility(balanceVisible ? View.VISIBLE : View.GONE);
                balanceText.setVisibility(!balanceVisible ? View.VISIBLE : View.GONE);
                balanceVisible = !balanceVisible;
                break;

            case R.id.item_personal_home:
                StarSpaceActivity.start(getActivity(), getUserId());
                break;

            case R.id.item_upload_list:
                UploadListActivity.start(getActivity());
                break;

            case R.id.item_subscribe:
                LiveSubscribeListActivity.start(getActivity());
                break;

            case R.id.item_download:
                DownloadManagerActivity.start(getActivity());
                break;

            case R.id.item_settings:
                SettingsActivity.start(getActivity());
                break;

            case R.id.item_invite:
                showInviteShare();
                break;

            case R.id.item_about:
                AboutActivity.start(getActivity());
                break;


            // The moments tab opens the same screen as the personal-home entry.
            case R.id.tab_moments:
                StarSpaceActivity.start(getActivity(), getUserId());
                break;

            case R.id.tab_friends:
                FriendsListActivity.start(getActivity());
                break;

            case R.id.tab_followers:
                FollowersListActivity.start(getActivity());
                break;
        }
    }

}
