/*
 * Lets a signed-in user create a personal live session and, once its start time has passed, begin
 * streaming from it. Three entry points build a PersonalLiveInfo with times in seconds: the
 * quick-start button, and the priced and invite-code dialogs, which use the times chosen in the
 * pickers. All three go through createLive, which sends the request with presenter as the result
 * handler. Responses come back in onRequestSuccess: a PersonalLiveInfo result either leads to
 * startExistingLive or sends the user to the created-live list, and a String result becomes
 * liveUrl and starts streaming once camera and audio permissions are held, directly or later from
 * onRequestPermissionsResult. beginTime, endTime, createdLiveInfo and liveUrl are the state these
 * steps share.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.data.PersonalLiveInfo;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.PermissionHelper;
import cn.com.beldenor.pro.util.StreamingLauncher;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.umeng.analytics.MobclickAgent;

public class LiveCreateActivity extends BaseActivity {
    private static final String TAG = "LiveCreateActivity";

    /**
     * Picker target codes passed to showTimePicker and checked in its callback to decide whether
     * the chosen moment replaces beginTime or endTime.
     */
    private static final int TYPE_START_TIME = 0;
    private static final int TYPE_END_TIME = 1;
    /**
     * Scheduled start and end in epoch milliseconds, set in init and changed by the picker
     * callback; the dialogs divide them by 1000 before sending, and onRequestSuccess compares
     * beginTime with the current clock.
     */
    private long beginTime;
    private long endTime;

    /**
     * Built with this activity, whose onRequestSuccess and onRequestFailure receive the results;
     * it is passed to every ApiClient call here and released in onDestroy.
     */
    private DelegatingResultHandler presenter;

    @BindView(R.id.btn_close)
    ImageButton mBtnClose;
    @BindView(R.id.edit_title)
    EditText mEditTitle;
    @BindView(R.id.btn_advanced_options)
    TextView mBtnAdvancedOptions;
    @BindView(R.id.btn_start_live)
    TextView mBtnStartLive;
    @BindView(R.id.btn_pay_live)
    TextView mBtnPayLive;
    @BindView(R.id.btn_invite_live)
    TextView mBtnInviteLive;
    @BindView(R.id.text_time_start)
    TextView mTextTimeStart;
    @BindView(R.id.text_time_end)
    TextView mTextTimeEnd;
    @BindView(R.id.btn_created_list)
    TextView mBtnCreatedList;
    @BindView(R.id.layout_normal)
    View mLayoutNormal;
    @BindView(R.id.layout_advanced_options)
    View mLayoutAdvancedOptions;

    // 是否显示高级选项
    private boolean advancedOptionsShown;
    // 推流参数
    private String liveUrl;
    // 创建的直播信息
    private PersonalLiveInfo createdLiveInfo;

    /**
     * Opens this screen with no extras; all of its state is set up in init.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LiveCreateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_create;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * Binds the views, makes this activity the click listener for every button and time label so
     * that onClick can dispatch by view id, and seeds the default times. ButterKnife.bind must run
     * first because the listener calls below use the bound fields.
     */
    @Override
    protected void init() {
        ButterKnife.bind(this);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mBtnClose.setOnClickListener(this);
        mBtnAdvancedOptions.setOnClickListener(this);
        mBtnStartLive.setOnClickListener(this);
        mBtnPayLive.setOnClickListener(this);
        mBtnInviteLive.setOnClickListener(this);
        mTextTimeStart.setOnClickListener(this);
        mTextTimeEnd.setOnClickListener(this);
        mBtnCreatedList.setOnClickListener(this);

        // Assigned before any request can be sent, since createLive and startExistingLive hand it
        // to ApiClient.
        presenter = new DelegatingResultHandler(this);
        // 开始时间默认为当前，持续时间默认2小时
        beginTime = System.currentTimeMillis();
        // 2 * 3600 * 1000L is 7,200,000 ms, so a start at 10:00 gives an end at 12:00.
        endTime = beginTime + 2 * 3600 * 1000L;
        mTextTimeStart.setText(CommonUtils.formatDateChinese(beginTime));
        mTextTimeEnd.setText(CommonUtils.formatDateChinese(endTime));
    }

    /**
     * 设置为普通布局
     */
    private void showNormalLayout() {
        // The flag tracks which panel is visible so that onBackPressed can return from the
        // advanced panel instead of closing the screen.
        advancedOptionsShown = false;
        mLayoutNormal.setVisibility(View.VISIBLE);
        mLayoutAdvancedOptions.setVisibility(View.GONE);
    }

    /**
     * 设置为高级选项布局
     */
    private void showAdvancedLayout() {
        advancedOptionsShown = true;
        mLayoutNormal.setVisibility(View.GONE);
        mLayoutAdvancedOptions.setVisibility(View.VISIBLE);
    }

    /**
     * Opens a date-and-time wheel limited to the span from now to two days ahead (2 * 24 * 3600 *
     * 1000L = 172,800,000 ms), starting at currentTime. type chooses which field the callback
     * writes; the callback runs only when a date is set. Nothing here keeps the end after the
     * start, and createLive checks that order when the session is submitted.
     */
    private void showTimePicker(final int type, long currentTime) {
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + 2 * 24 * 3600 * 1000L)
                .setCurrentMillseconds(currentTime)
                .setThemeColor(getResources().getColor(R.color.purple_5e58a5))
                .setType(com.jzxiang.pickerview.data.Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.black_ff444444))
                .setWheelItemTextSize(14)
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
                        // The field and its label are updated together, so the text on screen
                        // matches the value the dialogs will send.
                        if (type == TYPE_START_TIME) {
                            beginTime = millSeconds;
                            mTextTimeStart.setText(CommonUtils.formatDateChinese(millSeconds));
                        } else if (type == TYPE_END_TIME) {
                            endTime = millSeconds;
                            mTextTimeEnd.setText(CommonUtils.formatDateChinese(millSeconds));
                        }
                    }
                })
                .build();
        mDialogAll.show(getSupportFragmentManager(), "all");
    }

    /**
     * 弹出定价开课对话框
     */
    private void showPayLiveDialog() {
        // Inflated with a null parent because createDialog installs it as the dialog window's
        // content.
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_pay_live, null);
        final Dialog dialog = createDialog(layout);
        final EditText editValue = (EditText) layout.findViewById(R.id.edit_value);
        TextView btnCancel = (TextView) layout.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView btnConfirm = (TextView) layout.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is checked before the price; on either failure a toast is shown and
                // the dialog stays open so the user can correct the entry.
                if (validateTitle() && validatePrice(editValue)) {
                    String title = mEditTitle.getText().toString().trim();
                    // validatePrice has already rejected empty text and values outside (0,
                    // 100000].
                    float price = Float.parseFloat(editValue.getText().toString().trim());
                    // Times are sent in seconds, e.g. 90,000 ms becomes 90; the constant 3 and the
                    // price fill the remaining constructor arguments.
                    PersonalLiveInfo liveInfo = new PersonalLiveInfo(title, beginTime / 1000L, endTime / 1000L,
                            3, price);
                    createLive(getUserToken(), liveInfo);
                    // Dismissed right after the request is sent, without waiting for the response.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 弹出邀请码开课对话框
     */
    private void showInviteLiveDialog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_invite_live, null);
        final Dialog dialog = createDialog(layout);
        final EditText editValue = (EditText) layout.findViewById(R.id.edit_value);
        TextView btnCancel = (TextView) layout.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView btnConfirm = (TextView) layout.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the priced dialog, with the constant 2 and the invite code as the
                // last arguments.
                if (validateTitle() && validateInviteCode(editValue)) {
                    String title = mEditTitle.getText().toString().trim();
                    // Before this parse, validateInviteCode has checked only that the field is
                    // non-empty and six characters long; "123456" parses to 123456.
                    int inviteCode = Integer.parseInt(editValue.getText().toString().trim());
                    PersonalLiveInfo liveInfo = new PersonalLiveInfo(title, beginTime / 1000L, endTime / 1000L,
                            2, inviteCode);
                    createLive(getUserToken(), liveInfo);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 创建对话框
     */
    private Dialog createDialog(View view) {
        // The dialog is shown before setContentView so its window exists; the inflated view then
        // replaces the AlertDialog's default content.
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        // Clearing these window flags lets the EditText in the custom view take focus and receive
        // the soft keyboard, and the next line asks for the keyboard to appear when the dialog
        // opens.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    /**
     * 创建直播间
     */
    private void createLive(String userToken, PersonalLiveInfo liveInfo) {
        // Without a token nothing is sent and only a log line is written; the user sees no
        // message.
        if (!TextUtils.isEmpty(userToken)) {
            // The end must be strictly after the start in seconds: equal values, e.g. both 90,
            // show the time-error toast and send nothing.
            if (liveInfo.getEndTime() > liveInfo.getBeginTime()) {
                ApiClient.getInstance(this).createPersonalLive(userToken, liveInfo, presenter);
            } else {
                showToast(R.string.toast_live_time_error);
            }
        } else {
            Logger.info(TAG, "User not login!");
        }
    }

    /**
     * 启动已有的直播间
     */
    private void startExistingLive(String userToken, long liveId) {
        // Asks the server to start the live session with this id; the response is handled in
        // onRequestSuccess.
        if (!TextUtils.isEmpty(userToken)) {
            ApiClient.getInstance(this).startPersonalLive(userToken, liveId, presenter);
        } else {
            Logger.info(TAG, "User not login!");
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
        switch (requestCode) {
            case 70:
                // The String result is kept as liveUrl with a "JSON:" prefix. It is stored before
                // the permission check so that onRequestPermissionsResult can still launch with it
                // if permission is granted later.
                if (result.getResult() instanceof String) {
                    liveUrl = "JSON:" + ((String) result.getResult());
                    // Request code 2 is the value onRequestPermissionsResult checks for, so both
                    // paths end in the same launch-and-finish step.
                    if (PermissionHelper.checkPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest
                                    .permission.RECORD_AUDIO}, 2)) {
                        // createdLiveInfo is set in the PersonalLiveInfo branch before
                        // startExistingLive, and it supplies the id and mode for the launch.
                        if (createdLiveInfo != null) {
                            StreamingLauncher.startStreamingWithId(this, liveUrl, createdLiveInfo.getId(), createdLiveInfo
                                    .getLiveMode());
                            finish();
                        }
                    }
                }
                break;
            case 75:
                // 创建直播间成功，获得直播间信息
                if (result.getResult() instanceof PersonalLiveInfo) {
                    PersonalLiveInfo liveInfo = (PersonalLiveInfo) result.getResult();
                    // beginTime here is the field set in init or by the picker; the quick-start
                    // button builds its own local times and leaves this field untouched.
                    if (System.currentTimeMillis() > beginTime) {
                        createdLiveInfo = liveInfo;
                        startExistingLive(getUserToken(), liveInfo.getId());
                    } else {
                        showToast(R.string.toast_live_start_tips);
                        CreatedLiveListActivity.start(this);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable
            error) {
        switch (requestCode) {
            case 70:
            case 75:
                // Failures for both request codes are only logged; no toast appears and the screen
                // stays as it was.
                Logger.debug(error.toString());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page and session analytics calls are paired with those in onPause.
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
        // Guards against presenter never having been assigned.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the advanced options panel; only a second press from the normal layout
        // closes the screen.
        if (advancedOptionsShown) {
            showNormalLayout();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 验证邀请码
     */
    private boolean validateInviteCode(final EditText editInviteCode) {
        // Returns true only for a non-empty entry of exactly six characters, with a toast for each
        // kind of failure.
        boolean validated = false;
        String inviteCode = editInviteCode.getText().toString().trim();
        if (TextUtils.isEmpty(inviteCode)) {
            showToast(R.string.toast_invite_code_is_empty);
        } else {
            Editable editable = ((EditText)editInviteCode).getEditableText();
            // The length is read from the untrimmed text, so " 12345" counts as six characters and
            // passes.
            int length = editable.length();
            // 邀请码长度为6
            if (length != 6) {
                showToast(R.string.toast_invite_code_length_error);
            } else {
                validated = true;
            }
        }
        return validated;
    }

    /**
     * 验证价格
     */
    private boolean validatePrice(final EditText editPrice) {
        // Accepts prices greater than 0 and at most 100000.
        boolean validated = false;
        String price = editPrice.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            showToast(R.string.toast_price_is_empty);
        } else {
            float value;
            try {
                // Unparseable text such as "abc" becomes 0, so it fails the range check below with
                // the same toast as an out-of-range value.
                value = Float.parseFloat(price);
            } catch (NumberFormatException e) {
                value = 0;
            }
            // Example: "0" and "100001" are rejected, while "0.5" and "100000" pass.
            if (value <= 0 || value > 100000) {
                showToast(R.string.toast_price_length_error);
            } else {
                validated = true;
            }
        }
        return validated;
    }

    /**
     * 验证标题
     */
    private boolean validateTitle() {
        // Requires a non-blank title whose untrimmed length is at most 50 characters; a
        // 51-character title shows the length toast.
        boolean validated = false;
        String liveTitle = mEditTitle.getText().toString().trim();
        if (TextUtils.isEmpty(liveTitle)) {
            showToast(R.string.toast_live_title_is_empty);
        } else {
            Editable editable = mEditTitle.getEditableText();
            int length = editable.length();
            // 标题长度不超过50
            if (length > 50 || length < 1) {
                showToast(R.string.toast_live_title_length_error);
            } else {
                validated = true;
            }
        }
        return validated;
    }

    /**
     * Single dispatcher for every listener registered in init, switching on the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_advanced_options:
                showAdvancedLayout();
                break;
            // Quick start needs only a title. It starts now, lasts 24 hours (86,400,000 ms),
            // ignores the picker times, and uses the four-argument constructor with the constant
            // 1.
            case R.id.btn_start_live:
                if (validateTitle()) {
                    String title = mEditTitle.getText().toString().trim();
                    long beginTime = System.currentTimeMillis();
                    long endTime = beginTime + 24 * 3600 * 1000L;
                    PersonalLiveInfo liveInfo = new PersonalLiveInfo(title, beginTime / 1000L, endTime / 1000L,
                            1);
                    createLive(getUserToken(), liveInfo);
                }
                break;
            case R.id.text_time_start:
                // The picker opens at the current value of the field it will replace.
                showTimePicker(TYPE_START_TIME, beginTime);
                break;
            case R.id.text_time_end:
                showTimePicker(TYPE_END_TIME, endTime);
                break;
            case R.id.btn_created_list:
                CreatedLiveListActivity.start(this);
                break;
            case R.id.btn_pay_live:
                showPayLiveDialog();
                break;
            case R.id.btn_invite_live:
                showInviteLiveDialog();
                break;
        }
    }

    /**
     * Handles the result for request code 2, the code passed to checkPermissions in
     * onRequestSuccess.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every requested permission must be granted. An empty array, as on a cancelled request,
        // counts as denied.
        if (requestCode == 2) {
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                granted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            Logger.info(TAG, "onRequestPermissionsResult granted="+granted);
            if (granted) {
                // Launches with the liveUrl stored before the permission request and then closes
                // this screen; on denial the user stays here and sees an error toast.
                if (createdLiveInfo != null) {
                    StreamingLauncher.startStreamingWithId(this, liveUrl, createdLiveInfo.getId(),
                            createdLiveInfo.getLiveMode());
                    finish();
                }
            } else {
                showToast(R.string.toast_camera_open_error);
            }
        }
    }

}
