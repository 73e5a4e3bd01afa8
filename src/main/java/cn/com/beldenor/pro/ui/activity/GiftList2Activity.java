/*
 * Lists gifts fetched from the server and takes payment for the one the user picks. start packs an
 * OrderInfo into the launch intent, and initViews reads it back and, only when extras exist, loads
 * the list. Picking a gift opens a pay-channel dialog, writes the chosen channel and amount into
 * the stored OrderInfo, and posts it to create a charge whose JSON goes to Pingpp. The payment
 * outcome returns through onActivityResult, where success shows a toast and closes the screen.
 */
package cn.com.beldenor.pro.ui.activity;

import io.reactivex.Observable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.GiftListAdapter2;
import cn.com.beldenor.pro.data.GiftItem;
import cn.com.beldenor.pro.data.OrderInfo;
import cn.com.beldenor.pro.net.RequestBodyUtils;
import cn.com.beldenor.pro.net.api.ApiClient;
import cn.com.beldenor.pro.net.api.ApiResponse;
import cn.com.beldenor.pro.net.api.ApiSubscriber;
import cn.com.beldenor.pro.util.UiHelper;
import cn.com.beldenor.pro.ui.activity.base.BaseTitleActivity;

import com.pingplusplus.android.Pingpp;

import java.util.List;

public class GiftList2Activity extends BaseTitleActivity implements GiftListAdapter2.OnGiftGiveWithItemListener {

    private static final String TAG = "GiftList2Activity";
    private static final String EXTRA_ORDER_INFO = "order_info";

    /**
     * Read from the launch extras and null until then. If it stays null, prepareOrder skips the
     * charge request.
     */
    private OrderInfo mOrderInfo;

    @BindView(R.id.listView)
    ListView mListView;

    /**
     * The OrderInfo is written as an extra under EXTRA_ORDER_INFO and read back with getParcelable
     * under the same key.
     */
    public static void start(Context context, OrderInfo orderInfo) {
        Intent intent = new Intent(context, GiftList2Activity.class);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_list_2;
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
        // The gift request starts during view setup, and its result fills mListView
        // asynchronously.
        readArguments();
    }

    /**
     * read arguments
     */
    private void readArguments() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, nothing is loaded and the list stays empty.
        if (bundle != null) {
            mOrderInfo = bundle.getParcelable(EXTRA_ORDER_INFO);
            loadGiftList();
        }
    }

    @Override
    public void onGive(int position, GiftItem item) {
        // Only the gift's price is used. The position and the item's other fields play no part in
        // the order.
        startPayment(item.getPrice());
    }

    /**
     * show gift list
     */
    private void showGiftList(List<GiftItem> list) {
        // The activity is passed as the adapter's listener, which is how onGive receives a row's
        // give action.
        GiftListAdapter2 adapter = new GiftListAdapter2(this, list, this);
        mListView.setAdapter(adapter);
    }

    /**
     * load gift list
     */
    private void loadGiftList() {
        Observable<ApiResponse<List<GiftItem>>> observable = ApiClient.getInstance().getGiftList();
        // Only onSuccess is overridden, so any other outcome is left to ApiSubscriber's own
        // handling.
        observable.compose(getSchedulerTransformer()).subscribe(new ApiSubscriber<List<GiftItem>>(this) {
            @Override
            protected void onSuccess(List<GiftItem> list) {
                showGiftList(list);
            }
        });
    }

    private void createPayment(OrderInfo orderInfo) {
        // A null order sends no request.
        if (orderInfo != null) {
            Observable<ApiResponse<com.google.gson.JsonElement>> observable = ApiClient.getInstance().createCharge(RequestBodyUtils.toJsonBody(orderInfo));
            observable.compose(getSchedulerTransformer()).subscribe(new ApiSubscriber<com.google.gson.JsonElement>(this) {
                @Override
                protected void onSuccess(com.google.gson.JsonElement result) {
                    // The charge JSON is handed to Pingpp as a string. The outcome comes back to
                    // onActivityResult under REQUEST_CODE_PAYMENT.
                    Pingpp.createPayment(GiftList2Activity.this, result.toString());
                }
            });
        }
    }

    /**
     * This writes into the single mOrderInfo, so a later pick overwrites the channel and amount of
     * an earlier one before sending. Math.round on a float returns an int, so a product such as
     * 1998.9999 still becomes 1999.
     */
    private void prepareOrder(int channel, float price) {
        if (mOrderInfo != null) {
            mOrderInfo.setChannel(channel);
            // The amount is sent in hundredths of the price, e.g. 12.5 becomes 1250. It is
            // rounded to the nearest hundredth.
            mOrderInfo.setAmount(Math.round(price * 100));
            createPayment(mOrderInfo);
        }
    }

    private void startPayment(float price) {
        // The lambda captures price, so the channel chosen in the dialog reaches prepareOrder
        // together with the picked gift's price.
        UiHelper.showPayChannelDialog(this, true,
                channel -> prepareOrder(channel, price));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a result other than RESULT_OK, are ignored.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            // A cancel shows nothing. Success shows a toast and finishes, fail and invalid each
            // show their own message, and any other value stays silent.
            if(!"cancel".equals(result)) {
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
