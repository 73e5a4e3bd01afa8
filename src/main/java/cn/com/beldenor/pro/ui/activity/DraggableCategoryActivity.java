/*
 * Runs a category screen built from two fragments: one with no view that holds the category data,
 * and a draggable list placed in the container. Both are found later by tag. init injects the
 * title-bar views and adds each fragment only when its tag is not yet registered. It then wires
 * the back button and a right-hand text button. That button toggles an editing mode, which shows
 * or hides drag tips in the list and switches the label between edit and complete.
 */
package cn.com.beldenor.pro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.category.CategoryDataProvider;
import cn.com.beldenor.pro.category.CategoryDataProviderFragment;
import cn.com.beldenor.pro.category.DraggableCategoryFragment;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;
import com.umeng.analytics.MobclickAgent;

public class DraggableCategoryActivity extends BaseActivity {
    private static final String TAG = "DraggableCategoryActivity";

    /**
     * Tags the two fragments are registered under. getDataProvider and getListFragment look the
     * fragments up by these same strings, so the strings must match in all three places.
     */
    private static final String DATA_PROVIDER_TAG = "data provider";
    private static final String LIST_VIEW_TAG = "list view";

    @ResourceId(id = R.id.titlebar_btn_back)
    private ImageButton backButton;
    @ResourceId(id = R.id.titlebar_title)
    private TextView titleView;
    @ResourceId(id = R.id.titlebar_btn_right_text)
    private TextView rightTextView;
    /**
     * Starts false, meaning not editing. It is flipped only by the right title-bar button.
     */
    private boolean editing;

    public static void start(Context context) {
        Intent intent = new Intent(context, DraggableCategoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draggable_category;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void init() {
        ViewInjector.inject(this, this);
        // The fragment manager keeps fragments across activity recreation, so re-adding on every
        // init would stack duplicates under the same tag.
        if (getSupportFragmentManager().findFragmentByTag(DATA_PROVIDER_TAG) == null) {
            // Added with no container, so this fragment has no view and serves only as a holder
            // for the provider.
            getSupportFragmentManager().beginTransaction().add(new CategoryDataProviderFragment(), DATA_PROVIDER_TAG).commit();
        }
        if (getSupportFragmentManager().findFragmentByTag(LIST_VIEW_TAG) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new DraggableCategoryFragment(), LIST_VIEW_TAG).commit();
        }
        initTitleBar();
    }

    public CategoryDataProvider getDataProvider() {
        // Commits are asynchronous, so this lookup finds the fragment only after init's
        // transaction has run.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(DATA_PROVIDER_TAG);
        return ((CategoryDataProviderFragment) fragment).getProvider();
    }

    public DraggableCategoryFragment getListFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(LIST_VIEW_TAG);
        return (DraggableCategoryFragment) fragment;
    }

    private void initTitleBar() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView.setText(R.string.title_category);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(R.string.btn_edit);
        rightTextView.setOnClickListener(this);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_btn_back:
                this.finish();
                break;
            case R.id.titlebar_btn_right_text:
                // The flag is flipped before the branch, so the branch acts on the new mode:
                // entering edit shows the tips and relabels the button as complete.
                editing = !editing;
                if (editing) {
                    getListFragment().showDragTips();
                    rightTextView.setText(R.string.btn_complete);
                } else {
                    getListFragment().hideDragTips();
                    rightTextView.setText(R.string.btn_edit);
                }
                break;
        }
    }
}
