/*
 * Screen where the user writes a comment and sends it for an object whose id and comment type
 * arrive as intent extras. init sets up the injected views in a fixed order: it reads the extras,
 * disables the send button, then adds a text watcher that enables sending only while the trimmed
 * text is non-empty. An emoji panel can replace the soft keyboard. It is built from EmojiUtils'
 * map as pages of 7-column grids, and tapping an emoji inserts its name at the cursor. Send checks
 * the length, builds a CommentInfo and posts it through ApiClient with requestHelper. The answer
 * comes back through onRequestSuccess or onRequestFailure, and a Boolean result finishes the
 * screen.
 */
package cn.com.beldenor.pro.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.LoadEvent;
import cn.com.beldenor.pro.data.CommentInfo;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.thirdparty.os.handler.DelayedHandler;
import com.brivatec.emoji.EmojiHelper;
import com.brivatec.emoji.EmojiUtils;
import com.brivatec.emoji.adapter.EmojiGridAdapter;
import com.brivatec.emoji.adapter.EmojiPagerAdapter;
import com.brivatec.emoji.widget.EmojiEditText;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布评论界面
 */
public class WriteCommentActivity extends BaseActivity implements AdapterView.OnItemClickListener, EmojiHelper.OnBackspaceClickListener {

    /**
     * Also used as the analytics page name, both through getPageName and in the MobclickAgent
     * calls below.
     */
    private static final String TAG = "WriteCommentActivity";
    /**
     * These keys are written by launch and launchForResult and read back in readExtras, so all
     * three must use the same constants.
     */
    private static final String EXTRA_OBJECT_ID = "object_id";
    private static final String EXTRA_COMMENT_TYPE = "comment_type";

    @ResourceId(value = R.id.titlebar_btn_back)
    private ImageButton backButton;
    @ResourceId(value = R.id.titlebar_title)
    private TextView titleText;
    @ResourceId(value = R.id.titlebar_btn_right_text)
    private TextView rightButton;
    @ResourceId(value = R.id.edit_content)
    private EmojiEditText contentEditText;
    @ResourceId(value = R.id.emoji_switch)
    private CheckBox emojiSwitch;
    @ResourceId(value = R.id.emoji_panel)
    private LinearLayout emojiPanel;
    @ResourceId(value = R.id.emoji_viewpager)
    private ViewPager emojiViewPager;
    private EmojiPagerAdapter emojiPagerAdapter;

    /**
     * Built in init with this activity and handed to ApiClient for the post; onDestroy cancels it.
     */
    private DelegatingResultHandler requestHelper;
    /**
     * 发布的资源对象ID
     */
    private long objectId;
    /**
     * 评论类型
     */
    private int commentType;

    /**
     * 启动发布评论页面
     */
    public static void launch(Context context, long objectId, final int commentType) {
        // Plain start with no result back; a caller that must react to a posted comment uses
        // launchForResult instead.
        Intent intent = new Intent(context, WriteCommentActivity.class);
        intent.putExtra(EXTRA_OBJECT_ID, objectId);
        intent.putExtra(EXTRA_COMMENT_TYPE, commentType);
        context.startActivity(intent);
    }

    /**
     * 启动发布评论页面并等待结果
     */
    public static void launchForResult(Activity activity, long objectId,
                                       final int commentType) {
        Intent intent = new Intent(activity, WriteCommentActivity.class);
        intent.putExtra(EXTRA_OBJECT_ID, objectId);
        intent.putExtra(EXTRA_COMMENT_TYPE, commentType);
        // Request code 116 is what the caller sees in onActivityResult. On success
        // onRequestSuccess sets RESULT_OK before finishing; otherwise the activity's default
        // canceled result stays.
        activity.startActivityForResult(intent, 116);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_comment;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        // Must run first: every later step in init touches the annotated view fields, which stay
        // null until this call fills them.
        ViewInjector.inject(this, this);
        requestHelper = new DelegatingResultHandler(this);
        // Asks for the soft keyboard to be visible when the window opens, so typing can start at
        // once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        readExtras();
        // Send starts disabled because the watcher added next reacts only to changes, and an empty
        // box has produced none yet.
        disableSend();
        addTextWatcher();
        setupTitleBar();
        setupEmojiPanel();
        setupEmojiListeners();
    }

    private void setupTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        // Both title bar buttons go to this activity's onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        titleText.setText(R.string.title_publish_comment);
        rightButton.setText(R.string.btn_send);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
    }

    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        // With no extras at all both fields keep Java's default 0. In that case commentType is 0,
        // not the 5 used for a missing key below.
        if (bundle != null) {
            objectId = bundle.getLong(EXTRA_OBJECT_ID, 0);
            commentType = bundle.getInt(EXTRA_COMMENT_TYPE, 5);
        }
    }

    private void addTextWatcher() {
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lets the emoji edit text refresh its emoji display on every change, including
                // the whole-text replacement done in onItemClick.
                contentEditText.refreshEmojis();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so "   " keeps send disabled; onClick also
                // submits the trimmed text.
                if (!TextUtils.isEmpty(contentEditText.getText().toString()
                        .trim())) {
                    enableSend();
                } else {
                    disableSend();
                }
            }
        });
    }

    private void setupEmojiListeners() {
        emojiSwitch
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Checked means the emoji panel takes the keyboard's place. The panel is
                        // made visible only 50 ms after the hide request, not in the same step.
                        if (isChecked) {
                            hideInputMethod(contentEditText);
                            DelayedHandler handler = new DelayedHandler();
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    emojiPanel.setVisibility(View.VISIBLE);
                                }
                            }, 50);
                        } else {
                            // Unchecking reverses this: the keyboard comes back and the panel is
                            // removed from the layout.
                            showSoftKeyboard(contentEditText);
                            emojiPanel.setVisibility(View.GONE);
                        }
                    }
                });
        contentEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the text box returns to keyboard mode. setChecked(false) only fires the
                // listener when the switch was checked, and returning false leaves the touch to
                // the edit text, so it still takes focus and places the cursor.
                emojiSwitch.setChecked(false);
                return false;
            }
        });
    }

    private void enableSend() {
        // Alpha and enabled state change together; disableSend dims to half alpha and blocks
        // clicks.
        rightButton.setAlpha(1.0f);
        rightButton.setEnabled(true);
    }

    private void disableSend() {
        rightButton.setAlpha(0.5f);
        rightButton.setEnabled(false);
    }

    private void submitComment(CommentInfo commentInfo) {
        ApiClient.getInstance(this).postComment(commentInfo, requestHelper);
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode,
                                 Header[] headers, RequestResult result) {
        // Only request code 41 is handled; answers under any other code are ignored.
        switch (requestCode) {
            case 41:
                // Success is decided by the result's type only: a Boolean counts as success
                // without its value being read. A BaseResponse is shown as an error, and any other
                // type falls through with no feedback.
                if (result.getResult() instanceof Boolean) {
                    // 发布评论成功
                    EventBusHelper.getBus().post(new LoadEvent());
                    showToast(R.string.toast_publish_success);
                    setResult(RESULT_OK);
                    finish();
                } else if (result.getResult() instanceof BaseResponse) {
                    showResponseError((BaseResponse) result.getResult());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode,
                                 Header[] headers, RequestResult result, Throwable error) {
        switch (requestCode) {
            case 41:
                // Failures are only logged, and the send button stays enabled, so the user can
                // press it again.
                Logger.debug(error.toString());
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page and session tracking, paired with the calls in onPause.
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
        // requestHelper is only assigned in init, hence the null check.
        if (requestHelper != null) {
            requestHelper.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_back:
                // 返回上一层
                finish();
                break;

            case R.id.titlebar_btn_right_text:
                // Nothing is sent when the text is too long; validateLength has already shown the
                // toast.
                if (validateLength()) {
                    long userId = getSavedUserId();
                    String contents = contentEditText.getText().toString().trim();
                    // A saved user id of 0 is sent as -1, and any other id is sent as is; for
                    // example 0 becomes -1, while 57 stays 57.
                    CommentInfo info = new CommentInfo(objectId, userId != 0 ? userId : -1, contents, commentType);
                    submitComment(info);
                }
                break;
        }
    }

    /**
     * 验证输入长度
     */
    private boolean validateLength() {
        Editable editable = contentEditText.getEditableText();
        // Counts the raw, untrimmed characters, including inserted emoji names, so 200 passes and
        // 201 shows the toast, even though the submitted text is trimmed.
        if (editable.length() > 200) {
            showToast(R.string.toast_comment_length_error);
            return false;
        }
        return true;
    }

    private void setupEmojiPanel() {
        // 获取屏幕宽度，确定 Gridview 及每个 item 的宽高
        int screenWidth = ScreenUtils.getScreenWidth((Context) this);
        int emojiSize = ScreenUtils.dp2px(this, 35);
        // Seven icons across need eight equal gaps (left padding, six spacings, right padding).
        // For example, a width of 1080 px and a 35 dp icon of 105 px give (1080 - 735) / 8 = 43
        // px; integer division drops the remainder.
        int paddingSize = (screenWidth - (emojiSize * 7)) / 8;
        // Five rows need six gaps: 105 * 5 + 43 * 6 = 783 px. This height is used for every grid
        // and for the pager.
        int emojiScreenHeight = emojiSize * 5 + paddingSize * 6;

        List<GridView> pageViews = new ArrayList<GridView>();
        List<String> emotionNames = new ArrayList<String>();
        // Pages follow the key order of the emoji map. After each full page a new list is started
        // rather than clearing the one just given to that page's adapter.
        for (String emojiName : EmojiUtils.getEmojiMap().keySet()) {
            emotionNames.add(emojiName);
            // 每 34 个表情作为一组,添加到适配器的数据列表中
            if (emotionNames.size() == 34) {
                GridView subGridView = createEmojiGridView(emotionNames, screenWidth, emojiScreenHeight, paddingSize, emojiSize);
                pageViews.add(subGridView);

                // 准备下一组数据
                emotionNames = new ArrayList<String>();
            }
        }
        // 检查最后是否有不足 34 个表情的剩余情况
        if (emotionNames.size() > 0) {
            GridView subGridView = createEmojiGridView(emotionNames, screenWidth, emojiScreenHeight, paddingSize, emojiSize);
            pageViews.add(subGridView);
        }

        emojiPagerAdapter = new EmojiPagerAdapter(pageViews);
        emojiViewPager.setAdapter(emojiPagerAdapter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, emojiScreenHeight);
        // Fixes the pager to the computed grid size; these are LinearLayout params, matching a
        // LinearLayout parent.
        emojiViewPager.setLayoutParams(params);
    }

    private GridView createEmojiGridView(List<String> emotionNames, int width,
                                         int height, int padding, int emojiSize) {
        GridView gridView = new GridView(this);
        gridView.setBackgroundColor(Color.rgb(248, 248, 248));
        gridView.setSelector(android.R.color.transparent); // 去掉点击时的背景
        gridView.setNumColumns(7);
        // Padding and spacing equal the gap computed in setupEmojiPanel, which is what makes 7
        // icons and 8 gaps fill the width.
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                width, height);
        gridView.setLayoutParams(params);

        EmojiGridAdapter adapter = new EmojiGridAdapter(this, emotionNames,
                emojiSize);
        gridView.setAdapter(adapter);
        // All grids share this activity as click listener, and onItemClick tells them apart
        // through parent.getAdapter().
        gridView.setOnItemClickListener(this);
        return gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Adapter itemAdapter = parent.getAdapter();
        if (itemAdapter instanceof EmojiGridAdapter) {
            EmojiGridAdapter emotionGvAdapter = (EmojiGridAdapter) itemAdapter;

            // The adapter's last position is never inserted as an emoji.
            if (position != emotionGvAdapter.getCount() - 1) {
                // 如果点击了表情,则添加到输入框中
                String emotionName = emotionGvAdapter.getEmojiName(position);

                // 光标当前位置
                int curPosition = contentEditText.getSelectionStart();
                // For example, text "ab" with the cursor at 1 and a 4-character name "wxyz" gives
                // "awxyzb" and a cursor at 1 + 4 = 5. setText replaces the whole text and moves
                // the cursor, so setSelection must follow it.
                StringBuilder sb = new StringBuilder(contentEditText
                        .getText().toString());
                sb.insert(curPosition, emotionName);

                contentEditText.setText(sb.toString());

                // 将光标设置到新增完表情的右侧
                contentEditText.setSelection(curPosition
                        + emotionName.length());
            }
        }
    }

    @Override
    public void onEmojiBackspaceClicked(View v) {
        // The backspace key of the emoji panel is handed to EmojiHelper, which edits
        // contentEditText.
        EmojiHelper.backspace(contentEditText);
    }
}
