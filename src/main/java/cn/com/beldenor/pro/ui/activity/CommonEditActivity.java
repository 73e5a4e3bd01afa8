/*
 * Single-field text editor opened for a result. The caller passes a title and initial text through
 * startForResult, and the user edits the text. The confirm button checks the trimmed text against
 * a length or format rule chosen by the caller's request code, then returns it under RESULT_KEY.
 * The request code is kept in a static field at launch and read back at confirm time, so
 * validation follows whichever caller started the screen last. Back finishes without setting a
 * result, so the caller gets Android's default cancelled result. Page start and end are reported
 * to MobclickAgent analytics on resume and pause.
 */
package cn.com.beldenor.pro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.util.CommonUtils;

import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;

public class CommonEditActivity extends BaseActivity {

    private static final String TAG = "CommonEditActivity";

    @ResourceId(value = R.id.titlebar_btn_back)
    private ImageButton btnBack;
    @ResourceId(value = R.id.titlebar_title)
    private TextView titleView;
    @ResourceId(value = R.id.edit_content)
    private EditText contentEdit;
    @ResourceId(value = R.id.btn_confirm)
    private Button btnConfirm;

    private String title;
    /**
     * Static so that startForResult, which runs before any instance of this screen exists, can
     * hand the request code over to it; it only ever holds the code of the most recent launch.
     */
    private static int pendingRequestCode;

    private static final String TITLE_KEY = "title";
    private static final String CONTENT_KEY = "content";

    public static final String RESULT_KEY = "result";

    /**
     * Stores requestCode in the static field before launching because validation on confirm
     * depends on it; title and content travel separately as intent extras.
     */
    public static void startForResult(Activity activity, int requestCode, String title, String content) {
        Intent intent = new Intent(activity, CommonEditActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(CONTENT_KEY, content);
        pendingRequestCode = requestCode;
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_edit;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        // Views must be injected before a listener is set or text is loaded, or the annotated
        // fields are still null; loadExtras also has to run before initTitleBar because it is what
        // fills title.
        ViewInjector.inject(this, this);
        btnConfirm.setOnClickListener(this);
        loadExtras();
        initTitleBar();
    }

    private void initTitleBar() {
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        titleView.setText(title);
    }

    private void loadExtras() {
        // Without extras, title stays null and the field starts empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString(TITLE_KEY, "");
            String content = bundle.getString(CONTENT_KEY, "");
            // Empty content is skipped, so no text is set and no selection is moved.
            if (!TextUtils.isEmpty(content)) {
                contentEdit.setText(content);
                // Places the cursor after the last character so typing continues the existing
                // text.
                contentEdit.setSelection(content.length());
            }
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_back:
                finish();
                break;
            case R.id.btn_confirm:
                // Trimmed, so text made only of spaces becomes empty and is rejected by
                // validateInput.
                String result = contentEdit.getText().toString().trim();
                if (validateInput(pendingRequestCode, result)) {
                    Intent data = new Intent();
                    data.putExtra(RESULT_KEY, result);
                    // The result has to be set before finish so it is delivered to the caller.
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when value passes the rule for requestCode, and shows exactly one toast on
     * failure. Lengths come from the editable text as typed, so surrounding spaces are counted
     * even though value itself is trimmed. Codes with no case accept any non-empty text.
     */
    private boolean validateInput(int requestCode, String value) {
        boolean valid = false;
        if (TextUtils.isEmpty(value)) {
            showToast(R.string.toast_content_is_empty);
        } else {
            Editable editable = contentEdit.getEditableText();
            int len = editable.length();
            switch (requestCode) {
                case 1:
                    // Example: 1 or 21 characters are rejected, anything from 2 to 20 is accepted.
                    if (len > 20 || len < 2) {
                        showToast(R.string.toast_nickname_length_error);
                        return false;
                    }
                    break;

                case 2:
                    if (len > 10) {
                        showToast(R.string.toast_name_length_error);
                        return false;
                    }
                    break;

                case 10:
                    if (len > 20) {
                        showToast(R.string.toast_school_length_error);
                        return false;
                    }
                    break;

                case 9:
                    if (len > 20) {
                        showToast(R.string.toast_work_unit_length_error);
                        return false;
                    }
                    break;

                case 7:
                    if (len > 50) {
                        showToast(R.string.toast_skill_length_error);
                        return false;
                    }
                    break;

                case 6:
                    // Format is checked before length, so a badly formed address only ever shows
                    // the format toast.
                    if (!CommonUtils.isValidEmail(value)) {
                        showToast(R.string.toast_email_format_error);
                        return false;
                    }
                    if (len > 200) {
                        showToast(R.string.toast_email_length_error);
                        return false;
                    }
                    break;

                case 5:
                    if (len > 20) {
                        showToast(R.string.toast_qq_length_error);
                        return false;
                    }
                    break;

                case 12:
                    if (len > 4000) {
                        showToast(R.string.toast_detail_length_error);
                        return false;
                    }
                    break;

                default:
                    break;
            }
            // Reached only when no case returned false.
            valid = true;
        }
        return valid;
    }
}
