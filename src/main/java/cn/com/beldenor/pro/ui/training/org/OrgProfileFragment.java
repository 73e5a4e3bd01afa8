/*
 * Shows one user's name, phone and profile text for the id stored under "org_id". The data is
 * fetched once from initViews, and tapping the phone number starts a call when one is present. The
 * reply is kept in userInfo so the click handler can read the number after loading.
 */
package cn.com.beldenor.pro.ui.training.org;

import io.reactivex.Observable;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.OthersUserInfo;
import cn.com.beldenor.pro.net.api.ApiClient;
import cn.com.beldenor.pro.net.api.ApiResponse;
import cn.com.beldenor.pro.net.api.ApiSubscriber;
import cn.com.beldenor.pro.ui.fragment.BaseFragment;
import cn.com.beldenor.pro.util.CommonUtils;

public class OrgProfileFragment extends BaseFragment {

    private static final String TAG = "OrgProfileFragment";

    @BindView(R.id.text_name)
    TextView mTextName;

    @BindView(R.id.text_phone)
    TextView mTextPhone;

    @BindView(R.id.text_profile)
    TextView mTextProfile;

    // 机构用户信息
    private OthersUserInfo userInfo;

    /**
     * initViews reads the id back only from "org_id", so any other bundle must use that key.
     */
    public static OrgProfileFragment newInstance(long id) {
        Bundle arg = new Bundle();
        arg.putLong("org_id", id);
        OrgProfileFragment fragment = new OrgProfileFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_org_profile;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void afterViewInflated() {

    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this, getRootView());

        long orgId = getArguments().getLong("org_id");
        loadUser(orgId);
    }

    private void showProfile(OthersUserInfo data) {
        userInfo = data;

        mTextName.setText(data.getNickName());
        // Falls back to a placeholder string when the mobile number is null or empty;
        // TextUtils.isEmpty treats both the same way.
        mTextPhone.setText(!TextUtils.isEmpty(data.getMobile()) ? data.getMobile() :
                getString(R.string.text_empty_phone));
        mTextProfile.setText("简介: " + data.getDetail());
    }

    @OnClick(R.id.text_phone)
    void onCallPhoneClick() {
        // Before the reply arrives, or when there is no number, a tap does nothing. userInfo is
        // set only in showProfile.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getMobile())) {
            CommonUtils.callPhone(getActivity(), userInfo.getMobile());
        }
    }

    /**
     * Public, so a caller can load another id into the same views. An id of 0, which getLong
     * returns when the key is missing, skips the request entirely.
     */
    public void loadUser(long id) {
        if (id == 0) return;
        Observable<ApiResponse<OthersUserInfo>> observable = ApiClient.getInstance().getUserInfo(id);
        observable.compose(getSchedulerTransformer())
                .subscribe(new ApiSubscriber<OthersUserInfo>(getContext()) {
                    @Override
                    protected void onSuccess(OthersUserInfo data) {
                        showProfile(data);
                    }
                });
    }
}
