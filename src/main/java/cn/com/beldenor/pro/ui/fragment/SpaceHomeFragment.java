/*
 * Loads another user's profile by the "user_id" argument and shows its VIP detail text, rendered
 * from HTML, in a single text view. initViews injects the view, creates a DelegatingResultHandler
 * bound to this fragment and sends the request. Results come back through onRequestSuccess and
 * onRequestFailure, and the handler is cancelled in onDestroy.
 */
package cn.com.beldenor.pro.ui.fragment;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.TextUtils;

import android.text.Html;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.data.OthersUserInfo;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;

public class SpaceHomeFragment extends BaseSpaceFragment {

    private static final String TAG = "SpaceHomeFragment";

    @ResourceId(R.id.user_detail)
    private TextView userDetailView;

    private DelegatingResultHandler responseHandler;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_space_home;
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
        // A user id of 0, which is also what a missing argument reads as, sends no request and
        // leaves the text view as inflated.
        if (userId != 0) {
            ApiClient.getInstance(getActivity()).fetchOthersUser(userId, responseHandler);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
        switch (requestCode) {
            // Only request code 43 is handled; other codes fall through the switch untouched.
            case 43:
                if (result.getResult() instanceof OthersUserInfo) {
                    OthersUserInfo info = (OthersUserInfo) result.getResult();

                    // An empty or null VIP detail keeps the current text; otherwise the HTML
                    // string is converted to styled text.
                    if (!TextUtils.isEmpty(info.getVipDetail())) {
                        userDetailView.setText(Html.fromHtml(info.getVipDetail()));
                    }

                } else if (result.getResult() instanceof BaseResponse) {
                    // A BaseResponse result is shown as a message instead of profile data.
                    showResponseMessage((BaseResponse)result.getResult());
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable error) {
        switch (requestCode) {
            case 43:
                Logger.debug(error.toString());
                break;
        }
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews created the handler.
        if (responseHandler != null) {
            responseHandler.cancel();
        }
    }
}
