/*
 * Signs a user in with a username or phone plus a password, or through a Sina, QQ or WeChat
 * account authorised with UMShareAPI. Password login validates the fields and sends request code
 * 11. Social login runs in stages. authorizeSocial gets the platform id, sets currentPlatform and
 * sends an openid login (code 28). If the reply is a BaseResponse, fetchSocialProfile maps the
 * platform profile to a SocialUserInfo and sends code 44. Each success saves the user info, posts
 * a CancelEvent, reports the sign-in and finishes the host.
 */
package cn.com.beldenor.pro.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.common.CancelEvent;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.data.SimpleUserInfo;
import cn.com.beldenor.pro.data.SocialUserInfo;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.UiHelper;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.ui.activity.RegisterActivity;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

// 用户登录
public class LoginStandardFragment extends BaseFragment {

    @Override
    protected String getPageName() {
        return TAG;
    }

    private static final String TAG = "LoginStandardFragment";

    @ResourceId(R.id.edit_username)
    EditText usernameEdit;

    @ResourceId(R.id.edit_password)
    EditText passwordEdit;

    @ResourceId(R.id.check_show_password)
    CheckBox showPasswordCheck;

    @ResourceId(R.id.btn_login)
    Button loginButton;

    @ResourceId(R.id.btn_register)
    Button registerButton;

    @ResourceId(R.id.login_sina)
    ImageView sinaLoginView;

    @ResourceId(R.id.login_qq)
    ImageView qqLoginView;

    @ResourceId(R.id.login_wechat)
    ImageView wechatLoginView;

    private SettingsStore passportStore;

    private DelegatingResultHandler loginRequester;

    private UMShareAPI shareApi;

    /**
     * Set in authorizeSocial's onComplete before the openid login is sent, and null until an
     * authorisation completes. The handlers for codes 28 and 44 read it to label the sign-in, and
     * code 28 also uses it to choose which profile to fetch.
     */
    private SHARE_MEDIA currentPlatform;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_login_standard;
    }

    @Override
    protected void initViews() {
        ViewInjector.inject(getRootView(), this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        sinaLoginView.setOnClickListener(this);
        qqLoginView.setOnClickListener(this);
        wechatLoginView.setOnClickListener(this);
        UiHelper.bindPasswordToggle(showPasswordCheck, passwordEdit);
        passportStore = SettingsStore.getInstance(getActivity());
        loginRequester = new DelegatingResultHandler(LoginStandardFragment.this);
        // The share API is built from the application context rather than the activity.
        shareApi = UMShareAPI.get(
                getActivity().getApplicationContext());
        fillSavedPassport();
    }

    private void fillSavedPassport() {
        String passport = passportStore.getLastUserPassport();
        // Unlike the SMS screen, any non-empty saved passport is prefilled, because this field
        // accepts either a username or a phone.
        if (!TextUtils.isEmpty(passport)) {
            usernameEdit.setText(passport);
            usernameEdit.setSelection(passport.length());
        }
    }

    // 用户登录
    private void loginByPassword(final String passport, final String password) {

        if (checkPasswordInput()) {
            ApiClient.getInstance(getActivity()).loginWithPassword(passport, password, loginRequester);
        }
    }

    // 授权登陆
    private void loginBySocialId(final String openid, final int type) {
        // A null or empty openid, for example from a platform that authorizeSocial does not map,
        // sends nothing and is only logged.
        if (!TextUtils.isEmpty(openid)) {
            ApiClient.getInstance(getActivity()).loginWithOpenId(openid, type, loginRequester);
        } else {
            Logger.debug("Social openid is null!");
        }
    }

    // 第三方登录自动注册
    private void loginBySocialInfo(final SocialUserInfo data) {
        // A null SocialUserInfo, which fetchSocialProfile yields for an unmapped platform, is only
        // logged.
        if (data != null) {
            ApiClient.getInstance(getActivity()).loginWithSocial(data, loginRequester);
        } else {
            Logger.debug("SocialUserInfo is null!");
        }
    }

    @Override
    protected void afterViewInflated() {

    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode,
            Header[] headers, RequestResult result) {
        switch (requestCode) {
            // 用户登录
            case 11: {
                if (result.getResult() instanceof SimpleUserInfo) {
                    SimpleUserInfo userInfo = (SimpleUserInfo) result.getResult();
                    passportStore.saveUserInfo(userInfo);
                    // Only password login saves the typed passport; the social paths leave the
                    // last passport unchanged.
                    passportStore.setLastUserPassport(usernameEdit.getText().toString().trim());
                    EventBusHelper.post(new CancelEvent());
                    showToast(R.string.toast_login_success);
                    // 统计登录成功事件
                    MobclickAgent.onProfileSignIn(
                            String.valueOf(userInfo.getId()));
                    finishHost();
                } else if (result.getResult() instanceof BaseResponse) {
                    showResponseMessage((BaseResponse) result.getResult());
                }
                break;
            }

            // 授权登陆
            case 28: {
                if (result.getResult() instanceof SimpleUserInfo) {
                    SimpleUserInfo simpleUser = (SimpleUserInfo) result.getResult();
                    passportStore.saveUserInfo(simpleUser);
                    EventBusHelper.post(new CancelEvent());
                    showToast(R.string.toast_login_success);
                    // The sign-in is labelled by platform. If currentPlatform matches none of the
                    // three, nothing is recorded, but the host still finishes.
                    if (currentPlatform == SHARE_MEDIA.QQ) {
                        MobclickAgent.onProfileSignIn("QQ",
                                String.valueOf(simpleUser.getId()));
                    } else if (currentPlatform == SHARE_MEDIA.SINA) {
                        MobclickAgent.onProfileSignIn("SINA",
                                String.valueOf(simpleUser.getId()));
                    } else if (currentPlatform == SHARE_MEDIA.WEIXIN) {
                        MobclickAgent.onProfileSignIn("WEIXIN",
                                String.valueOf(simpleUser.getId()));
                    }
                    finishHost();
                } else if (result.getResult() instanceof BaseResponse) {
                    // Here a BaseResponse is not shown to the user. Instead it starts the second
                    // stage, fetching the platform profile to register and log in with it.
                    fetchSocialProfile(currentPlatform);
                }
                break;
            }

            // 第三方登录自动注册
            case 44: {
                if (result.getResult() instanceof SimpleUserInfo) {
                    SimpleUserInfo simpleUser = (SimpleUserInfo) result.getResult();
                    passportStore.saveUserInfo(simpleUser);
                    EventBusHelper.post(new CancelEvent());
                    showToast(R.string.toast_login_success);
                    if (currentPlatform == SHARE_MEDIA.QQ) {
                        MobclickAgent.onProfileSignIn("QQ",
                                String.valueOf(simpleUser.getId()));
                    } else if (currentPlatform == SHARE_MEDIA.SINA) {
                        MobclickAgent.onProfileSignIn("SINA",
                                String.valueOf(simpleUser.getId()));
                    } else if (currentPlatform == SHARE_MEDIA.WEIXIN) {
                        MobclickAgent.onProfileSignIn("WEIXIN",
                                String.valueOf(simpleUser.getId()));
                    }
                    finishHost();
                } else if (result.getResult() instanceof BaseResponse) {
                    // Unlike code 28, a failed response at this last stage is shown to the user.
                    showResponseMessage((BaseResponse) result.getResult());
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode,
            Header[] headers, RequestResult result, Throwable error) {
        switch (requestCode) {
            case 11:
            case 28:
            case 44:
                // For all three login codes, the throwable's text is both logged and shown as a
                // toast.
                Logger.debug(error.toString());
                showToast(error.toString());
                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register: {
                RegisterActivity.start(getActivity());
                break;
            }

            case R.id.btn_login: {
                String username = usernameEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                loginByPassword(username, password);
                break;
            }

            case R.id.login_sina: {
                // Each platform is paired with an account type passed to loginWithOpenId: SINA 4,
                // QQ 3 and WEIXIN 5. fetchSocialProfile puts the same values into SocialUserInfo.
                authorizeSocial(SHARE_MEDIA.SINA, 4);
                break;
            }

            case R.id.login_qq: {
                authorizeSocial(SHARE_MEDIA.QQ, 3);
                break;
            }

            case R.id.login_wechat: {
                authorizeSocial(SHARE_MEDIA.WEIXIN, 5);
                break;
            }

            default:
                break;
        }
    }

    /**
     * The checks run in order, and the first failure shows its toast and returns: username, then
     * empty password, then Chinese characters, then length.
     */
    private boolean checkPasswordInput() {
        if (TextUtils.isEmpty(usernameEdit.getText()
                .toString().trim())) {
            showToast(R.string.toast_username_or_phone_is_empty);
            return false;
        } else if (TextUtils.isEmpty(passwordEdit.getText()
                .toString().trim())) {
            showToast(R.string.toast_password_is_empty);
            return false;
        } else if (CommonUtils.containsChinese(passwordEdit.getText().toString().trim())) {
            showToast(R.string.toast_password_format_error);
            return false;
        } else {
            Editable editable = passwordEdit.getEditableText();
            int len = editable.length();
            // The length must be 6 to 15 inclusive. A 5- or 16-character password shows the length
            // error, while 6 and 15 pass.
            if (len > 15 || len < 6) {
                showToast(R.string.toast_password_length_error);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Only the shared handler is cancelled; this screen has no SMS countdown to save.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginRequester != null) {
            loginRequester.cancel();
        }
    }

    private void authorizeSocial(final SHARE_MEDIA platform, final int accountType) {
        // Cancel and error are only logged. The login continues only from onComplete.
        shareApi.doOauthVerify(getActivity(), platform, new UMAuthListener() {

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Logger.info("doOauthVerify Cancel");
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable error) {
                Logger.debug("doOauthVerify Error");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Logger.info("doOauthVerify Success");
                String uid = null;
                // Sina gives the id under uid, while QQ and WeChat give it under openid. For any
                // other platform uid stays null, and loginBySocialId sends nothing.
                if (platform == SHARE_MEDIA.SINA) {
                    uid = data.get("uid");
                } else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.WEIXIN) {
                    uid = data.get("openid");
                }
                Logger.info("uid:" + uid);
                // currentPlatform must be set before the request is sent, so the code 28 and 44
                // handlers see the platform that was authorised.
                currentPlatform = platform;
                loginBySocialId(uid, accountType);
            }
        });
    }

    private void fetchSocialProfile(final SHARE_MEDIA platform) {
        // As in authorizeSocial, cancel and error are only logged, and only onComplete carries the
        // flow on.
        shareApi.getPlatformInfo(getActivity(), platform, new UMAuthListener() {

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Logger.info("getPlatformInfo Cancel");
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable error) {
                Logger.debug("getPlatformInfo Error");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // A null map ends the flow here without a request or a message.
                if (data != null) {
                    StringBuilder sb = new StringBuilder();
                    SocialUserInfo userData = null;
                    Set<String> keys = data.keySet();
                    // This key=value text is used only in the success log at the end.
                    for (String key : keys) {
                        sb.append(key + "=" + data.get(key) + "\n");
                    }

                    if (platform == SHARE_MEDIA.QQ) {
                        String openid = data.get("openid");
                        String avatar = data.get("profile_image_url");
                        String nickname = data.get("screen_name");
                        String province = data.get("province");
                        String city = data.get("city");
                        String gender = data.get("gender");
                        int sex = 0;
                        // QQ's gender is compared with the localised text_female string. A match
                        // gives sex 1, anything else 0.
                        if (getString(R.string.text_female).equals(gender)) {
                            sex = 1;
                        }
                        // Nicknames longer than 20 characters are cut to their first 20; for
                        // example, a 25-character name keeps characters 0 to 19.
                        if (!TextUtils.isEmpty(nickname) && nickname.length() > 20) {
                            nickname = nickname.substring(0, 20);
                        }
                        userData = new SocialUserInfo(openid,
                                nickname, avatar, null, province,
                                city, sex, 3);
                    } else if (platform == SHARE_MEDIA.SINA) {
                        String uid = data.get("uid");
                        String avatar = data.get("profile_image_url");
                        String nickname = data.get("screen_name");
                        String address = data.get("location");
                        // Sina's gender field is parsed as an integer. 0 maps to sex 1, and any
                        // other number maps to 0.
                        int gender = Integer.parseInt(data.get("gender"));
                        int sex = 0;
                        if (gender == 0) {
                            sex = 1;
                        }
                        if (!TextUtils.isEmpty(nickname) && nickname.length() > 20) {
                            nickname = nickname.substring(0, 20);
                        }
                        // Sina's location fills the address slot and province and city stay null,
                        // the reverse of the QQ and WeChat branches.
                        userData = new SocialUserInfo(uid, nickname,
                                avatar, address, null, null, sex, 4);
                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        String openid = data.get("openid");
                        String avatar = data.get("headimgurl");
                        String nickname = data.get("nickname");
                        String province = data.get("province");
                        String city = data.get("city");
                        // WeChat's numeric sex field maps the same way as Sina's: 0 becomes 1,
                        // anything else 0.
                        int sex = Integer.parseInt(data.get("sex")) == 0 ? 1 : 0;
                        if (!TextUtils.isEmpty(nickname) && nickname.length() > 20) {
                            nickname = nickname.substring(0, 20);
                        }
                        userData = new SocialUserInfo(openid,
                                nickname, avatar, null, province,
                                city, sex, 5);
                    }
                    // If no platform branch matched, userData is still null and loginBySocialInfo
                    // only logs.
                    loginBySocialInfo(userData);
                    Logger.info("getPlatformInfo Success:\n" + sb.toString());
                }
            }
        });
    }
}
