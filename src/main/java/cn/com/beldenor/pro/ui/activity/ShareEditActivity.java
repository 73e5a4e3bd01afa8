/*
 * Lets a user write a short text post, optionally tied to a shared item, and publish it. start
 * passes a ShareInfo parcel that loadShareInfo reads back to show the item's image and title; its
 * related type and id are later copied into the TalkInfo. An emoji panel pages the names from
 * EmojiUtils' map into 7-column grids, and the emojiSwitch check state together with the
 * skipShowKeyboard flag switches between that panel and the soft keyboard. Publishing adds GPS
 * coordinates when available, sends through ApiClient, and handles the answer in onRequestSuccess.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.LoadEvent;
import cn.com.beldenor.pro.common.ResultEvent;
import cn.com.beldenor.pro.data.ErrorInfo;
import cn.com.beldenor.pro.data.ShareInfo;
import cn.com.beldenor.pro.data.TalkInfo;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.GpsTracker;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.thirdparty.os.handler.DelayedHandler;
import com.brivatec.emoji.EmojiHelper;
import com.brivatec.emoji.EmojiUtils;
import com.brivatec.emoji.adapter.EmojiGridAdapter;
import com.brivatec.emoji.adapter.EmojiPagerAdapter;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShareEditActivity extends BaseActivity implements AdapterView.OnItemClickListener, EmojiHelper.OnBackspaceClickListener {

    private static final String TAG = "ShareEditActivity";
    private static final String EXTRA_DATA = "extra_data";

    @ResourceId(value = R.id.titlebar_btn_back)
    private ImageButton backButton;

    @ResourceId(value = R.id.titlebar_title)
    private TextView titleView;

    @ResourceId(value = R.id.titlebar_btn_right_text)
    private TextView publishButton;

    @ResourceId(value = R.id.edit_content)
    private EditText contentEdit;

    @ResourceId(value = R.id.share_image)
    private ImageView shareImage;

    @ResourceId(value = R.id.share_title)
    private TextView shareTitle;

    @ResourceId(value = R.id.emoji_switch)
    private CheckBox emojiSwitch;

    @ResourceId(value = R.id.emoji_panel)
    private LinearLayout emojiPanel;

    @ResourceId(value = R.id.emoji_viewpager)
    private ViewPager emojiViewPager;

    private EmojiPagerAdapter emojiPagerAdapter;
    // Set when the back key closes the emoji panel, so the keyboard is not reopened.
    private boolean skipShowKeyboard = false;
    /**
     * Created in init and stopped in onDestroy; queried only when publishing.
     */
    private GpsTracker gpsTracker;
    private DelegatingResultHandler resultHandler;
    /**
     * Null when the intent carried no extra; the post is then published without a related type or
     * id.
     */
    private ShareInfo shareInfo;

    public static void start(Context context, ShareInfo info) {
        Intent intent = new Intent(context, ShareEditActivity.class);
        // ShareInfo travels as a Parcelable under EXTRA_DATA, which loadShareInfo reads back with
        // getParcelable.
        intent.putExtra(EXTRA_DATA, info);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_edit;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this, this);
        gpsTracker = new GpsTracker(this);
        resultHandler = new DelegatingResultHandler(this);
        initTitleBar();
        loadShareInfo();
        initEmojiPager();
        initListeners();
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.title_dance_talk);
        publishButton.setVisibility(View.VISIBLE);
        publishButton.setOnClickListener(this);
    }

    private void loadShareInfo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shareInfo = bundle.getParcelable(EXTRA_DATA);
            if(shareInfo != null) {
                // An item without an image URL shows the bundled share picture; one with a URL
                // uses default_category_pic as its placeholder.
                if(!TextUtils.isEmpty(shareInfo.getImageUrl())) {
                    ImageLoader2.display(this, shareInfo.getImageUrl(), R.drawable.default_category_pic, shareImage);
                } else {
                    ImageLoader2.displayResource(this, R.drawable.default_share_img, shareImage);
                }
                shareTitle.setText(shareInfo.getTitle());
            }
        }
    }

    private void initListeners() {
        emojiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking hides the keyboard first and shows the panel 50 ms later, so the two do
                // not appear on screen together; unchecking reopens the keyboard unless the back
                // key set skipShowKeyboard.
                if (isChecked) {
                    hideInputMethod(contentEdit);
                    new DelayedHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emojiPanel.setVisibility(View.VISIBLE);
                        }
                    }, 50);
                } else {
                    if (!skipShowKeyboard) {
                        showSoftKeyboard(contentEdit);
                    }
                    emojiPanel.setVisibility(View.GONE);
                }
            }
        });
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the text clears the back-key flag and closes the panel, which
                // reopens the keyboard; returning false leaves the touch to the EditText so the
                // cursor still moves.
                skipShowKeyboard = false;
                emojiSwitch.setChecked(false);
                return false;
            }
        });
    }

    /**
     * An empty token sends nothing and only logs; coordinates are attached only when the tracker
     * reports a location.
     */
    private void publish(String token, TalkInfo info) {
        if (!TextUtils.isEmpty(token)) {
            if (gpsTracker.isLocationAvailable()) {
                info.setLongitude(gpsTracker.getLongitude());
                info.setLatitude(gpsTracker.getLatitude());
            }
            ApiClient.getInstance(this).publishTalk(token, info, resultHandler);
        } else {
            Logger.debug("user token is empty!");
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
        switch (requestCode) {
            // Only request code 32 is handled; a Boolean result counts as success, posts a
            // LoadEvent and a ResultEvent and closes the screen, while an ErrorInfo result shows
            // its message and keeps the draft open. Any other result type is ignored.
            case 32:
                if (result.getResult() instanceof Boolean) {
                    EventBusHelper.getBus().post(new LoadEvent());
                    EventBusHelper.post(new ResultEvent());
                    showToast(R.string.toast_publish_success);
                    finish();
                } else if (result.getResult() instanceof ErrorInfo) {
                    ErrorInfo info = (ErrorInfo) result.getResult();
                    showToast(info.getValue());
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable error) {
        switch (requestCode) {
            // Failures are only logged, and the screen stays open with the text intact.
            case 32:
                Logger.debug(error.toString());
                break;
        }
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
        if (resultHandler != null) {
            resultHandler.cancel();
        }
        if (gpsTracker != null) {
            gpsTracker.stop();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_back:
                finish();
                break;
            case R.id.titlebar_btn_right_text:
                // The length check runs on the untrimmed text, but the content sent is trimmed.
                if (validateContentLength()) {
                    String content = contentEdit.getText().toString().trim();
                    TalkInfo info = new TalkInfo(content);
                    if (shareInfo != null) {
                        info.setRelatedType(shareInfo.getRelatedType());
                        info.setRelatedId(shareInfo.getRelatedId());
                    }
                    publish(getUserToken(), info);
                }
                break;
        }
    }

    private boolean validateContentLength() {
        Editable editable = contentEdit.getEditableText();
        boolean valid = true;
        // More than 300 characters is refused with a toast; exactly 300 passes. Each emoji name
        // inserted into the text counts with its full string length.
        if (editable.length() > 300) {
            showToast(R.string.toast_dance_talk_length_error);
            valid = false;
        }
        return valid;
    }

    @Override
    public void onBackPressed() {
        // With the panel open, back closes it instead of leaving; setting the flag first keeps the
        // unchecked handler from reopening the keyboard.
        if (emojiPanel != null && emojiPanel.getVisibility() == View.VISIBLE) {
            skipShowKeyboard = true;
            emojiSwitch.setChecked(false);
        } else {
            super.onBackPressed();
        }
    }

    private void initEmojiPager() {
        // Fits 7 items of 35 dp across with 8 equal gaps and sizes the pager for 5 rows. Example:
        // on a 1080 px screen where 35 dp is 105 px, spacing is (1080 - 735) / 8 = 43 px after
        // integer division, and the panel height is 105 * 5 + 43 * 6 = 783 px.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int itemWidth = ScreenUtils.dpToPx(this, 35);
        int spacing = (screenWidth - itemWidth * 7) / 8;
        int panelHeight = itemWidth * 5 + spacing * 6;
        List<GridView> gridViewList = new ArrayList<>();
        List<String> emojiList = new ArrayList<>();
        // Names are cut into pages of 34, one fewer than the 35 cells of a 7 by 5 grid; a final
        // short page is added after the loop, and an empty map yields no pages. Page order follows
        // the map's key iteration order.
        for (String emojiName : EmojiUtils.getEmojiMap().keySet()) {
            emojiList.add(emojiName);
            if (emojiList.size() == 34) {
                GridView gridView = createEmojiGrid(emojiList, screenWidth, panelHeight, spacing, itemWidth);
                gridViewList.add(gridView);
                emojiList = new ArrayList<>();
            }
        }
        if (emojiList.size() > 0) {
            GridView gridView = createEmojiGrid(emojiList, screenWidth, panelHeight, spacing, itemWidth);
            gridViewList.add(gridView);
        }
        emojiPagerAdapter = new EmojiPagerAdapter(gridViewList);
        emojiViewPager.setAdapter(emojiPagerAdapter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                screenWidth, panelHeight);
        emojiViewPager.setLayoutParams(params);
    }

    private GridView createEmojiGrid(List<String> emojiList, int gridWidth, int gridHeight,
                                     int spacing, int itemWidth) {
        GridView gridView = new GridView(this);
        gridView.setBackgroundColor(Color.rgb(248, 248, 248));
        // The same spacing serves as padding and as gaps, so the outer margins match the gaps
        // between items.
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(7);
        gridView.setPadding(spacing, spacing, spacing, spacing);
        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                gridWidth, gridHeight);
        gridView.setLayoutParams(params);
        EmojiGridAdapter adapter = new EmojiGridAdapter(this, emojiList, itemWidth);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        return gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter itemAdapter = parent.getAdapter();
        if (itemAdapter instanceof EmojiGridAdapter) {
            EmojiGridAdapter emotionGvAdapter = (EmojiGridAdapter) itemAdapter;
            // The last cell of a grid does not insert an emoji.
            if (position != emotionGvAdapter.getCount() - 1) {
                String emotionName = emotionGvAdapter.getEmojiName(position);
                // Inserts at the selection start and moves the cursor past the name: a 6-character
                // name inserted at position 2 leaves the cursor at 8.
                int curPosition = contentEdit.getSelectionStart();
                StringBuilder sb = new StringBuilder(contentEdit.getText().toString());
                sb.insert(curPosition, emotionName);
                contentEdit.setText(sb.toString());
                contentEdit.setSelection(emotionName.length() + curPosition);
            }
        }
    }

    @Override
    public void onEmojiBackspaceClicked(View v) {
        // Backspace from the emoji panel removes text from the content field through
        // EmojiHelper.deleteEmoji.
        EmojiHelper.deleteEmoji(contentEdit);
    }
}
