/*
 * Shows the gifts for one vote category and lets a logged-in user give one through a payment. The
 * caller supplies event, vote-category and vote-item ids as extras, which buildArguments packs,
 * and initViews reads them and loads that category's gifts. A give checks login, asks the server
 * whether the vote is closed, opens a pay-channel dialog, then submits the gift. If the server
 * returns credentials, a Pingpp payment starts, and its result comes back through
 * onActivityResult.
 */
package cn.com.beldenor.pro.ui.activity;

import io.reactivex.Observable;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.GiftListAdapter;
import cn.com.beldenor.pro.data.GiftItem;
import cn.com.beldenor.pro.data.GiveGiftParams;
import cn.com.beldenor.pro.data.Result2;
import cn.com.beldenor.pro.data.Result4;
import cn.com.beldenor.pro.net.RequestBodyUtils;
import cn.com.beldenor.pro.net.api.ApiClient;
import cn.com.beldenor.pro.net.api.ApiResponse;
import cn.com.beldenor.pro.net.api.ApiSubscriber;
import cn.com.beldenor.pro.util.UiHelper;
import cn.com.beldenor.pro.ui.activity.base.BaseTitleActivity;

import com.pingplusplus.android.Pingpp;

import java.util.List;

public class GiftListActivity extends BaseTitleActivity implements GiftListAdapter.OnGiftGiveListener {

    private static final String TAG = "GiftListActivity";

    private static final String EXTRA_EVENT_ID = "event_id";
    private static final String EXTRA_VOTE_CATE_ID = "vote_cate_id";
    private static final String EXTRA_VOTE_ITEM_ID = "vote_item_id";

    /**
     * All three ids stay 0 when extras are missing, and Bundle.getLong also gives 0 for an absent
     * key.
     */
    long mEventId;
    long mVoteCateId;
    long mVoteItemId;

    /**
     * The keys match those readArguments reads. The bundle works only if the caller sets it as the
     * launch intent's extras.
     */
    public static Bundle buildArguments(long eventId, long voteCateId, long voteItemId) {
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_EVENT_ID, eventId);
        bundle.putLong(EXTRA_VOTE_CATE_ID, voteCateId);
        bundle.putLong(EXTRA_VOTE_ITEM_ID, voteItemId);
        return bundle;
    }

    @BindView(R.id.listView)
    ListView mListView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_list;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_gift_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        readArguments();
    }
    /**
     * read arguments
     */
    private void readArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mEventId = bundle.getLong(EXTRA_EVENT_ID);
            mVoteCateId = bundle.getLong(EXTRA_VOTE_CATE_ID);
            mVoteItemId = bundle.getLong(EXTRA_VOTE_ITEM_ID);
            // Gifts are fetched per vote category, so this relies on mVoteCateId being set just
            // above.
            loadGiftList(mVoteCateId);
        }
    }

    @Override
    public void onGive(int position, long giftId) {
        // A user who is not logged in is sent to LoginActivity and this give ends. The gift id is
        // not kept for after login.
        if (!checkLogin()) {
            return;
        }
        // The gift id is carried through the closed-vote check and the channel dialog into
        // submitGift.
        checkVoteAndGive(mVoteCateId, giftId);
    }

    /**
     * check is logined
     * @return boolean
     */
    private boolean checkLogin() {
        BeldeNorApp app = BeldeNorApp.getInstance();
        if (!app.isLoggedIn()) {
            startActivityByClass(LoginActivity.class);
            return false;
        }
        return true;
    }

    private void giveGift(long giftId) {
        // getSavedUserId is read inside the lambda, so its value is taken when a channel is
        // chosen, not when the dialog opens.
        UiHelper.showPayChannelDialog(this, false,
                channel -> submitGift(mEventId, mVoteCateId, mVoteItemId, giftId, getSavedUserId(), channel));
    }

    /**
     * 显示礼物列表
     */
    private void showGiftList(List<GiftItem> list) {
        // Each call builds a fresh adapter, replacing any list shown before.
        GiftListAdapter adapter = new GiftListAdapter(this, list, this);
        mListView.setAdapter(adapter);
    }

    /**
     * load gift list
     */
    private void loadGiftList(long voteCateId) {
        Observable<ApiResponse<List<GiftItem>>> observable = ApiClient.getInstance().getVoteGiftList(voteCateId);
        observable.compose(getSchedulerTransformer()).subscribe(new ApiSubscriber<List<GiftItem>>(this) {
            @Override
            protected void onSuccess(List<GiftItem> list) {
                showGiftList(list);
            }
        });
    }

    /**
     * check vote and give
     */
    private void checkVoteAndGive(long cateId, final long giftId) {
        Observable<ApiResponse<Result2>> observable = ApiClient.getInstance().checkVoteClosed(cateId);
        observable.compose(getSchedulerTransformer()).subscribe(new ApiSubscriber<Result2>(this) {
            @Override
            protected void onSuccess(Result2 result) {
                // A true result means the vote is closed. The closed toast is shown and the
                // channel dialog is never opened.
                if (result.isResult()) {
                    showToastResId(R.string.toast_vote_closed);
                }else {
                    giveGift(giftId);
                }
            }
        });
    }

    /**
     * The server's result code picks the branch. 1 carries credentials that start a Pingpp
     * payment, 2 reports the vote closed, and 3 reports a credentials failure. Any other code
     * shows nothing.
     */
    final void submitGift(long eventId, long cateId, long voteId, long giftId, long userId, int channel) {
        GiveGiftParams giveGiftParams = new GiveGiftParams(eventId, cateId, voteId, giftId, userId, channel);
        Observable<ApiResponse<Result4>> observable = ApiClient.getInstance()
            .giveGift(RequestBodyUtils.toJsonBody(giveGiftParams));
        observable.compose(getSchedulerTransformer()).subscribe(new ApiSubscriber<Result4>(this) {
            @Override
            protected void onSuccess(Result4 o) {
                if (o.getResult() == 1) {
                   Pingpp.createPayment(GiftListActivity.this, o.getCredentials().toString());
                }else if (o.getResult() == 2) {
                    showToastResId(R.string.toast_vote_closed);
                } else if (o.getResult() == 3) {
                    showToastResId(R.string.toast_get_credentials_error);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a payment result with RESULT_OK is handled. On success the toast is shown and
        // finish closes the gift list.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            // A cancel result shows nothing, and fail or invalid show their messages without
            // closing.
            if(!"cancel".equals(result)) {
                //error
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息

                if("success".equals(result)) {
                    showToastResId(R.string.toast_give_success);
                    finish();
                }else if("fail".equals(result)) {
                    showToastResId(R.string.toast_pay_error);
                }
                else if("invalid".equals(result)) {
                    showToastResId(R.string.toast_install_weixin);
                }
            }
        }
    }
}
