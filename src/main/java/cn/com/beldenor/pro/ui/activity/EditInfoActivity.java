/*
 * Shows the signed-in user's profile as a thirteen-row list and sends each change back for saving.
 * init fetches the detail with the user token. A successful fetch keeps the detail and builds rows
 * in ITEM_* order. Tapping a row opens a child edit or list screen, using the row index as the
 * request code. Returned values pass through applyEdit, which patches the held detail and saves
 * the whole object. A new portrait takes a longer path: action sheet, then image chooser, then
 * upload token, then thumbnail upload, then applyEdit with the upload key. Chooser state goes into
 * the instance state so that a camera or gallery result arriving after recreation can still be
 * handled.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.SettingsStore;
import cn.com.beldenor.pro.adapter.UserInfoAdapter;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.common.DeleteEvent;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.RefreshEvent;
import cn.com.beldenor.pro.data.ErrorInfo;
import cn.com.beldenor.pro.data.UserDetailInfo;
import cn.com.beldenor.pro.data.UserInfoItem;
import cn.com.beldenor.pro.upload.ImageUploader;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.Logger;

import com.baoyz.actionsheet.ActionSheet;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.media.chooser.api.ChosenImage;
import com.media.chooser.api.ImageChooserListener;
import com.media.chooser.api.ImageChooser;
import com.qiniu.android.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EditInfoActivity extends BaseActivity implements ImageUploader.UploadListener, ActionSheet.ActionSheetListener, ImageChooserListener {
    /**
     * These values serve three roles: row positions in buildItems' list, request codes for child
     * screens, and keys in applyEdit. All three must stay in the same order. ITEM_PROVINCE is the
     * row labelled as area.
     */
    public static final int ITEM_PORTRAIT = 0;
    public static final int ITEM_NICKNAME = 1;
    public static final int ITEM_NAME = 2;
    public static final int ITEM_SEX = 3;
    public static final int ITEM_PHONE = 4;
    public static final int ITEM_QQ = 5;
    public static final int ITEM_EMAIL = 6;
    public static final int ITEM_SKILL = 7;
    public static final int ITEM_PROVINCE = 8;
    public static final int ITEM_WORK_UNIT = 9;
    public static final int ITEM_SCHOOL = 10;
    public static final int ITEM_POST_TITLE = 11;
    public static final int ITEM_DETAIL = 12;

    private static final String TAG = "EditInfoActivity";
    /**
     * Joins province and area into one row value in buildItems, and splits it back apart in
     * applyEdit.
     */
    private static final String AREA_SEPARATOR = "-";

    @ResourceId(id = R.id.titlebar_btn_back)
    ImageButton backButton;
    @ResourceId(id = R.id.titlebar_title)
    TextView titleView;
    @ResourceId(id = R.id.listview)
    ListView listView;

    private UserInfoAdapter adapter;

    /**
     * A single handler serves every API call here. Its results arrive in onRequestSuccess and
     * onRequestFailure, which tell the calls apart by request code.
     */
    private DelegatingResultHandler requestListener;
    private SettingsStore userSession;
    private ImageUploader uploader;
    /**
     * A fresh value is set for each upload-token request and then reused as the base of the upload
     * key. The token and the file therefore share one name.
     */
    private String photoName;
    /**
     * Null until the first successful fetch. applyEdit does nothing while it is null.
     */
    private UserDetailInfo userDetail;

    private ImageChooser chooser;

    /**
     * chooserType and mediaPath are enough to rebuild the chooser after recreation. resultOver
     * records that an image was chosen. thumbImage is the path that gets uploaded.
     */
    private int chooserType;
    private String mediaPath;
    private boolean resultOver = false;
    private String originalImage;
    private String thumbImage;
    private String thumbsImage;

    public static void start(Context context) {
        Intent intent = new Intent(context, EditInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this, this);
        requestListener = new DelegatingResultHandler(this);
        userSession = SettingsStore.getInstance(this);
        initTitleBar();
        // With an empty token nothing is fetched, and the list stays without an adapter.
        loadUserDetail(getUserToken());
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.title_edit_info);
    }

    private void loadUserDetail(String token) {
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getInstance(this).fetchUserDetail(token, requestListener);
        }
    }

    private void saveUserDetail(String token, UserDetailInfo info) {
        if (!TextUtils.isEmpty(token) && info != null) {
            ApiClient.getInstance(this).updateUserDetail(token, info, requestListener);
        }
    }

    private void requestUploadToken(String token, int type) {
        if (!TextUtils.isEmpty(token)) {
            // The request sends this name, and uploadImage later appends ".jpg" to it, so it must
            // be set before the token response comes back.
            photoName = CommonUtils.generateUuid();
            ApiClient.getInstance(this).fetchUploadToken(token, type, photoName, requestListener);
        } else {
            Logger.debug("user token is empty!");
        }
    }

    private void uploadImage(String qnToken, String path) {
        // Kept in a field so that onDestroy can cancel an upload still in progress.
        uploader = ImageUploader.getInstance().setListener(this);
        uploader.upload(path, photoName + ".jpg", qnToken);
    }

    @Override
    public void onUploadComplete(String key, ResponseInfo response, JSONObject jsonObject) {
        // The key returned by the upload becomes the portrait value, and applyEdit then saves the
        // whole detail.
        applyEdit(ITEM_PORTRAIT, key);
    }

    @Override
    public void onUploadProgress(String key, double percent) {
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
        switch (requestCode) {
            // Fetch result. A UserDetailInfo fills the list and caches the portrait URL. A
            // BaseResponse with status 1 is treated as an invalid token: the session is cleared, a
            // refresh is posted, and the screen closes.
            case 13:
                if (result.getResult() instanceof UserDetailInfo) {
                    UserDetailInfo info = (UserDetailInfo) result.getResult();
                    userDetail = info;
                    userSession.setUserPortrait(info.getUserImageUrl());
                    setupList(buildItems(info));
                } else if (result.getResult() instanceof BaseResponse) {
                    BaseResponse response = (BaseResponse) result.getResult();
                    if (response.getStatus() == 1) {
                        userSession.clearUserInfo();
                        EventBusHelper.post(new RefreshEvent());
                        showToast(R.string.toast_token_invalid);
                        finish();
                    }
                }
                break;
            case 14:
                if (result.getResult() instanceof BaseResponse) {
                    // Save succeeded. The session copies its portrait and nickname from the
                    // current rows, not from userDetail. The portrait row shows whatever was last
                    // set into it, for example the local thumbnail path set in onImageChosen.
                    userSession.setUserPortrait(getItemValue(ITEM_PORTRAIT));
                    userSession.setUserNickname(getItemValue(ITEM_NICKNAME));
                    EventBusHelper.post(new DeleteEvent());
                    showToast(getString(R.string.toast_edit_success));
                } else if (result.getResult() instanceof ErrorInfo) {
                    ErrorInfo info = (ErrorInfo) result.getResult();
                    showToast(info.getValue());
                }
                break;
            case 22:
                // The upload token arrives as a plain String. The thumbnail, not the original
                // image, is what gets uploaded.
                String qnToken = (String) result.getResult();
                uploadImage(qnToken, thumbImage);
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable error) {
        // Failures of the fetch, save and token requests are only logged; the user sees nothing.
        switch (requestCode) {
            case 13:
            case 14:
            case 22:
                Logger.debug(error.toString());
                break;
        }
    }

    private String getItemValue(int position) {
        // Needs the adapter, so it works only after setupList. Every caller here runs after a
        // fetch has built the list.
        return adapter.getValue(position);
    }

    private void setupList(List<UserInfoItem> list) {
        // A new adapter and click listener are made on every successful fetch, replacing the old
        // ones.
        adapter = new UserInfoAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity activity = EditInfoActivity.this;
                switch (position) {
                    case ITEM_PORTRAIT:
                        ActionSheet.createBuilder(EditInfoActivity.this, getSupportFragmentManager())
                                .setCancelButtonTitle(getString(R.string.btn_cancel))
                                .setOtherButtonTitles(getString(R.string.btn_capture_picture), getString(R.string.btn_pick_picture))
                                .setCancelableOnTouchOutside(true)
                                .setListener(EditInfoActivity.this)
                                .show();
                        break;
                    case ITEM_NICKNAME:
                        // Each child gets the row index as its request code, plus the current
                        // value for prefilling. onActivityResult reads the reply under that same
                        // code.
                        CommonEditActivity.startForResult(activity, ITEM_NICKNAME, getString(R.string.title_nickname), getItemValue(ITEM_NICKNAME));
                        break;
                    case ITEM_NAME:
                        CommonEditActivity.startForResult(activity, ITEM_NAME, getString(R.string.title_name), getItemValue(ITEM_NAME));
                        break;
                    case ITEM_SEX:
                        // Sex, province and post title are chosen from lists selected by a flag.
                        // Post title passes the literal 3.
                        CommonListActivity.startForResult(activity, ITEM_SEX, getString(R.string.title_sex), CommonListActivity.FLAG_GENDER);
                        break;
                    case ITEM_PHONE:
                        // Phone cannot be edited here; applyEdit also leaves ITEM_PHONE untouched.
                        showToast(R.string.toast_phone_cannot_be_modified);
                        break;
                    case ITEM_QQ:
                        CommonEditActivity.startForResult(activity, ITEM_QQ, getString(R.string.title_qq), getItemValue(ITEM_QQ));
                        break;
                    case ITEM_EMAIL:
                        CommonEditActivity.startForResult(activity, ITEM_EMAIL, getString(R.string.title_email), getItemValue(ITEM_EMAIL));
                        break;
                    case ITEM_SKILL:
                        CommonEditActivity.startForResult(activity, ITEM_SKILL, getString(R.string.title_skill), getItemValue(ITEM_SKILL));
                        break;
                    case ITEM_PROVINCE:
                        CommonListActivity.startForResult(activity, ITEM_PROVINCE, getString(R.string.text_province), CommonListActivity.FLAG_COUNTRY);
                        break;
                    case ITEM_WORK_UNIT:
                        CommonEditActivity.startForResult(activity, ITEM_WORK_UNIT, getString(R.string.title_work_unit), getItemValue(ITEM_WORK_UNIT));
                        break;
                    case ITEM_SCHOOL:
                        CommonEditActivity.startForResult(activity, ITEM_SCHOOL, getString(R.string.title_school), getItemValue(ITEM_SCHOOL));
                        break;
                    case ITEM_POST_TITLE:
                        CommonListActivity.startForResult(activity, ITEM_POST_TITLE, getString(R.string.title_post_title), 3);
                        break;
                    case ITEM_DETAIL:
                        CommonEditActivity.startForResult(activity, ITEM_DETAIL, getString(R.string.title_detail), getItemValue(ITEM_DETAIL));
                        break;
                }
            }
        });
    }

    private List<UserInfoItem> buildItems(UserDetailInfo info) {
        List<UserInfoItem> list = new ArrayList<>();
        list.add(new UserInfoItem(R.string.title_portrait, info.getUserImageUrl()));
        list.add(new UserInfoItem(R.string.title_nickname, info.getNickName()));
        list.add(new UserInfoItem(R.string.title_name, info.getRealName()));
        // true is shown as female. applyEdit maps the female string back to true and any other
        // value to false.
        String sex = info.getSex() ? getString(R.string.text_female) : getString(R.string.text_male);
        list.add(new UserInfoItem(R.string.title_sex, sex));
        list.add(new UserInfoItem(R.string.title_phone, info.getMobile()));
        list.add(new UserInfoItem(R.string.title_qq, info.getQQ()));
        list.add(new UserInfoItem(R.string.title_email, info.getEmail()));
        list.add(new UserInfoItem(R.string.title_skill, info.getSkill()));

        // The area row combines province and area. For example, province "A" with area "B" gives
        // "A-B". Only area gives "B". Only province gives "A". Neither gives "".
        StringBuilder areaBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(info.getProvince())) {
            areaBuilder.append(info.getProvince());
        }
        if (!TextUtils.isEmpty(info.getArea())) {
            if (!TextUtils.isEmpty(info.getProvince())) {
                areaBuilder.append(AREA_SEPARATOR);
            }
            areaBuilder.append(info.getArea());
        }
        list.add(new UserInfoItem(R.string.title_area, areaBuilder.toString()));
        list.add(new UserInfoItem(R.string.title_work_unit, info.getWorkUnit()));
        list.add(new UserInfoItem(R.string.title_school, info.getSchool()));
        list.add(new UserInfoItem(R.string.title_post_title, info.getPostTitle()));
        list.add(new UserInfoItem(R.string.title_detail, info.getUserDetail()));

        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Stops an upload that is still running once the screen is gone.
        if (uploader != null) {
            uploader.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_back:
                this.finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // image chooser request codes: gallery and camera
                case 291:
                case 294:
                    Logger.info(TAG, "OnActivityResult");
                    Logger.info(TAG, "File Path : " + mediaPath);
                    Logger.info(TAG, "Chooser Type: " + chooserType);
                    // After recreation the chooser field is null, so it is rebuilt from the
                    // restored type and path before the result is handed to it.
                    if (chooser == null) {
                        resumeChooser();
                    }
                    chooser.submit(requestCode, data);
                    break;
                default:
                    if (data != null && data.getExtras() != null) {
                        // Children return the new value under "result". Empty or unchanged values
                        // send no save request, nor does one that comes before the list is there
                        // (after recreation). The row is updated before the save is sent.
                        String result = data.getExtras().getString("result", null);
                        if (!TextUtils.isEmpty(result) && adapter != null) {
                            // Compares against the row's current text, so returning an unchanged
                            // value sends no save.
                            String origin = getItemValue(requestCode);
                            if (!result.equals(origin)) {
                                adapter.setItemValue(listView, requestCode, result);
                                applyEdit(requestCode, result);
                            }
                        }
                    }
                    break;
            }
        }
    }

    private void applyEdit(int requestCode, String value) {
        // An empty value, or no fetched detail yet, changes nothing and sends nothing. Any other
        // code patches one field and then saves the whole detail, including ITEM_PHONE, which
        // patches nothing.
        if (!TextUtils.isEmpty(value) && userDetail != null) {
            switch (requestCode) {
                case ITEM_PORTRAIT:
                    userDetail.setUserImage(value);
                    break;
                case ITEM_NICKNAME:
                    userDetail.setNickName(value);
                    break;
                case ITEM_NAME:
                    userDetail.setRealName(value);
                    break;
                case ITEM_SEX:
                    // The value is the display string chosen in the child list, so this comparison
                    // depends on the same localized female text used in buildItems.
                    if (getString(R.string.text_female).equals(value)) {
                        userDetail.setSex(true);
                    } else {
                        userDetail.setSex(false);
                    }
                    break;
                case ITEM_PHONE:
                    break;
                case ITEM_QQ:
                    userDetail.setQQ(value);
                    break;
                case ITEM_EMAIL:
                    userDetail.setEmail(value);
                    break;
                case ITEM_SKILL:
                    userDetail.setSkill(value);
                    break;
                case ITEM_PROVINCE:
                    // The value is applied only when it splits into exactly two parts. "A-B" sets
                    // province "A" and area "B". "A", "A-" (which splits to one part) and "A-B-C"
                    // all leave both fields unchanged, but the save below is still sent.
                    if (value.contains(AREA_SEPARATOR)) {
                        String[] str = value.split(AREA_SEPARATOR);
                        if (str.length == 2) {
                            userDetail.setProvince(str[0]);
                            userDetail.setArea(str[1]);
                        }
                    }
                    break;
                case ITEM_WORK_UNIT:
                    userDetail.setWorkUnit(value);
                    break;
                case ITEM_SCHOOL:
                    userDetail.setSchool(value);
                    break;
                case ITEM_POST_TITLE:
                    userDetail.setPostTitle(value);
                    break;
                case ITEM_DETAIL:
                    userDetail.setUserDetail(value);
                    break;
            }
            saveUserDetail(getUserToken(), userDetail);
        }
    }

    // Go to Gallery
    private void startPickImage() {
        chooserType = 291;
        // 291 is both the stored chooser type and the request code that onActivityResult matches
        // for the gallery.
        chooser = new ImageChooser(this, 291, true);
        chooser.setListener(this);
        chooser.prepare();

        try {
            // choose returns the media path, which is kept for resumeChooser. If it throws, the
            // stack trace is printed and the previous path stays.
            mediaPath = chooser.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Go to Camera
    private void startCaptureImage() {
        chooserType = 294;
        // 294 is the camera's request code, matched in onActivityResult alongside 291.
        chooser = new ImageChooser(this, 294, true);
        chooser.setListener(this);

        try {
            mediaPath = chooser.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // The work is posted to the UI thread because it updates the list view.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Logger.info(TAG, "Chosen Image: O - " + image.getOriginalPath());
                Logger.info(TAG, "Chosen Image: T - " + image.getThumbnailPath());
                Logger.info(TAG, "Chosen Image: Ts - " + image.getSmallThumbnailPath());

                // Records the chosen paths so that onSaveInstanceState can keep them and
                // refreshData can show the thumbnail again.
                resultOver = true;
                originalImage = image.getOriginalPath();
                thumbImage = image.getThumbnailPath();
                thumbsImage = image.getSmallThumbnailPath();
                if (image != null) {
                    Logger.info(TAG, "Chosen Image: Is not null");
                    if (adapter != null) {
                        // Shows the local thumbnail in the portrait row straight away, before any
                        // upload. The row therefore holds a file path until a new fetch replaces
                        // it.
                        adapter.setItemValue(listView, ITEM_PORTRAIT, image.getThumbnailPath());
                    }
                    // Asks for an upload token with type 3. The response, handled under request
                    // code 22, starts the upload of thumbImage.
                    requestUploadToken(getUserToken(), 3);
                } else {
                    Logger.info(TAG, "Chosen Image: Is null");
                }
            }
        });
    }

    @Override
    public void onError(final String reason) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Logger.info(TAG, "OnError: " + reason);
                showToast(reason);
            }
        });
    }

    // Rebuilds the chooser when it was lost, e.g. after the activity was recreated
    private void resumeChooser() {
        // Uses the type and path restored in onRestoreInstanceState, so it must run after that.
        chooser = new ImageChooser(this, chooserType, true);
        chooser.setListener(this);
        chooser.reinitialize(mediaPath);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.info(TAG, "Saving Stuff");
        Logger.info(TAG, "File Path: " + mediaPath);
        Logger.info(TAG, "Chooser Type: " + chooserType);
        // onRestoreInstanceState reads each of these keys back.
        outState.putBoolean("activity_result_over", resultOver);
        outState.putInt("chooser_type", chooserType);
        outState.putString("media_path", mediaPath);
        outState.putString("orig", originalImage);
        outState.putString("thumb", thumbImage);
        outState.putString("thumbs", thumbsImage);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("chooser_type")) {
                chooserType = savedInstanceState.getInt("chooser_type");
            }
            if (savedInstanceState.containsKey("media_path")) {
                mediaPath = savedInstanceState.getString("media_path");
            }
            // The image paths are read only when the flag key is present. onSaveInstanceState
            // always writes the flag, so all of them come back together.
            if (savedInstanceState.containsKey("activity_result_over")) {
                resultOver = savedInstanceState.getBoolean("activity_result_over");
                originalImage = savedInstanceState.getString("orig");
                thumbImage = savedInstanceState.getString("thumb");
                thumbsImage = savedInstanceState.getString("thumbs");
            }
        }
        Logger.info(TAG, "Restoring Stuff");
        Logger.info(TAG, "File Path: " + mediaPath);
        Logger.info(TAG, "Chooser Type: " + chooserType);
        Logger.info(TAG, "Activity Result Over: " + resultOver);

        // Puts the chosen thumbnail back into the portrait row, once the list is there; a recreated
        // screen shows the portrait that its fetch returns.
        if (resultOver) {
            refreshData();
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void refreshData() {
        Logger.info(TAG, "Populating Data");
        // In a recreated screen the adapter is normally still null here, because the list is built
        // only when the fetch returns. In that case nothing is updated.
        if (adapter != null) {
            adapter.setItemValue(listView, ITEM_PORTRAIT, thumbImage);
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // The index follows the order given to setOtherButtonTitles: 0 is capture and 1 is pick.
        switch (index) {
            case 0:
                startCaptureImage();
                break;
            case 1:
                startPickImage();
                break;
        }
    }
}
