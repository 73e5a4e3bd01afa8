/*
 * Loads another user's profile by the "user_id" argument and shows it as a list of titled rows.
 * initViews injects the list, creates a DelegatingResultHandler and sends the request. On success,
 * buildInfoItems turns the profile into rows for a new UserInfoAdapter, and a BaseResponse result
 * is shown as a message instead. The handler is cancelled in onDestroy.
 */
package cn.com.beldenor.pro.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.text.TextUtils;
import android.widget.ListView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.UserInfoAdapter;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.data.OthersUserInfo;
import cn.com.beldenor.pro.data.UserInfoItem;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;

import java.util.ArrayList;
import java.util.List;

public class SpaceInfoFragment extends BaseSpaceFragment {

    private static final String TAG = "SpaceInfoFragment";

    /**
     * Placed between province and area in the area row.
     */
    private static final String SEPARATOR = "-";

    @ResourceId(R.id.listview)
    private ListView infoList;

    private DelegatingResultHandler responseHandler;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_space_info;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initViews() {
        ViewInjector.inject(getRootView(), this);

        responseHandler = new DelegatingResultHandler(this);

        long userId = getArguments().getLong("user_id");
        loadUserInfo(userId);
    }

    private void loadUserInfo(long userId) {
        // No request is sent for user id 0, the value a missing argument reads as, so the list
        // stays without an adapter.
        if (userId != 0) {
            ApiClient.getInstance(getActivity()).fetchOthersUser(userId, responseHandler);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
        switch (requestCode) {
            case 43:
                if (result.getResult() instanceof OthersUserInfo) {
                    OthersUserInfo info = (OthersUserInfo) result.getResult();

                    // A fresh adapter is set on every successful response, replacing any earlier
                    // rows.
                    UserInfoAdapter adapter = new UserInfoAdapter(getActivity(), buildInfoItems(info));
                    infoList.setAdapter(adapter);

                } else if (result.getResult() instanceof BaseResponse) {
                    showResponseMessage((BaseResponse)result.getResult());
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable error) {
        switch (requestCode) {
            case 43:
                // Failures for this request are only logged.
                Logger.debug(error.toString());
                break;
        }
    }

    @Override
    public void loadMore() {

    }

    /**
     * Always returns ten rows in a fixed order, portrait first and detail last, each pairing a
     * title string resource with one profile value, even when that value is empty.
     */
    private List<UserInfoItem> buildInfoItems(OthersUserInfo info) {
        List<UserInfoItem> items = new ArrayList<>();
        items.add(new UserInfoItem(R.string.title_portrait, info.getUserImageUrl()));
        items.add(new UserInfoItem(R.string.title_nickname, info.getNickName()));
        items.add(new UserInfoItem(R.string.title_name, info.getRealName()));
        items.add(new UserInfoItem(R.string.title_email, info.getEmail()));
        items.add(new UserInfoItem(R.string.title_skill, info.getSkill()));

        // Joins province and area with SEPARATOR only when both are non-empty: province "P" and
        // area "A" give "P-A", only area "A" gives "A", and neither gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(info.getProvince())) {
            builder.append(info.getProvince());
        }
        if (!TextUtils.isEmpty(info.getArea())) {
            if (!TextUtils.isEmpty(info.getProvince())) {
                builder.append(SEPARATOR);
            }
            builder.append(info.getArea());
        }
        items.add(new UserInfoItem(R.string.title_area, builder.toString()));

        items.add(new UserInfoItem(R.string.title_work_unit, info.getWorkUnit()));
        items.add(new UserInfoItem(R.string.title_school, info.getSchool()));
        items.add(new UserInfoItem(R.string.title_post_title, info.getPostTitle()));
        items.add(new UserInfoItem(R.string.title_detail, info.getDetail()));
        return items;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews ran.
        if (responseHandler != null) {
            responseHandler.cancel();
        }
    }
}
