/*
 * Lets the user pick or type a payment amount for an order passed in the launching Intent, pick a
 * payment channel, and then start a Pingpp payment from the charge the server returns. init
 * injects the views, reads the OrderInfo extra into the shared orderInfo field and fills the
 * amount grid. A grid tap, or a typed amount that passes validation, opens the channel dialog. The
 * dialog's buttons write the channel and the scaled amount into orderInfo and submit it through
 * ApiClient with requestCallback. A String result is handed to Pingpp.createPayment, and the
 * outcome comes back through onActivityResult, which shows a tip for every result except cancel.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.PayAmountAdapter;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.data.OrderInfo;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.pingplusplus.android.Pingpp;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;

/**
 * Serves as the click listener for its own buttons and as the object that requestCallback passes
 * request results to.
 */
public class PayActivity extends BaseActivity {
    private static final String TAG = "PayActivity";

    /**
     * Intent extra key that start writes the order under and loadOrderInfo reads it from, so both
     * sides must use this one constant.
     */
    private static final String KEY_ORDER_INFO = "order_info";

    /**
     * Preset amounts shown in the grid, before the scaling by 100 in setPaymentChannel. Typed
     * amounts skip this list and are checked by validateAmount instead.
     */
    private static final Integer[] AMOUNTS = {1,2,5,10,50,100};

    @ResourceId(value = R.id.btn_back)
    private ImageButton backButton;

    @ResourceId(value = R.id.goods_image)
    private ImageView  goodsImage;

    @ResourceId(value = R.id.goods_title)
    private TextView goodsTitle;

    @ResourceId(value = R.id.gridView)
    private GridView amountGrid;


    @ResourceId(value = R.id.edit_amount)
    private EditText amountInput;


    @ResourceId(value = R.id.btn_reward)
    private TextView rewardButton;


    /**
     * Kept as a field so the item click listener can bounds-check the position and read the chosen
     * amount back from it.
     */
    private BaseAdapter amountAdapter;


    private DelegatingResultHandler requestCallback;

    /**
     * Stays null when the Intent carries no order, and then setPaymentChannel submits nothing. The
     * channel dialog changes this same object, so a later payment reuses it with the newest
     * channel and amount.
     */
    private OrderInfo orderInfo;

    /**
     * The order goes in as a Parcelable extra, because loadOrderInfo reads it back with
     * getParcelable.
     */
    public static void start(Context context, OrderInfo orderInfo) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(KEY_ORDER_INFO, orderInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        // Must run first, because every @ResourceId field stays null until injection and the
        // listener setup below uses them.
        ViewInjector.inject(this,this);

        backButton.setOnClickListener(this);
        rewardButton.setOnClickListener(this);

        // Created before anything can submit an order, since submitOrder hands this handler to
        // ApiClient.
        requestCallback = new DelegatingResultHandler(this);

        loadOrderInfo();
        setupAmountGrid(Arrays.asList(AMOUNTS));
    }

    private void loadOrderInfo(){
        // getExtras returns null when the Intent has no extras. A missing order leaves the image
        // and title unset.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            orderInfo =  args.getParcelable(KEY_ORDER_INFO);
            if (orderInfo != null ){

                // The suffix is derived from the 70dp target size converted to pixels and appended
                // to the image URL. default_category_pic is passed as the placeholder resource.
                String suffix = CommonUtils.getImageViewSuffix(ScreenUtils.dp2px(70.0F));
                ImageLoader2.display(this, orderInfo.getImage()+suffix,R.drawable.default_category_pic,goodsImage);
                goodsTitle.setText(orderInfo.getTitle());
            }
        }
    }

    private void setupAmountGrid(List<Integer> list) {
        amountAdapter = new PayAmountAdapter(this, list);
        amountGrid.setAdapter(amountAdapter);
        amountGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks the position against the adapter count before the unchecked cast on the
                // next line.
                if (position < amountAdapter.getCount()) {
                    // The cast requires PayAmountAdapter to return the Integer elements of the
                    // list given to setupAmountGrid.
                    final int amount = (Integer)amountAdapter.getItem(position);
                    showChannelDialog(amount);
                }
            }
        });
    }

    /**
     * A null order is ignored. The reply reaches the onRequest handlers below through
     * requestCallback.
     */
    private void submitOrder(OrderInfo orderInfo) {
        if (orderInfo != null ){
            ApiClient.getInstance(this).submitOrder(orderInfo,requestCallback);
        }
    }

    @Override
    public void onRequestSuccess(int requestId, int statusCode, Header[] headers, RequestResult data) {
        // Only id 64 is acted on, and every other id is ignored.
        switch (requestId) {
            case 64: {
                // Only a String result is used, as the charge payload for Pingpp. Any other result
                // type starts no payment and shows no message.
                if (data.getResult() instanceof String) {
                    String chargeString = (String) data.getResult();
                    // The payment outcome comes back in onActivityResult under
                    // Pingpp.REQUEST_CODE_PAYMENT.
                    Pingpp.createPayment(this, chargeString);
                }
            } break;


            default: {

            } break;
        }
    }

    @Override
    public void onRequestFailure(int requestId, int statusCode, Header[] headers, RequestResult data, Throwable throwable) {
        switch (requestId) {
            case 64: {
                // Failures for id 64 are only logged, so the user sees nothing.
                Logger.debug(TAG,"onRequestFailure:"+throwable.toString());
            } break;
            default: {

            } break;
        }
    }

    /**
     * The local variable is the same reference as the field, so the channel and amount are written
     * onto the stored order. The amount is multiplied by 100: choosing 5 submits 500, and a typed
     * 256 submits 25600.
     */
    private void setPaymentChannel(int channel,int amount){
        OrderInfo orderInfo = this.orderInfo;
        if (orderInfo != null ){
            orderInfo.setChannel(channel);
            orderInfo.setAmount(amount*100);
            submitOrder(orderInfo);
        }
    }

    /**
     * The AlertDialog is created empty and shown first, then its window content is replaced by the
     * inflated layout. That is why the buttons are looked up on convertView and not on the dialog.
     */
    private void showChannelDialog(final int amount){
        // It is inflated with a null parent, so the root element's layout params are not applied.
        View convertView =  LayoutInflater.from(this).inflate(R.layout.dialog_pay_channel,null);
        final Dialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(convertView);


        // Every listener below captures the final amount that was fixed when this dialog opened.
        ImageButton closeButton = (ImageButton) convertView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView alipayButton = (TextView) convertView.findViewById(R.id.btn_alipay);
        alipayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 = Alipay channel
                setPaymentChannel(1,amount);
                dialog.dismiss();
            }
        });

        TextView weChatButton = (TextView) convertView.findViewById(R.id.btn_wechat_pay);
        weChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 5 = WeChat Pay channel
                setPaymentChannel(5,amount);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Pingpp payment results are handled here, and other request codes just go to super.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // A result code other than RESULT_OK shows no message.
            if (resultCode == Activity.RESULT_OK) {
                // This needs a non-null data Intent with extras whenever the result code is
                // RESULT_OK.
                String result = data.getExtras().getString("pay_result");
                /**
                 * 处理返回值
                 * "success" - 支付成功
                 * "fail"    - 支付失败
                 * "cancel"  - 取消支付
                 * "invalid" - 支付插件未安装（一般是微信客户端未安装的情况）
                 */
                if ("cancel".equals(result)){
                    return;
                }
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                if ("success".equals(result)){
                    //支付成功
                    showTip(getString(R.string.toast_pay_success));
                }
                else if ("fail".equals(result)){
                    //支付失败
                    showTip(getString(R.string.toast_pay_error));
                }
                else if ("invalid".equals(result)){
                    showTip(getString(R.string.toast_install_weixin));
                }

            }
        }
    }

   /**
    * Shows a modal alert with the title and message. The confirm button has a null listener, so
    * pressing it only dismisses the alert.
    */
   public void showTip(String message){
       android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
       builder.setMessage(message);
       builder.setTitle(R.string.title_tips);
       builder.setPositiveButton(R.string.btn_confirm,null);
       builder.create().show();
   }

    @Override
    protected void onResume() {
        super.onResume();
        // These pair with the onPause calls, using TAG as the page name for Umeng page and session
        // tracking.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the activity being destroyed before init assigned the handler.
        if ( requestCallback != null) {
            requestCallback.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reward: {
                // The parse below runs only after validateAmount has accepted the same trimmed
                // text, so the amount is between 1 and 256.
                if (validateAmount()) {

                    String userInput = amountInput.getText().toString().trim();
                    showChannelDialog(Integer.parseInt(userInput));
                }
            } break;
            case R.id.btn_back: {
                finish();
            } break;
            default: {

            } break;
        }

    }

    /**
     * Checks for empty text first and then for the range 1 to 256. Each failure shows its own
     * toast and returns false. For example, 0 and 300 both show the range toast, while 100 passes.
     */
    private boolean validateAmount() {
        boolean valid = false;
        String userInput = amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(userInput)) {
            showToast(R.string.toast_amount_is_empty);
        } else if (Integer.parseInt(userInput) < 1 || Integer.parseInt(userInput) > 256) {
            showToast(R.string.toast_amount_range_error);
        } else {
            valid = true;
        }
        return valid;
    }
}
